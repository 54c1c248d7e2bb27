/*
 * Describes a payment request that moves between apps as a Uri, between Android components as a
 * Parcel, and to and from JSON through Gson. format reads an incoming Intent's Uri into a model,
 * and toUri writes the six request fields back into a Uri. The Gson annotations map snake_case
 * JSON names onto the camelCase fields. The merchant getters fall back to the app id and app uuid
 * when neither merchant value is set.
 */
package com.zalnonex.common.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cydelor.zclient.utils.IntentUtils;
import com.cydelor.zclient.utils.StringUtils;

import java.io.Serializable;

public class ThirdPaymentModel implements Parcelable, Serializable {
    /**
     * Fixes the Java serialization version, so changing fields does not by itself make older
     * serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;
    public static final String TYPE = "type";

    public static final String COIN = "coin";
    public static final String AMOUNT = "amount";
    public static final String TRADE_NO = "trade_no";
    public static final String APP_ID = "app_id";
    public static final String APP_UUID = "app_uuid";
    public static final String REMARK = "remark";
    public static final String PAY_ON_BEHALF = "pay_on_behalf";
    public static final String MERCHANT_ID = "merchant_id";
    public static final String MERCHANT_UUID = "merchant_uuid";
    public static final String PASSCODE = "passcode";
    /**
     * type, merchant fields, passcode and payOnBehalf are parcelled but never put into or read
     * from the Uri.
     */
    private int type;

    private static final String KEY_COIN = "coin";
    private String coin;
    private static final String KEY_AMOUNT = "amount";
    private String amount;
    private static final String KEY_TRADE_NO = "trade_no";
    @SerializedName(TRADE_NO)
    private String tradeNo;
    private static final String KEY_THIRD_ID = "app_id";
    @SerializedName(APP_ID)
    private String appId;
    private static final String KEY_THIRD_UUID = "app_uuid";
    @SerializedName(APP_UUID)
    private String appUuid;
    private static final String KEY_REMARK = "remark";
    private String remark;

    @SerializedName(MERCHANT_ID)
    private String merchantId;

    @SerializedName(MERCHANT_UUID)
    private String merchantUuid;

    private int passcode;

    /**
     * Gson reads either "pay_on_behalf" or "payOnBehalf" and writes "pay_on_behalf". The field
     * stays false when neither key is present.
     */
    @SerializedName(value = PAY_ON_BEHALF, alternate = "payOnBehalf")
    private boolean payOnBehalf = false;

    public ThirdPaymentModel() {

    }

    public ThirdPaymentModel(String coin, String amount, String tradeNo, String appId, String appUuid, String remark) {
        this.coin = coin;
        this.amount = amount;
        this.tradeNo = tradeNo;
        this.appId = appId;
        this.appUuid = appUuid;
        this.remark = remark;
    }

    /**
     * Returns null when the Intent, its data Uri, or any of coin, amount, trade_no, app_id or
     * app_uuid is missing; remark is optional. For example,
     * "?coin=BTC&amount=1&trade_no=9&app_id=a&app_uuid=u" gives a model whose remark is null. A
     * key present with an empty value, such as "coin=", yields "" rather than null and still
     * passes the check.
     */
    public static ThirdPaymentModel format(Intent data) {
        ThirdPaymentModel model = null;
        if (data == null) return model;
        Uri uri = data.getData();
        if (uri == null) return model;
        String coin = uri.getQueryParameter(COIN);
        String amount = uri.getQueryParameter(AMOUNT);
        String tradeNo = uri.getQueryParameter(TRADE_NO);
        String thirdId = uri.getQueryParameter(APP_ID);
        String appUuid = uri.getQueryParameter(APP_UUID);
        String remark = uri.getQueryParameter(REMARK);
        if (coin != null && amount != null &&
                tradeNo != null && thirdId != null && appUuid != null) {
            model = new ThirdPaymentModel(coin, amount, tradeNo, thirdId, appUuid, remark);
        }
        return model;
    }

    /**
     * Empty or null values are skipped. The first value written gets "?" and each later one "&",
     * which works only because the builder passed in holds just the query.
     */
    private static void formatParam(StringBuilder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.append(builder.length() == 0 ? "?" : "&")
                    .append(name).append("=").append(Uri.encode(value));
        }
    }

    /**
     * For example, coin "BTC" and amount "1.5" with every other field empty give the WALLET_HOST
     * Uri followed by "?coin=BTC&amount=1.5". When all six fields are empty, no "?" is added at
     * all.
     */
    public Uri toUri() {
        StringBuilder builder = new StringBuilder();
        String host = "secret" + "://" + IntentUtils.HostType.WALLET_HOST.getValue();
        StringBuilder sb = new StringBuilder();
        formatParam(sb, COIN, coin);
        formatParam(sb, AMOUNT, amount);
        formatParam(sb, TRADE_NO, tradeNo);
        formatParam(sb, APP_ID, appId);
        formatParam(sb, APP_UUID, appUuid);
        formatParam(sb, REMARK, remark);
        return Uri.parse(builder.append(host).append(sb).toString());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppUuid() {
        return appUuid;
    }

    public void setAppUuid(String appUuid) {
        this.appUuid = appUuid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Falls back to appId only when both merchantId and merchantUuid are empty. If only
     * merchantUuid is set, this returns the empty merchantId rather than appId.
     */
    public String getMerchantId() {
        if (StringUtils.isEmpty(merchantId) && StringUtils.isEmpty(merchantUuid)) {
            return getAppId();
        }
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Same both-empty rule as getMerchantId: with merchantId "m1" and no merchantUuid, this
     * returns that empty uuid, not appUuid.
     */
    public String getMerchantUuid() {
        if (StringUtils.isEmpty(merchantId) && StringUtils.isEmpty(merchantUuid)) {
            return getAppUuid();
        }
        return merchantUuid;
    }

    public void setMerchantUuid(String merchantUuid) {
        this.merchantUuid = merchantUuid;
    }

    public int getPasscode() {
        return passcode;
    }

    public void setPasscode(int passcode) {
        this.passcode = passcode;
    }

    public boolean isPayOnBehalf() {
        return payOnBehalf;
    }

    public void setPayOnBehalf(boolean payOnBehalf) {
        this.payOnBehalf = payOnBehalf;
    }

    @Override
    public String toString() {
        return "ThirdPaymentModel{" +
                "type='" + type + '\'' +
                ", coin='" + coin + '\'' +
                ", amount='" + amount + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", appId='" + appId + '\'' +
                ", appUuid='" + appUuid + '\'' +
                ", remark='" + remark + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantUuid='" + merchantUuid + '\'' +
                ", passcode='" + passcode + '\'' +
                ", payOnBehalf=" + payOnBehalf +
                '}';
    }

    /**
     * Must read in the exact order writeToParcel writes: an int, eight strings, an int, then one
     * byte that is true when nonzero.
     */
    protected ThirdPaymentModel(Parcel in) {
        type = in.readInt();
        coin = in.readString();
        amount = in.readString();
        tradeNo = in.readString();
        appId = in.readString();
        appUuid = in.readString();
        remark = in.readString();
        merchantId = in.readString();
        merchantUuid = in.readString();
        passcode = in.readInt();
        payOnBehalf = in.readByte() != 0;
    }

    public static final Creator<ThirdPaymentModel> CREATOR = new Creator<ThirdPaymentModel>() {
        @Override
        public ThirdPaymentModel createFromParcel(Parcel in) {
            return new ThirdPaymentModel(in);
        }

        @Override
        public ThirdPaymentModel[] newArray(int size) {
            return new ThirdPaymentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the Parcel layout the Parcel constructor reads back. payOnBehalf is stored as a
        // 1 or 0 byte.
        dest.writeInt(type);
        dest.writeString(coin);
        dest.writeString(amount);
        dest.writeString(tradeNo);
        dest.writeString(appId);
        dest.writeString(appUuid);
        dest.writeString(remark);
        dest.writeString(merchantId);
        dest.writeString(merchantUuid);
        dest.writeInt(passcode);
        dest.writeByte((byte) (payOnBehalf ? 1 : 0));
    }
}
