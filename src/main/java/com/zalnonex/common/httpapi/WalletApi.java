package com.zalnonex.common.httpapi;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.uber.autodispose.ScopeProvider;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.CoinExchangeAcceptModel;
import com.zalnonex.common.model.CoinExchangeInfoModel;
import com.zalnonex.common.model.CoinExchangePayModel;
import com.zalnonex.common.model.RedEnvelopeChangeRequest;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletTransToOtherRequestModel;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;
import com.cydelor.zclient.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The wallet endpoints ({@code /wallet/...}) as the wallet, red-envelope, transfer and exchange
 * screens call them, with the caller's scope; and the wallet helpers they share: the supported
 * coins kept on the device, amounts at a coin's precision, error texts, QR codes and Uri paths.
 */
public class WalletApi {
    private static volatile WalletApi instance;

    private WalletApi() {
    }

    public static WalletApi getInstance() {
        if (instance == null) {
            synchronized (WalletApi.class) {
                if (instance == null) {
                    instance = new WalletApi();
                }
            }
        }
        return instance;
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** 获取当前所有钱包 */
    public void getWallets(ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), scope, callback);
    }

    /** 获取钱包 */
    public void getWalletById(String id, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/wallets", json("wallet_id", id), scope, callback);
    }

    public void getSupportCoins(ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/getsupportcoins", new JSONObject(), scope, callback);
    }

    /** 创建钱包 */
    public void createWallet(String type, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/newwallet", json("type", type), scope, callback);
    }

    /** 隐藏钱包: hideWallet and showWallet share the endpoint; "type" is "0" to hide, "1" to show. */
    public void hideWallet(String walletId, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/hidewallet", json("wallet_id", walletId, "type", "0"), scope, callback);
    }

    /** 显示钱包 */
    public void showWallet(String walletId, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/hidewallet", json("wallet_id", walletId, "type", "1"), scope, callback);
    }

    /** 钱包转账: the transfer code goes under the short key "c". */
    public void transferToOther(WalletTransToOtherRequestModel request, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/v2/trans2other", json(
                "amount", request.getAmount(), "type", request.getType(), "from_wallet_id", request.getFrom_wallet_id(),
                "to_wallet_id", request.getTo_wallet_id(), "to_address", request.getTo_address(), "to_uuid", request.getTo_uuid(),
                "passcode", request.getPasscode(), "memo", request.getMemo(), "coin", request.getCoin(), "c", request.getCode(),
                "bridge_id", request.getChainBridgeId()),
                scope, callback);
    }

    /** 自己钱包之间转账: between the wallet's balance and its red-envelope balance. */
    public void selfTransfer(RedEnvelopeChangeRequest request, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/selftrans", json("amount", request.getAmount(), "type", request.getType(),
                "wallet_id", request.getWallet_id(), "passcode", request.getPasscode()), scope, callback);
    }

    /** 获取账单 */
    public void getBills(BillRequestModel billRequestModel, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/bills", json("offset", billRequestModel.getOffset(), "limit", billRequestModel.getLimit(),
                "type", billRequestModel.getType(), "coin", billRequestModel.getCoin()), scope, callback);
    }

    /** 币种兑换 */
    public void payExchange(CoinExchangePayModel model, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/ctc/pay", json("from_amount", model.getFrom_amount(), "to_amount", model.getTo_amount(),
                "from_coin", model.getFrom_coin(), "to_coin", model.getTo_coin(), "num", model.getNum(), "memo", model.getMemo(),
                "passcode", model.getPasscode()), scope, callback);
    }

    /** 币种兑换接受 */
    public void acceptExchange(CoinExchangeAcceptModel model, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/ctc/accept", json("ctc_id", model.getCtc_id(), "num", model.getNum(),
                "memo", model.getMemo(), "passcode", model.getPasscode()), scope, callback);
    }

    /** 币种兑换记录 */
    public void getExchangeInfo(CoinExchangeInfoModel model, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/ctc/info", json("ctc_id", model.getCtc_id(), "offset", model.getOffset(),
                "limit", model.getLimit()), scope, callback);
    }

    /** 获取转账兑换状态 */
    public void getExchange(ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().sendRequest("/wallet/exchange", new HashMap<String, Object>(), scope, callback);
    }

    /** 获取转账验证码 */
    public void getTransferCode(ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().sendRequest("/wallet/transfer/code", new HashMap<String, Object>(), scope, callback);
    }

    /** The chain bridge (deposit and withdrawal) of a coin. */
    public void getBridgeInfo(ScopeProvider scope, String coin, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("coin", coin);
        HttpClient.getInstance().sendRequest("/wallet/bridge/info", params, scope, callback);
    }

    /** The function menu (deposit, withdraw, consensus, ...) that a coin's wallet shows. */
    public void getCoinMenuTags(String coin, ScopeProvider scope, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("coin", coin);
        HttpClient.getInstance().sendRequest("/wallet/coin/menus", params, scope, callback);
    }

    /** 上传红包图片 (a picture red envelope) */
    public void uploadRedEnvelopeType2Picture(String pic, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/resource/redbag/picture/upload/itype2", json("pic", pic), scope, callback);
    }

    /** 上传红包图片 (a picture-and-location red envelope) */
    public void uploadRedEnvelopeType3Picture(String pic, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/resource/redbag/picture/upload/itype3", json("pic", pic), scope, callback);
    }

    /**
     * Cuts the amount (a decimal text) to that many places without rounding, e.g. "1.23456" at 2
     * gives "1.23".
     */
    public static String truncateDecimal(String amount, int places) {
        return new BigDecimal(amount).setScale(places, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 生成二维码
     */
    public Bitmap createQrCode(String message) {
        int QR_WIDTH = 300;
        int QR_HEIGHT = 300;
        // Error correction level H is the highest, so the code can still scan with part of it
        // obscured. UTF-8 lets non-ASCII text encode. A margin of 1 keeps the white border at one
        // module instead of the wider default.
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = null;
        try {
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new MultiFormatWriter().encode(message,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // The buffer size comes from the matrix rather than the requested 300, so it always
            // matches what the encoder returned.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row at index y * width + x, which matches the
                        // stride width passed to setPixels. Set modules become opaque black, and
                        // all others become opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Returns null when encoding throws WriterException, so callers must handle a missing
        // bitmap.
        return bitmap;
    }

    /**
     * Formats balance with exactly precision decimal places, and a blank precision means 0. For
     * example, balance "1234.5" with precision "3" uses the pattern "#.000" and gives "1234.500".
     * A non-numeric balance or precision throws NumberFormatException. The value passes through a
     * double before formatting.
     */
    public String formatDecimal(String balance, String precision) {
        Double blanceDouble = Double.valueOf(balance);
        int precisionInt = 0;
        if (!StringUtils.isBlank(precision)) {
            precisionInt = Integer.valueOf(precision);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < precisionInt; i++) {
            stringBuilder.append("0");
        }
        DecimalFormat df = new DecimalFormat(precisionInt > 0 ? "#." + stringBuilder.toString() : "#");
        String format = df.format(blanceDouble);
        // The "#" integer part prints nothing for values below one. So 0.5 at precision "2" comes
        // out as ".50" and is prefixed here to "0.50".
        if (format.startsWith(".")) {
            format = "0" + format;
        }
        return format;
    }


    /**
     * Keeps only wallets whose is_hide is exactly "0" and whose is_actived is exactly "1"; any
     * other value, including null, drops the wallet. Always returns a new list, which is empty for
     * null or empty input. The input list is not changed.
     */
    public List<UserWalletModel> filterActiveWallets(List<UserWalletModel> walletModels) {
        List<UserWalletModel> userWalletModels = new ArrayList<>();
        //未隐藏
        if (walletModels != null && walletModels.size() > 0) {
            for (UserWalletModel t : walletModels) {
                if ("0".equals(t.getIs_hide()) && "1".equals(t.getIs_actived())) {
                    userWalletModels.add(t);
                }
            }
        }
        return userWalletModels;
    }


    /**
     * Each coin is stored under keys made of its id followed directly by a field suffix, with no
     * separator. The count and timestamp are written first, with a count of 0 for a null list.
     * Keys for a coin that is absent from a later list are not removed, so its old values stay
     * readable.
     */
    public void saveSupportCoins(List<SupportCoinModel> supportCoinModelList, Context context) {
        //保存所有支持的币种
        UserUtils.putInt(context, "SpUtils.SP_NAME_SUPPORT_COINS", "allSupportCoinModelCount", supportCoinModelList == null ? 0 : supportCoinModelList.size());
        UserUtils.putLong(context, "SpUtils.SP_NAME_SUPPORT_COINS", "saveAllSupportCoinModelCountTime", System.currentTimeMillis());
        if (supportCoinModelList != null && supportCoinModelList.size() > 0) {
            boolean isConExit = false;
            for (SupportCoinModel supportCoinModel : supportCoinModelList) {
                // The logo is stored twice. fillUserWalletModels reads it from "wallet_icon", and
                // getSupportCoinModel reads it from "logo".
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "wallet_icon", supportCoinModel.getLogo());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "wallet_precision", supportCoinModel.getAmount_precision());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "wallet_fee", supportCoinModel.getCharge_fee());
                // The id is stored under its own key, so getSupportCoinModel can tell a saved coin
                // from an unknown one by this entry alone.
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "id_type", supportCoinModel.getId());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "coin_name", supportCoinModel.getName());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "logo", supportCoinModel.getLogo());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "rate", supportCoinModel.getRate());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "min_inner_amount", supportCoinModel.getMin_inner_amount());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "min_exchange_amount", supportCoinModel.getMin_exchange_amount());
                UserUtils.putBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "charge_fee_fix", supportCoinModel.isCharge_fee_fix());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "wa_cat", supportCoinModel.getWa_cat());
                UserUtils.putBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "is_recharge", supportCoinModel.isIs_recharge());
                UserUtils.putBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "is_ex_cash", supportCoinModel.isIs_ex_cash());
                UserUtils.putBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "is_consensus", supportCoinModel.isIs_consensus());

                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "ex_fee_type", supportCoinModel.getEx_fee_type());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "ex_fee_value", supportCoinModel.getEx_fee_value());
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", supportCoinModel.getId() + "ex_fee_coin", supportCoinModel.getEx_fee_coin());

                // Only one "is_consensus" entry exists, so if several coins are flagged, the last
                // one in the list wins.
                if (supportCoinModel.isIs_consensus()) {
                    isConExit = true;
                    UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", "is_consensus", supportCoinModel.getId());
                }
            }
            // Resetting the entry when no coin is flagged stops an id from an earlier save from
            // surviving this one.
            if (!isConExit) {
                UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", "is_consensus", "");
            }
        } else {
            UserUtils.putString(context, "SpUtils.SP_NAME_SUPPORT_COINS", "is_consensus", "");
        }
    }

    /**
     * Copies cached coin fields onto each wallet, using the wallet's type as the key prefix. That
     * type must therefore match the coin id used by saveAllSupportCoinModel. The models are
     * changed in place, and the same list, possibly null, is returned. Missing entries read as ""
     * or false, except is_recharge and is_ex_cash, which default to true.
     */
    public List<UserWalletModel> bindSupportCoinInfo(List<UserWalletModel> userWalletModels, Context context) {
        String userId = UserUtils.getUserId(context);
        if (userWalletModels != null && userWalletModels.size() > 0) {
            String is_consensus = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", "is_consensus", "");
            boolean has_con = false;
            for (UserWalletModel t : userWalletModels) {
                t.setIcon_url(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "wallet_icon", ""));
                t.setPrecision(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "wallet_precision", ""));
                t.setCharge_fee(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "wallet_fee", ""));
                t.setRate(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "rate", ""));
                t.setCharge_fee_fix(UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "charge_fee_fix", false));
                // saveAllSupportCoinModel writes no is_searchable or is_show keys, so in this
                // class these two always read their false defaults.
                t.setSearchable(UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "is_searchable", false));
                t.setShow(UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "is_show", false));
                t.setWa_cat(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "wa_cat", ""));
                t.setMin_inner_amount(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "min_inner_amount", ""));
                t.setMin_exchange_amount(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "min_exchange_amount", ""));
                t.setIs_recharge(UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "is_recharge", true));
                t.setIs_ex_cash(UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "is_ex_cash", true));
                t.setIs_consensus(UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "is_consensus", false));
                t.setEx_fee_type(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "ex_fee_type", ""));
                t.setEx_fee_value(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "ex_fee_value", ""));
                t.setEx_fee_coin(UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", t.getType() + "ex_fee_coin", ""));

                // The comparison ignores case. It sets the per-user flag written after the loop.
                if (is_consensus.equalsIgnoreCase(t.getType())) {
                    has_con = true;
                }
            }
            // The flag is kept per user by appending the user id to the key. A null or empty list
            // stores false.
            UserUtils.putBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", "has_consensus_coin" + userId, has_con);
        } else {
            UserUtils.putBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", "has_consensus_coin" + userId, false);
        }
        return userWalletModels;
    }

    /**
     * Returns null when the coin's id entry is missing or empty, meaning saveAllSupportCoinModel
     * has not stored that coin. Unset string fields come back null, except wa_cat and the ex_fee
     * fields, which default to "".
     */
    public static SupportCoinModel getSupportCoin(Context context, String type) {
        String type1 = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "id_type", null);
        if (!TextUtils.isEmpty(type1)) {
            String name = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "coin_name", null);
            String precision = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "wallet_precision", null);
            String charge_fee = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "wallet_fee", null);
            String logo = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "logo", null);
            String rate = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "rate", null);
            String min_inner_amount = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "min_inner_amount", null);
            String min_exchange_amount = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "min_exchange_amount", null);
            boolean charge_fee_fix = UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "charge_fee_fix", false);
            boolean is_searchable = UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "is_searchable", false);
            boolean is_show = UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "is_show", false);
            String wa_cat = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "wa_cat", "");
            boolean is_recharge = UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "is_recharge", true);
            boolean is_ex_cash = UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "is_ex_cash", true);
            boolean is_consensus = UserUtils.getBoolean(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "is_consensus", false);

            String ex_fee_type = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "ex_fee_type", "");
            String ex_fee_value = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "ex_fee_value", "");
            String ex_fee_coin = UserUtils.getString(context, "SpUtils.SP_NAME_SUPPORT_COINS", type + "ex_fee_coin", "");
            return new SupportCoinModel(type1, name, precision, charge_fee, logo, rate, min_inner_amount, min_exchange_amount, charge_fee_fix,
                    is_searchable, is_show, wa_cat, is_recharge, is_ex_cash, is_consensus, ex_fee_type, ex_fee_value, ex_fee_coin, null);
        }
        return null;
    }

    /**
     * 获取手续费金额
     */
    public static String multiplyAndFormat(BigDecimal amount, String chargeFee, int dicimals) {
        // chargeFee must be a numeric string, because new BigDecimal throws on anything else. The
        // product keeps full precision until formatting: amount 3 with chargeFee "0.0015" gives
        // 0.0045, which becomes "0.005" at 3 places under half-up rounding.
        BigDecimal mul = amount.multiply(new BigDecimal(chargeFee));
        String am = String.format("%." + dicimals + "f", mul);
        int i = am.indexOf(".");
        if (i != -1 && (i + dicimals + 1) < am.length()) {
            am = am.substring(0, i + dicimals + 1);
        }
        return am;
    }

    /**
     * 获取钱包价格展示
     */
    public final static String roundToScale(String amount, int dicimals) {
        // The second argument 5 is the legacy half-down rounding constant, so an exact tie rounds
        // toward zero. For example, "1.2345" at 3 places gives "1.234", while "1.23451" gives
        // "1.235". toPlainString keeps the result out of exponent notation. This differs from the
        // BigDecimal overload below, which rounds half-up.
        return new BigDecimal(amount).setScale(dicimals, 5).toPlainString();
    }

    /**
     * 按精度截取金额
     */
    public final static String multiplyAndFormat(BigDecimal amount, int dicimals) {
        // String.format rounds a BigDecimal half-up to exactly dicimals places. For example, 1.235
        // at 2 places gives "1.24", and 1.2 gives "1.20". The separator follows the default
        // locale. A negative dicimals makes the pattern invalid and throws.
        String am = String.format("%." + dicimals + "f", amount);
        int i = am.indexOf(".");
        if (i != -1 && (i + dicimals + 1) < am.length()) {
            am = am.substring(0, i + dicimals + 1);
        }
        return am;
    }



    /**
     * Builds the smallest step for a number of decimals. For example, 3 gives "0.001", parsed to
     * 0.001, and 1 gives 0.1. Zero or a negative count returns 0.
     */
    public final static double getPrecisionStep(int dicimals) {
        if (dicimals > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("0.");
            for (int i = 0; i < (dicimals - 1); i++) {
                sb.append('0');
            }
            String s = sb.append(1).toString();
            return Double.parseDouble(s);
        } else {
            return 0;
        }
    }

    /**
     * Builds the same text as getPrecisionStep, but zero or a negative count returns "0.0"
     * rather than "0".
     */
    public final static String getPrecisionStepString(int dicimals) {
        if (dicimals > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("0.");
            for (int i = 0; i < (dicimals - 1); i++) {
                sb.append('0');
            }
            String s = sb.append(1).toString();
            return s;
        } else {
            return "0.0";
        }
    }



    /**
     * Maps a wallet response code to a localized message, and 200 gives an empty string. Any code
     * not listed falls back to the 404 text. Several codes share text: 100004 uses the 407 text,
     * 100005 the 10035 text, and 504 the 503 text.
     */
    public final static String getErrorMessage(int code, Context context) {
        String msg = "";
        switch (code) {
            case 200:
                msg = "";
                break;
            case 404:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
            case 407:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_407);
                break;
            case 409:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
            case 501:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
            case 502:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
            case 503:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_503);
                break;
            case 500:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_500);
                break;
            case 1001:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1001);
                break;
            case 1002:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1002);
                break;
            case 1003:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1003);
                break;
            case 1004:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1004);
                break;
            case 1005:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1005);
                break;
            case 1007:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1007);
                break;
            case 1010:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1010);
                break;
            case 1011:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1011);
                break;
            case 1012:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_1012);
                break;
            case 10031:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10031);
                break;
            case 10032:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10032);
                break;
            case 10033:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10033);
                break;
            case 10034:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10034);
                break;
            case 10035:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10035);
                break;
            case 10036:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10036);
                break;
            case 10037:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10037);
                break;
            case 10038:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10038);
                break;
            case 10039:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10039);
                break;
            case 10040:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10040);
                break;
            case 10041:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10041);
                break;
            case 10042:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10042);
                break;
            case 10043:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10043);
                break;
            case 10044:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10044);
                break;
            case 10045:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10045);
                break;
            case 10046:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10046);
                break;
            case 10047:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10047);
                break;
            case 100004:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_407);
                break;
            case 100005:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_10035);
                break;
            case 573:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_573);
                break;
            case 587:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_587);
                break;
            case 403:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
            case 504:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_503);
                break;
            case 510:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_510);
                break;
            case 505:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_505);
                break;
            case 506:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_506);
                break;
            case 507:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_507);
                break;
            case 508:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_508);
                break;
            case 509:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_509);
                break;
            case 511:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
            case 513:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_513);
                break;
            case 512:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
            default:
                msg = context.getResources().getString(R.string.personal_wallet_response_error_code_404);
                break;
        }
        return msg;
    }



    /**
     * Resolves a document, content or file Uri to a file system path. Returns null when no branch
     * applies, for example a non-primary storage volume or another scheme.
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        final boolean needToCheckUri = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
        Uri  contentUri  =  null;
        // Uri  is  different  in different  versions
        if  (needToCheckUri  &&  DocumentsContract.isDocumentUri(context,  uri))  {
            if  (isExternalStorageDocument(uri)) {
                final  String  docId  =  DocumentsContract.getDocumentId(uri);
                final  String[]  split  =  docId.split(":");
                // Only the primary volume is mapped to a path. Ids for other volumes fall through
                // to null.
                if  ("primary".equalsIgnoreCase(split[0]))  {
                    return  Environment.getExternalStorageDirectory()  +  "/"  +  split[1];
                }
            }  else  if  (isDownloadsDocument(uri))  {
                final  String  id  =  DocumentsContract.getDocumentId(uri);
                // The download id is parsed as a long, so a non-numeric id throws
                // NumberFormatException.
                return  getDataColumn(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),  Long.valueOf(id)),  null,  null);
            }  else  if  (isMediaDocument(uri))  {
                final  String  docId  =  DocumentsContract.getDocumentId(uri);
                // A media id looks like "image:42". The part before the colon picks the
                // collection, and the part after is bound as the _id selection argument rather
                // than joined into the query text.
                final  String[]  split  =  docId.split(":");
                final  String  type  =  split[0];
                if  ("image".equals(type))  {
                    contentUri  =  MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }  else  if  ("video".equals(type))  {
                    contentUri  =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }  else  if  ("audio".equals(type))  {
                    contentUri  =  MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if  (contentUri  ==  null)  {
                    return  null;
                }
                return  getDataColumn(context,  contentUri,  "_id=?",  new  String[]{split[1]});
            }
        }  else  if  ("content".equalsIgnoreCase(uri.getScheme()))  {
            return  getDataColumn(context,  uri,  null,  null);
        }  else  if  ("file".equalsIgnoreCase(uri.getScheme()))  {
            return  uri.getPath();
        }
        return  null;
    }

    /**
     * Reads the _data column of the first matching row. Returns null when the provider gives no
     * cursor or no rows. The cursor is closed in finally, even when getColumnIndexOrThrow throws.
     */
    private  String  getDataColumn(Context  context,  Uri  uri,  String  selection,
                                   String[]  selectionArgs)  {
        Cursor  cursor  =  null;
        final  String  column  =  "_data";
        final  String[]  projection  =  {column};
        try  {
            cursor  =  context.getContentResolver().query(uri,  projection,  selection,
                    selectionArgs,  null);
            if  (cursor  !=  null  &&  cursor.moveToFirst())  {
                final  int  column_index  =  cursor.getColumnIndexOrThrow(column);
                return  cursor.getString(column_index);
            }
        }  finally  {
            if  (cursor  !=  null)
                cursor.close();
        }
        return  null;
    }

    /**
     * Document providers are told apart only by the Uri authority.
     */
    private  boolean  isExternalStorageDocument(Uri  uri)  {
        return  "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private  boolean  isDownloadsDocument(Uri  uri)  {
        return  "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private  boolean  isMediaDocument(Uri  uri)  {
        return  "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
