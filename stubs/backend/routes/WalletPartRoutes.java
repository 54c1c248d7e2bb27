// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's wallet backend, the wallet part's endpoints: moves between a wallet's own
 * balances (wallet, red-packet, block chain), the bill list, red packets (pay, accept, info,
 * accepted list), coin-to-coin exchanges and application payments. Balances are the wallets of
 * {@link WalletRoutes}; everything else is kept here, in memory.
 */
public class WalletPartRoutes implements Routes {

    /** selftrans types of a HOT wallet: block chain to wallet, wallet to block chain. */
    public static final String SELF_BLOCK_TO_WALLET = "1";
    public static final String SELF_WALLET_TO_BLOCK = "2";
    /** selftrans types of other wallets (APICode.BillType): wallet to red packet, red packet to wallet. */
    public static final String SELF_WALLET_TO_REDBAG = "1";
    public static final String SELF_REDBAG_TO_WALLET = "0";

    /** A location red packet claimed away from its point. */
    public static final int CODE_REDBAG_OUT_OF_PLACE = 1019;

    /** An exchange count above the shares left (WalletApi.getErrorMessage: 金额超出范围). */
    public static final int CODE_EXCHANGE_OUT_OF_RANGE = 573;

    /** A red packet that is gone (all shares taken) and one that this user has already opened. */
    public static final int CODE_REDBAG_EMPTY = 509;
    public static final int CODE_REDBAG_TAKEN = 510;

    /** One line of a user's bill list. */
    public static final class Bill {
        public final String uuid;
        public final String to_uuid;
        public final String amount;
        public final String cdate;
        public final String wallet_logtype;
        public final String redbag_logtype;
        public final String text;
        final transient String coin;
        final transient String owner;

        Bill(String owner, String coin, String otherUser, BigDecimal amount, String walletLog, String redbagLog, String text) {
            this.owner = owner;
            this.coin = coin;
            this.uuid = owner;
            this.to_uuid = otherUser == null ? "" : otherUser;
            this.amount = amount.stripTrailingZeros().toPlainString();
            this.cdate = now();
            this.wallet_logtype = walletLog;
            this.redbag_logtype = redbagLog;
            this.text = text == null ? "" : text;
        }
    }

    /** One red packet: its shares are drawn when it is paid and taken one by one. */
    static final class RedBag {
        long id;
        String sender;
        String coin;
        String cid;
        int type;
        int iType;
        int members;
        String title;
        String latitude;
        String longitude;
        BigDecimal amount;
        BigDecimal total;
        final List<BigDecimal> shares = new ArrayList<>();
        final List<Map<String, Object>> accepts = new ArrayList<>();
    }

    /** One coin exchange offer: num shares, each paying from_amount of from_coin for to_amount of to_coin. */
    static final class Exchange {
        long id;
        String creator;
        String fromCoin;
        String toCoin;
        BigDecimal fromAmount;
        BigDecimal toAmount;
        int num;
        int left;
        String memo;
        String cdate;
        final List<Map<String, Object>> accepts = new ArrayList<>();
    }

    /** A joint payment of two users: each pays a share into the consensus account, one after the other. */
    static final class Consensus {
        int id;
        String coin;
        String openId1;
        String openId2;
        BigDecimal value1;
        BigDecimal value2;
        String orderId;
        String tradeNo1;
        String tradeNo2;
        String state;
        String stateBeforeClosing;
        boolean paid1;
        boolean paid2;
        long created;
        long updated;
    }

    /** The account that holds the shares paid into a consensus. */
    public static final String CONSENSUS_ACCOUNT = "consensus";

    private final Map<Integer, Consensus> consensuses = new LinkedHashMap<>();
    private int nextConsensus = 1;
    private final List<Bill> bills = new ArrayList<>();
    private final Map<Long, RedBag> redBags = new LinkedHashMap<>();
    private final Map<Long, Exchange> exchanges = new LinkedHashMap<>();
    private final Random random = new Random(7);
    private WalletRoutes wallets;
    private long nextRedBag = 5001;
    private long nextExchange = 7001;
    private long nextTrade = 1;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/wallet/selftrans", this::selfTransfer);
        backend.route("*", "/wallet/bills", this::bills);
        backend.route("POST", "/wallet/v2/redbag/public/pay", r -> payRedBag(r, null));
        backend.route("POST", "/conversations/{cid}/redbag/v2/pay", r -> payRedBag(r, r.required("cid")));
        backend.route("*", "/wallet/v2/redbag/public/accept", r -> acceptRedBag(r, null));
        backend.route("*", "/conversations/{cid}/redbag/v2/accept", r -> acceptRedBag(r, r.required("cid")));
        backend.route("*", "/wallet/v2/redbag/info", this::redBagInfo);
        backend.route("*", "/wallet/redbag/acceptinfo", this::acceptedRedBags);
        backend.route("*", "/wallet/exchange", r -> Collections.singletonMap("exchange", true));
        backend.route("POST", "/wallet/ctc/pay", this::payExchange);
        backend.route("POST", "/wallet/ctc/accept", this::acceptExchange);
        backend.route("*", "/wallet/ctc/info", this::exchangeInfo);
        backend.route("POST", "/wallet/apptrans", this::appTransfer);
        backend.route("*", "/wallet/bridge/info", r -> new ArrayList<>());
        backend.route("POST", "/wallet/consensus/start", this::startConsensus);
        backend.route("POST", "/wallet/consensus/list", this::consensusList);
        backend.route("POST", "/wallet/consensus/operate", this::operateConsensus);
        backend.route("*", "/wallet/consensus/info", this::consensusInfo);
        backend.route("POST", "/wallet/consensus/apply", r -> closingRequest(r, "apply"));
        backend.route("POST", "/wallet/consensus/cancel", r -> closingRequest(r, "cancel"));
        backend.route("POST", "/wallet/consensus/refuse", r -> closingRequest(r, "refuse"));
    }

    private Backend backend;

    private WalletRoutes wallets() {
        if (wallets == null) {
            wallets = backend.routes(WalletRoutes.class);
        }
        return wallets;
    }

    /** Adds a line to the bill lists of the user. */
    public void bill(String owner, String coin, String otherUser, BigDecimal amount, String walletLog, String redbagLog, String text) {
        bills.add(new Bill(owner, coin, otherUser, amount, walletLog, redbagLog, text));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The code that a wrong security code is refused with (WalletApi.getErrorMessage: 1011). */
    public static final int CODE_WRONG_PASSCODE = 1011;

    /**
     * A payment carries the user's security code: with an authenticator bound it must be the
     * current one; without, the app sends 0.
     */
    private void checkPasscode(Request r, String user) {
        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        if (twofa == null || twofa.boundSecret(user) == null) {
            return;
        }
        String passcode = r.param("passcode");
        // the app sends the code as a number, so its leading zeros are gone
        String padded = passcode == null ? "" : String.format("%6s", passcode).replace(' ', '0');
        if (!twofa.verify(user, padded)) {
            throw new ApiError(400, CODE_WRONG_PASSCODE, "wrong security code", "invalid-passcode");
        }
    }

    private static int intParam(Request r, String name, int fallback) {
        String v = r.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("invalid " + name + " " + v);
        }
    }

    private static void take(WalletRoutes.Wallet w, BigDecimal amount, boolean redbag) {
        BigDecimal balance = redbag ? w.redbag_balance : w.wallet_balance;
        if (balance.compareTo(amount) < 0) {
            throw new ApiError(409, WalletRoutes.CODE_BALANCE_NOT_ENOUGH, "balance not enouth", "balance-not-enough");
        }
        if (redbag) {
            w.redbag_balance = balance.subtract(amount);
        } else {
            w.wallet_balance = balance.subtract(amount);
        }
    }

    // ---- moves inside one wallet ----

    private Object selfTransfer(Request r) {
        String user = r.user();
        checkPasscode(r, user);
        WalletRoutes.Wallet w = wallets().ownWallet(user, r.required("wallet_id"));
        BigDecimal amount = WalletRoutes.amount(r.required("amount"));
        BigDecimal block = w.block_balance;
        String type = r.required("type");
        // a HOT wallet moves between its block-chain and its wallet balance, any other wallet
        // between its wallet and its red-packet balance
        boolean hot = "HOT".equalsIgnoreCase(w.type);
        // the fee the screen shows comes out of what arrives (the app holds only the amount against the source, and
        // WalletTransferSelfActivity's 全部 moves the whole source): there 0.1% at the coin's precision and at least
        // 0.001; a PIC wallet's 转入红包 and 转出红包 (RedEnvelopeIntoFragment, RedEnvelopeOutFragment) its charge_fee's share
        BigDecimal arrives = WalletRoutes.less(amount, hot ? wallets().share(w.type, amount, "0.001").max(new BigDecimal("0.001"))
                : "PIC".equalsIgnoreCase(w.type) ? wallets().share(w.type, amount, (String) wallets().coins.get(w.type).get("charge_fee")) : BigDecimal.ZERO);
        if (hot && SELF_BLOCK_TO_WALLET.equals(type)) {
            if (block.compareTo(amount) < 0) {
                throw new ApiError(409, WalletRoutes.CODE_BALANCE_NOT_ENOUGH, "balance not enouth", "balance-not-enough");
            }
            w.block_balance = block.subtract(amount);
            w.wallet_balance = w.wallet_balance.add(arrives);
            bill(user, w.type, null, arrives, "3", null, null);
        } else if (hot && SELF_WALLET_TO_BLOCK.equals(type)) {
            take(w, amount, false);
            w.block_balance = block.add(arrives);
            bill(user, w.type, null, amount.negate(), "4", null, null);
        } else if (!hot && SELF_WALLET_TO_REDBAG.equals(type)) {
            take(w, amount, false);
            w.redbag_balance = w.redbag_balance.add(arrives);
            bill(user, w.type, null, amount.negate(), "10", null, null);
            bill(user, w.type, null, arrives, null, "3", null);
        } else if (!hot && SELF_REDBAG_TO_WALLET.equals(type)) {
            take(w, amount, true);
            w.wallet_balance = w.wallet_balance.add(arrives);
            bill(user, w.type, null, amount.negate(), null, "1", null);
        } else {
            throw ApiError.badRequest("unknown selftrans type " + type + " for " + w.type);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("order_no", "S" + (nextTrade++));
        return m;
    }

    /** The user's bills of one coin, newest first; type "1" (APICode.BillType.REDENVELOPE) lists red-packet lines, others wallet lines. */
    private Object bills(Request r) {
        String user = r.user();
        String coin = r.param("coin");
        String type = r.param("type");
        boolean redbagLines = SELF_WALLET_TO_REDBAG.equals(type);
        int offset = intParam(r, "offset", 0);
        int limit = intParam(r, "limit", 20);
        List<Bill> mine = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            if (b.owner.equals(user) && (coin == null || coin.isEmpty() || coin.equals(b.coin))
                    && (redbagLines ? b.redbag_logtype != null : b.wallet_logtype != null)) {
                mine.add(b);
            }
        }
        return mine.subList(Math.min(offset, mine.size()), Math.min(offset + limit, mine.size()));
    }

    // ---- red packets ----

    private Object payRedBag(Request r, String cid) {
        String user = r.user();
        checkPasscode(r, user);
        WalletRoutes.Wallet w = wallets().ownWallet(user, r.required("wallet_id"));
        String coin = r.param("coin") == null ? w.type : r.param("coin");
        if (!coin.equals(w.type)) {
            throw ApiError.badRequest("the wallet holds " + w.type + ", not " + coin);
        }
        int members = intParam(r, "members", 0);
        if (members <= 0) {
            throw ApiError.badRequest("a red packet needs at least one share");
        }
        int type = intParam(r, "type", 0);
        BigDecimal amount = WalletRoutes.amount(r.required("amount"));
        // type 0 (lucky): amount is the whole packet, split at random; type 1 (fixed): amount is each share
        BigDecimal total = type == 0 ? amount : amount.multiply(BigDecimal.valueOf(members));
        take(w, total, true);
        RedBag bag = new RedBag();
        bag.id = nextRedBag++;
        bag.sender = user;
        bag.coin = coin;
        bag.cid = cid;
        bag.type = type;
        bag.iType = intParam(r, "i_type", 0);
        bag.members = members;
        bag.title = r.param("title");
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("location")) {
            com.google.gson.JsonObject location = r.json.getAsJsonObject().getAsJsonObject("location");
            bag.latitude = location.has("southCoordinate") ? location.get("southCoordinate").getAsString() : null;
            bag.longitude = location.has("westCoordinate") ? location.get("westCoordinate").getAsString() : null;
        }
        bag.amount = amount;
        bag.total = total;
        bag.shares.addAll(type == 0 ? split(total, members) : Collections.nCopies(members, amount));
        redBags.put(bag.id, bag);
        bill(user, coin, null, total.negate(), null, "5", bag.title);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("redbag_id", String.valueOf(bag.id));
        m.put("amount", total.toPlainString());
        return m;
    }

    /** Splits the total into n random shares, each at least one smallest unit of its scale. */
    List<BigDecimal> split(BigDecimal total, int n) {
        int scale = Math.max(total.scale(), 2);
        BigDecimal unit = BigDecimal.ONE.movePointLeft(scale);
        BigDecimal rest = total.setScale(scale, RoundingMode.DOWN);
        if (rest.compareTo(unit.multiply(BigDecimal.valueOf(n))) < 0) {
            throw ApiError.badRequest("the amount is too small for " + n + " shares");
        }
        List<BigDecimal> shares = new ArrayList<>();
        for (int left = n; left > 1; left--) {
            BigDecimal max = rest.subtract(unit.multiply(BigDecimal.valueOf(left - 1)));
            // at most twice the average of what is left, as a lucky packet does
            BigDecimal cap = rest.multiply(BigDecimal.valueOf(2)).divide(BigDecimal.valueOf(left), scale, RoundingMode.DOWN).min(max);
            BigDecimal share = cap.subtract(unit).multiply(BigDecimal.valueOf(random.nextDouble())).setScale(scale, RoundingMode.DOWN).add(unit);
            shares.add(share);
            rest = rest.subtract(share);
        }
        shares.add(rest);
        return shares;
    }

    private RedBag redBag(Request r) {
        String id = r.required("redbag_id");
        RedBag bag = null;
        try {
            bag = redBags.get(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // answered below
        }
        if (bag == null) {
            throw new ApiError(404, "no such red packet", "redbag-not-found");
        }
        return bag;
    }

    private Map<String, Object> acceptOf(RedBag bag, String user) {
        for (Map<String, Object> a : bag.accepts) {
            if (user.equals(a.get("uuid"))) {
                return a;
            }
        }
        return null;
    }

    private Object acceptRedBag(Request r, String cid) {
        String user = r.user();
        RedBag bag = redBag(r);
        if (cid != null && !cid.equals(bag.cid)) {
            throw new ApiError(404, "no such red packet in this conversation", "redbag-not-found");
        }
        if (bag.latitude != null && (!samePoint(bag.latitude, r.param("south_coordinate"))
                || !samePoint(bag.longitude, r.param("west_coordinate")))) {
            throw new ApiError(403, CODE_REDBAG_OUT_OF_PLACE, "not at the red packet's place", "redbag-out-of-place");
        }
        if (acceptOf(bag, user) != null) {
            throw new ApiError(409, CODE_REDBAG_TAKEN, "already opened", "redbag-taken");
        }
        if (bag.shares.isEmpty()) {
            throw new ApiError(409, CODE_REDBAG_EMPTY, "no shares left", "redbag-empty");
        }
        BigDecimal share = bag.shares.remove(0);
        WalletRoutes.Wallet w = wallets().wallet(user, bag.coin);
        w.redbag_balance = w.redbag_balance.add(share);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("uuid", user);
        a.put("amount", share.toPlainString());
        a.put("cdate", now());
        a.put("type", bag.coin);
        bag.accepts.add(a);
        bill(user, bag.coin, bag.sender, share, null, "6", bag.title);
        Map<String, Object> m = new LinkedHashMap<>(a);
        m.put("redbag_id", String.valueOf(bag.id));
        return m;
    }

    /** Two coordinates within about 100 m of each other (0.001 degree). */
    private static boolean samePoint(String a, String b) {
        try {
            return Math.abs(Double.parseDouble(a) - Double.parseDouble(b)) <= 0.001;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Object redBagInfo(Request r) {
        String user = r.user();
        RedBag bag = redBag(r);
        int offset = intParam(r, "offset", 0);
        int limit = intParam(r, "limit", bag.accepts.size());
        BigDecimal sum = BigDecimal.ZERO;
        String best = null;
        BigDecimal bestAmount = null;
        for (Map<String, Object> a : bag.accepts) {
            BigDecimal amount = new BigDecimal((String) a.get("amount"));
            sum = sum.add(amount);
            if (bestAmount == null || amount.compareTo(bestAmount) > 0) {
                bestAmount = amount;
                best = (String) a.get("uuid");
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("redbag_id", String.valueOf(bag.id));
        info.put("uuid", bag.sender);
        info.put("title", bag.title);
        info.put("type", String.valueOf(bag.type));
        info.put("coin", bag.coin);
        info.put("amount", bag.amount.toPlainString());
        info.put("members", String.valueOf(bag.members));
        info.put("acceptCount", String.valueOf(bag.accepts.size()));
        info.put("acceptSumAmount", sum.toPlainString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", info);
        m.put("accepts", bag.accepts.subList(Math.min(offset, bag.accepts.size()), Math.min(offset + limit, bag.accepts.size())));
        // the best hand is only known once every share is taken
        m.put("best", bag.shares.isEmpty() ? best : null);
        m.put("myAccept", acceptOf(bag, user));
        return m;
    }

    /** The red packets this user opened, newest first. */
    private Object acceptedRedBags(Request r) {
        String user = r.user();
        int offset = intParam(r, "offset", 0);
        int limit = intParam(r, "limit", 20);
        List<Map<String, Object>> mine = new ArrayList<>();
        List<RedBag> all = new ArrayList<>(redBags.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> a = acceptOf(all.get(i), user);
            if (a != null) {
                Map<String, Object> line = new LinkedHashMap<>(a);
                line.put("uuid", all.get(i).sender);
                mine.add(line);
            }
        }
        return mine.subList(Math.min(offset, mine.size()), Math.min(offset + limit, mine.size()));
    }

    // ---- coin exchange ----

    private Object payExchange(Request r) {
        String user = r.user();
        checkPasscode(r, user);
        String fromCoin = wallets().coinOf(r.required("from_coin"));
        String toCoin = wallets().coinOf(r.required("to_coin"));
        if (fromCoin.equals(toCoin)) {
            throw ApiError.badRequest("an exchange needs two coins");
        }
        int num = intParam(r, "num", 1);
        if (num <= 0) {
            throw ApiError.badRequest("an exchange needs at least one share");
        }
        BigDecimal from = WalletRoutes.amount(r.required("from_amount"));
        BigDecimal to = WalletRoutes.amount(r.required("to_amount"));
        // from_amount and to_amount are one share's: the creator pays for all num shares
        take(wallets().wallet(user, fromCoin), from.multiply(BigDecimal.valueOf(num)), false);
        Exchange e = new Exchange();
        e.id = nextExchange++;
        e.creator = user;
        e.fromCoin = fromCoin;
        e.toCoin = toCoin;
        e.fromAmount = from;
        e.toAmount = to;
        e.num = num;
        e.left = num;
        e.memo = r.param("memo");
        e.cdate = now();
        exchanges.put(e.id, e);
        bill(user, fromCoin, null, from.multiply(BigDecimal.valueOf(num)).negate(), "11", null, null);
        // 10502 币币兑换支出: the creator's payment for all shares
        wallets().notice(user, "10502", fromCoin, from.multiply(BigDecimal.valueOf(num)), String.valueOf(e.id), null, exchangeNotice(e, num));
        return exchangeJson(e);
    }

    private Exchange exchange(Request r) {
        try {
            Exchange e = exchanges.get(Long.parseLong(r.required("ctc_id")));
            if (e != null) {
                return e;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ApiError(404, "no such exchange", "exchange-not-found");
    }

    private Object acceptExchange(Request r) {
        String user = r.user();
        checkPasscode(r, user);
        Exchange e = exchange(r);
        if (e.creator.equals(user)) {
            throw ApiError.badRequest("an exchange is accepted by another user");
        }
        int num = intParam(r, "num", 1);
        if (num <= 0 || num > e.left) {
            throw new ApiError(409, CODE_EXCHANGE_OUT_OF_RANGE, "only " + e.left + " shares left", "exchange-not-enough");
        }
        BigDecimal pay = e.toAmount.multiply(BigDecimal.valueOf(num)).stripTrailingZeros();
        BigDecimal get = e.fromAmount.multiply(BigDecimal.valueOf(num)).stripTrailingZeros();
        // the accepting user pays to_coin to the creator and receives from_coin
        WalletRoutes.Wallet payer = wallets().wallet(user, e.toCoin);
        wallets().move(payer, wallets().wallet(e.creator, e.toCoin), pay);
        WalletRoutes.Wallet gain = wallets().wallet(user, e.fromCoin);
        gain.wallet_balance = gain.wallet_balance.add(get);
        e.left -= num;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("user_id", user);
        a.put("uuid", user);
        a.put("ca_id", String.valueOf(e.accepts.size() + 1));
        a.put("ex_num", String.valueOf(num));
        a.put("paymentType", e.toCoin);
        a.put("exchangeType", e.fromCoin);
        a.put("exchangeNumber", get.toPlainString());
        a.put("cdate", now());
        e.accepts.add(a);
        bill(user, e.toCoin, e.creator, pay.negate(), "11", null, null);
        bill(user, e.fromCoin, e.creator, get, "12", null, null);
        bill(e.creator, e.toCoin, user, pay, "12", null, null);
        // 10501 币币兑换收入: what the creator receives for the shares taken
        wallets().notice(e.creator, "10501", e.toCoin, pay, String.valueOf(e.id), user, exchangeNotice(e, num));
        return exchangeJson(e);
    }

    /** A notice's exchange rows: what num shares of the offer pay and get. */
    private static com.google.gson.JsonObject exchangeNotice(Exchange e, int num) {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("from_coin", e.fromCoin);
        data.addProperty("from_amount", e.fromAmount.multiply(BigDecimal.valueOf(num)).toPlainString());
        data.addProperty("to_coin", e.toCoin);
        data.addProperty("to_amount", e.toAmount.multiply(BigDecimal.valueOf(num)).toPlainString());
        data.addProperty("num", String.valueOf(num));
        return data;
    }

    private Object exchangeInfo(Request r) {
        return exchangeJson(exchange(r));
    }

    /** The offer as CoinExchangeDataModel / CoinExchangeAcceptResponse read it: info and the accepts. */
    private Map<String, Object> exchangeJson(Exchange e) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ctc_id", String.valueOf(e.id));
        info.put("order_no", String.valueOf(e.id));
        info.put("uuid", e.creator);
        info.put("from_stype", e.fromCoin);
        info.put("from_amount", e.fromAmount.toPlainString());
        info.put("to_stype", e.toCoin);
        info.put("to_amount", e.toAmount.toPlainString());
        info.put("num", e.num);
        // ex_num: the shares the order was cut into (each accept carries the ones it took)
        info.put("ex_num", e.num);
        info.put("memo", e.memo);
        info.put("cdate", e.cdate);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ctc_id", e.id);
        m.put("info", info);
        m.put("accepts", e.accepts);
        return m;
    }

    // ---- application payments ----

    /** Pays an application's trade (a consensus share, a mini program's order) from the user's wallet of the coin. */
    private Object appTransfer(Request r) {
        String user = r.user();
        checkPasscode(r, user);
        String coin = wallets().coinOf(r.required("coin"));
        BigDecimal amount = WalletRoutes.amount(r.required("amount"));
        String merchant = r.param("merchant_uuid");
        WalletRoutes.Wallet from = wallets().wallet(user, coin);
        if (merchant != null && !merchant.isEmpty() && !merchant.equals(user)) {
            wallets().move(from, wallets().wallet(merchant, coin), amount);
            bill(merchant, coin, user, amount, "18", null, r.param("remark"));
        } else {
            take(from, amount, false);
        }
        bill(user, coin, merchant, amount.negate(), "17", null, r.param("remark"));
        consensusPaid(r.param("trade_no"), coin);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("trade_no", r.param("trade_no"));
        m.put("order_no", "A" + (nextTrade++));
        // 10701 应用支付: the payer's application payment
        wallets().notice(user, "10701", coin, amount, (String) m.get("order_no"), merchant, null);
        m.put("amount", amount.toPlainString());
        m.put("status", "1");
        return m;
    }

    // ---- consensus ----

    private Object startConsensus(Request r) {
        String user = r.user();
        String other = r.required("to_uuid");
        if (other.equals(user)) {
            throw ApiError.badRequest("a consensus needs another user");
        }
        Consensus c = new Consensus();
        c.id = nextConsensus++;
        c.openId1 = user;
        c.openId2 = other;
        c.value1 = WalletRoutes.amount(r.required("amount"));
        c.value2 = WalletRoutes.amount(r.param("pay_amount") == null ? r.required("amount") : r.param("pay_amount"));
        c.orderId = "C" + c.id;
        c.tradeNo1 = c.orderId + "-1";
        c.tradeNo2 = c.orderId + "-2";
        c.state = "wait_open1_pay";
        c.created = c.updated = System.currentTimeMillis();
        consensuses.put(c.id, c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchant_id", CONSENSUS_ACCOUNT);
        m.put("merchant_uuid", CONSENSUS_ACCOUNT);
        m.put("order_id", c.orderId);
        m.put("trade_no1", c.tradeNo1);
        m.put("trade_no2", c.tradeNo2);
        return m;
    }

    /** A share paid through /wallet/apptrans: the first party's opens the consensus to the second, the second's completes it. */
    private void consensusPaid(String tradeNo, String coin) {
        if (tradeNo == null) {
            return;
        }
        for (Consensus c : consensuses.values()) {
            if (tradeNo.equals(c.tradeNo1) && !c.paid1) {
                c.paid1 = true;
                c.coin = coin;
                c.state = "wait_open2_pay";
            } else if (tradeNo.equals(c.tradeNo2) && !c.paid2) {
                c.paid2 = true;
                c.state = c.paid1 ? "done" : c.state;
            } else {
                continue;
            }
            c.updated = System.currentTimeMillis();
            return;
        }
    }

    /** type 1: the consensuses the user started; type 2: those waiting for the second party's share that the user is in; type 3: those both paid. */
    private Object consensusList(Request r) {
        String user = r.user();
        int type = intParam(r, "type", 1);
        int limit = intParam(r, "limit", Integer.MAX_VALUE);
        String lastId = r.param("last_id");
        List<Map<String, Object>> list = new ArrayList<>();
        boolean started = lastId == null || lastId.isEmpty();
        for (Consensus c : consensuses.values()) {
            if (!started) {
                started = String.valueOf(c.id).equals(lastId);
                continue;
            }
            boolean party = user.equals(c.openId1) || user.equals(c.openId2);
            // type 3: the established ones, both shares paid (done, being closed, or closed)
            boolean wanted = type == 1 ? user.equals(c.openId1) : type == 3 ? party && c.paid1 && c.paid2
                    : party && "wait_open2_pay".equals(c.state);
            if (wanted && list.size() < limit) {
                list.add(consensusJson(c, user));
            }
        }
        return list;
    }

    private Map<String, Object> consensusJson(Consensus c, String user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("created_at", c.created);
        m.put("updated_at", c.updated);
        m.put("open_id", user);
        m.put("open_id1", c.openId1);
        m.put("open_id2", c.openId2);
        m.put("state", c.state);
        m.put("name", c.coin == null ? "" : c.coin);
        m.put("value", c.value1.add(c.value2).toPlainString());
        m.put("value1", c.value1.toPlainString());
        m.put("value2", c.value2.toPlainString());
        m.put("order_id", c.orderId);
        m.put("trade_no1", c.tradeNo1);
        m.put("trade_no2", c.tradeNo2);
        m.put("identity", user.equals(c.openId1) ? 1 : 2);
        // pay_state1: the user's own share paid, 1 as the first party, 2 as the second
        m.put("pay_state1", user.equals(c.openId1) && c.paid1 ? 1 : user.equals(c.openId2) && c.paid2 ? 2 : 0);
        m.put("pay_state2", c.paid2 ? 1 : 0);
        m.put("merchant_id", CONSENSUS_ACCOUNT);
        m.put("merchant_uuid", CONSENSUS_ACCOUNT);
        return m;
    }

    /** One consensus of the user, by its id or its order number. */
    private Object consensusInfo(Request r) {
        String user = r.user();
        String id = r.param("id");
        Consensus c = id == null || id.isEmpty() ? consensusByOrder(r.required("order_no")) : consensuses.get(intParam(r, "id", 0));
        if (c == null) {
            throw new ApiError(404, "no such consensus", "consensus-not-found");
        }
        if (!user.equals(c.openId1) && !user.equals(c.openId2)) {
            throw new ApiError(403, "not a party of this consensus", "consensus-forbidden");
        }
        return consensusJson(c, user);
    }

    private Consensus consensusByOrder(String orderId) {
        for (Consensus c : consensuses.values()) {
            if (c.orderId.equals(orderId)) {
                return c;
            }
        }
        throw new ApiError(404, "no such consensus", "consensus-not-found");
    }

    /** Ends an open consensus (type 2: the first party cancels it, type 1: the second party refuses it); paid shares go back. */
    private Object operateConsensus(Request r) {
        String user = r.user();
        Consensus c = consensusByOrder(r.required("order_no"));
        int type = intParam(r, "type", 0);
        String party = type == 2 ? c.openId1 : c.openId2;
        if (!user.equals(party) || !user.equals(r.required("open_id"))) {
            throw new ApiError(403, "not this user's consensus to end", "consensus-forbidden");
        }
        if (!c.state.startsWith("wait_")) {
            throw new ApiError(409, "the consensus is already " + c.state, "consensus-finished");
        }
        refund(c);
        c.state = type == 2 ? "connect_cancel" : "connect_reject";
        c.updated = System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("status", c.state);
        return m;
    }

    private void refund(Consensus c) {
        if (c.coin == null) {
            return;
        }
        WalletRoutes.Wallet account = wallets().wallet(CONSENSUS_ACCOUNT, c.coin);
        if (c.paid1) {
            wallets().move(account, wallets().wallet(c.openId1, c.coin), c.value1);
            bill(c.openId1, c.coin, null, c.value1, "19", null, c.orderId);
        }
        if (c.paid2) {
            wallets().move(account, wallets().wallet(c.openId2, c.coin), c.value2);
            bill(c.openId2, c.coin, null, c.value2, "19", null, c.orderId);
        }
    }

    /** A party asks to close (apply), takes the request back (cancel), or the other party turns it down (refuse). */
    private Object closingRequest(Request r, String action) {
        String user = r.user();
        Consensus c;
        try {
            c = consensuses.get(Integer.parseInt(r.required("id")));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) {
            throw new ApiError(404, "no such consensus", "consensus-not-found");
        }
        int identity = user.equals(c.openId1) ? 1 : user.equals(c.openId2) ? 2 : 0;
        if (identity == 0) {
            throw new ApiError(403, "not a party of this consensus", "consensus-forbidden");
        }
        boolean closing = c.state.startsWith("connect_closing");
        if ("apply".equals(action) && !closing) {
            c.stateBeforeClosing = c.state;
            c.state = "connect_closing" + identity;
        } else if ("apply".equals(action) && !c.state.equals("connect_closing" + identity)) {
            // both parties asked to close: the paid shares go back
            refund(c);
            c.state = "close";
        } else if ("cancel".equals(action) && c.state.equals("connect_closing" + identity)) {
            c.state = c.stateBeforeClosing;
        } else if ("refuse".equals(action) && closing && !c.state.equals("connect_closing" + identity)) {
            c.state = c.stateBeforeClosing;
        } else {
            throw new ApiError(409, "cannot " + action + " in state " + c.state, "consensus-state");
        }
        c.updated = System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("status", c.state);
        return m;
    }
}
