// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;
import backend.StartData;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's wallet backend ({@code /wallet/...}): each user's coin wallets and
 * balances, the supported coins, one-time transfer codes and transfers between users (with the
 * authenticator code when the user has one bound, {@link TwofaRoutes}), all in memory.
 */
public class WalletRoutes implements Routes {
    /** The code of a payment whose wallet holds too little (WalletApi.getErrorMessage: 余额不足). */
    public static final int CODE_BALANCE_NOT_ENOUGH = 10035;

    /** One wallet: a user's balance of one coin. */
    public static final class Wallet {
        public final int wallet_id;
        public final String owner;
        public final String type;
        public BigDecimal wallet_balance = BigDecimal.ZERO;
        public BigDecimal redbag_balance = BigDecimal.ZERO;
        /** A HOT wallet's balance on its block chain (its transfer to self moves it to and from wallet_balance). */
        public BigDecimal block_balance = BigDecimal.ZERO;
        public String is_hide = "0";

        Wallet(int id, String owner, String coin) {
            this.wallet_id = id;
            this.owner = owner;
            this.type = coin;
        }

        Map<String, Object> json(Map<String, Object> coin) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("wallet_id", wallet_id);
            m.put("type", type);
            m.put("wallet_balance", wallet_balance);
            m.put("redbag_balance", redbag_balance);
            m.put("block_balance", block_balance);
            m.put("total_balance", wallet_balance.add(redbag_balance));
            m.put("address", "W" + wallet_id);
            m.put("is_hide", is_hide);
            m.put("is_actived", "1");
            m.put("amount_precision", coin.get("amount_precision"));
            // the chain the wallet lives on (the withdrawal screen needs one chosen)
            m.put("cat_name", coin.get("wa_cat"));
            return m;
        }
    }

    final Map<String, Map<String, Object>> coins = new LinkedHashMap<>();
    private final List<Wallet> wallets = new ArrayList<>();
    private final Map<String, String> transferCodes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Backend backend;
    private int nextWalletId = 1001;
    private long nextOrder = 1;

    public WalletRoutes() {
        coin("SIE", "SIE", "4", "0.01");
        coin("USDT", "USDT", "2", "0.5");
    }

    /** Adds a coin the wallet supports (id, name, amount precision, transfer fee). */
    public void coin(String id, String name, String precision, String fee) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        c.put("amount_precision", precision);
        c.put("charge_fee", fee);
        c.put("charge_fee_fix", true);
        c.put("rate", "1");
        c.put("min_inner_amount", "0");
        c.put("min_exchange_amount", "0");
        c.put("wa_cat", id);
        c.put("is_recharge", true);
        c.put("is_ex_cash", true);
        c.put("is_consensus", "SIE".equals(id));
        // the add-wallet list shows SIE at first; the other coins are found by their id
        c.put("is_show", "SIE".equals(id));
        c.put("is_searchable", true);
        c.put("logo", "/assets/images/pic_logo.png");
        coins.put(id, c);
    }

    /** The applet entries a coin's wallet screen lists under its actions (none unless added). */
    public final Map<String, List<Object>> coinMenus = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("*", "/wallet/wallets", this::listWallets);
        backend.route("*", "/wallet/getsupportcoins", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : coins.values()) {
                Map<String, Object> coin = new LinkedHashMap<>(c);
                coin.put("logo", backend.absolute((String) c.get("logo")));
                list.add(coin);
            }
            return list;
        });
        backend.route("*", "/wallet/newwallet", r -> wallet(r.user(), coinOf(r.required("type"))).json(coins.get(r.required("type"))));
        backend.route("*", "/wallet/hidewallet", this::hideWallet);
        backend.route("*", "/wallet/transfer/code", this::transferCode);
        backend.route("POST", "/wallet/v2/trans2other", this::transferToOther);
        backend.route("*", "/wallet/coin/menus", r -> coinMenus.getOrDefault(r.param("coin"), new ArrayList<>()));
    }

    /** Money arriving from outside (a deposit on the chain): adds it to the user's wallet of the coin. */
    public Wallet deposit(String user, String coin, String amount) {
        Wallet w = wallet(user, coinOf(coin));
        w.wallet_balance = w.wallet_balance.add(new BigDecimal(amount));
        return w;
    }

    /** The user's wallet of the coin, made (empty) if the user has none. */
    public Wallet wallet(String user, String coin) {
        for (Wallet w : wallets) {
            if (w.owner.equals(user) && w.type.equals(coin)) {
                return w;
            }
        }
        Wallet w = new Wallet(nextWalletId++, user, coin);
        wallets.add(w);
        return w;
    }

    /** The wallet with this id if the user owns it. */
    public Wallet ownWallet(String user, String walletId) {
        for (Wallet w : wallets) {
            if (String.valueOf(w.wallet_id).equals(walletId) && w.owner.equals(user)) {
                return w;
            }
        }
        throw new ApiError(404, "no such wallet", "wallet-not-found");
    }

    /** Moves the amount from one wallet's balance to another's; a shortfall is refused with CODE_BALANCE_NOT_ENOUGH. */
    public void move(Wallet from, Wallet to, BigDecimal amount) {
        move(from, to, amount, amount);
    }

    /** The amount leaves the one wallet, and what arrives of it (less a fee) reaches the other. */
    void move(Wallet from, Wallet to, BigDecimal amount, BigDecimal arrives) {
        if (from.wallet_balance.compareTo(amount) < 0) {
            throw new ApiError(409, CODE_BALANCE_NOT_ENOUGH, "balance not enough", "balance-not-enough");
        }
        from.wallet_balance = from.wallet_balance.subtract(amount);
        to.wallet_balance = to.wallet_balance.add(arrives);
    }

    /**
     * A payment's passcode: with an authenticator bound ({@link TwofaRoutes}) it must be the
     * current code (the app sends it as a number, so its leading zeros are gone); without one
     * the app sends 0.
     */
    private void checkPasscode(String user, String passcode) {
        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        if (twofa == null || twofa.boundSecret(user) == null) {
            return;
        }
        String padded = passcode == null ? "" : String.format("%6s", passcode).replace(' ', '0');
        if (!twofa.verify(user, padded)) {
            throw new ApiError(400, WalletPartRoutes.CODE_WRONG_PASSCODE, "wrong security code", "invalid-passcode");
        }
    }

    /** The rate's share of the amount at the coin's amount precision, half up, as the app shows a fee (WalletApi.multiplyAndFormat). */
    public BigDecimal share(String coin, BigDecimal amount, String rate) {
        return amount.multiply(new BigDecimal(rate)).setScale(Integer.parseInt((String) coins.get(coin).get("amount_precision")), RoundingMode.HALF_UP);
    }

    /** What arrives of the amount once the fee comes out of it; a fee that takes the whole amount is refused. */
    public static BigDecimal less(BigDecimal amount, BigDecimal fee) {
        if (amount.compareTo(fee) <= 0) {
            throw ApiError.badRequest("the fee takes the whole amount");
        }
        return amount.subtract(fee);
    }

    public String coinOf(String id) {
        if (!coins.containsKey(id)) {
            throw ApiError.badRequest("unsupported coin " + id);
        }
        return id;
    }

    public static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text);
            if (a.signum() > 0) {
                return a;
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw ApiError.badRequest("invalid amount " + text);
    }

    private Object listWallets(Request r) {
        String user = r.user();
        String only = r.param("wallet_id");
        List<Object> list = new ArrayList<>();
        for (Wallet w : wallets) {
            if (w.owner.equals(user) && (only == null || only.isEmpty() || only.equals(String.valueOf(w.wallet_id)))) {
                list.add(w.json(coins.get(w.type)));
            }
        }
        return list;
    }

    private Object hideWallet(Request r) {
        Wallet w = ownWallet(r.user(), r.required("wallet_id"));
        // type "0" hides the wallet, "1" shows it again
        w.is_hide = "0".equals(r.required("type")) ? "1" : "0";
        return w.json(coins.get(w.type));
    }

    private Object transferCode(Request r) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        transferCodes.put(r.user(), code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }

    private Object transferToOther(Request r) {
        String user = r.user();
        String code = transferCodes.remove(user);
        if (code == null || !code.equals(r.param("c"))) {
            throw new ApiError(403, "invalid transfer code", "invalid-transfer-code");
        }
        checkPasscode(user, r.param("passcode"));
        BigDecimal amount = amount(r.required("amount"));
        Wallet from = ownWallet(user, r.required("from_wallet_id"));
        String coin = r.param("coin") == null || r.param("coin").isEmpty() ? from.type : r.param("coin");
        if (!coin.equals(from.type)) {
            throw ApiError.badRequest("the wallet holds " + from.type + ", not " + coin);
        }
        Wallet to = recipient(r, coin);
        if (to == from) {
            throw ApiError.badRequest("a transfer needs another wallet");
        }
        boolean toAddress = r.param("to_address") != null && !r.param("to_address").isEmpty();
        // a withdrawal's fee, the coin's charge_fee (fixed, or its share of the amount) as WalletChangeOutActivity and
        // AccountChangeOutActivity show it, comes out of what arrives (they hold only the amount against 可用)
        Map<String, Object> c = coins.get(coin);
        BigDecimal arrives = !toAddress ? amount : less(amount, Boolean.TRUE.equals(c.get("charge_fee_fix"))
                ? new BigDecimal((String) c.get("charge_fee")) : share(coin, amount, (String) c.get("charge_fee")));
        move(from, to, amount, arrives);
        WalletPartRoutes bills = backend.routes(WalletPartRoutes.class);
        if (bills != null) {
            // wallet_logtype "1": paid out to to_uuid; "2": received from to_uuid
            bills.bill(user, coin, to.owner, amount.negate(), "1", null, null);
            bills.bill(to.owner, coin, user, arrives, "2", null, null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", "T" + (nextOrder++));
        // to a user: 10201 收款到账 and 10202 转账支出; to an address (a withdrawal): 10301 链上充值到账 and 10302 链上提币
        notice(to.owner, toAddress ? "10301" : "10201", coin, arrives, (String) m.get("order_no"), user, null);
        notice(user, toAddress ? "10302" : "10202", coin, amount, (String) m.get("order_no"), to.owner, null);
        m.put("amount", amount);
        m.put("coin", coin);
        m.put("to_uuid", to.owner);
        // "1": the transfer went through (the withdraw screen reads it as 正在转账)
        m.put("status", "1");
        return m;
    }

    /**
     * Posts a wallet notice to the user's 系统通知 (a TEXTJSON message of the type, as
     * SysNotificationTextJsonMsgDetailAct reads it): the amount in the coin, the order, the other user.
     */
    public void notice(String user, String type, String coin, BigDecimal amount, String orderNo, String other, JsonObject more) {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        if (chat.nameOf(user) == null) {
            // a wallet kept for an id with no chat account has no 系统通知 to post to
            return;
        }
        JsonObject data = more == null ? new JsonObject() : more;
        data.addProperty("currency", coin);
        data.addProperty("amount", amount.stripTrailingZeros().toPlainString());
        data.addProperty("order_no", orderNo);
        data.addProperty("obj_uuid", other);
        data.addProperty("cdate", String.valueOf(System.currentTimeMillis() / 1000));
        chat.serverNotice(user, StartData.textJson(type, data));
    }

    /** The wallet the transfer goes to: the user to_uuid's, or the wallet to_wallet_id / to_address. */
    private Wallet recipient(Request r, String coin) {
        String uuid = r.param("to_uuid");
        if (uuid != null && !uuid.isEmpty()) {
            return wallet(uuid, coin);
        }
        String id = r.param("to_wallet_id");
        String address = r.param("to_address");
        for (Wallet w : wallets) {
            if (w.type.equals(coin) && (String.valueOf(w.wallet_id).equals(id) || ("W" + w.wallet_id).equals(address))) {
                return w;
            }
        }
        throw new ApiError(404, "no such recipient", "recipient-not-found");
    }
}
