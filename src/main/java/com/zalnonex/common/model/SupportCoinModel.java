/*
 * Holds one coin's settings as a Parcelable, Serializable bean, with static helpers that test
 * wallet-category and wallet strings against fixed constants. The values travel between components
 * through writeToParcel and the Parcel constructor. Those two must list the fields in the same
 * order and with the same types, because a Parcel stores no field names. The selection flag is
 * left out of that stream, so a copy rebuilt from a Parcel always starts unselected.
 */
package com.zalnonex.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class SupportCoinModel implements Parcelable, Serializable {
    /**
     * Returns true only for the exact strings "EOS" or "XRP20". The constant is the receiver of
     * equals, so a null argument gives false instead of throwing.
     */
    public static boolean isWaCat(String waCat) {
        return isWaCatEOS(waCat) || isWaCatXRP20(waCat);
    }

    /**
     * The comparison is case-sensitive, so "eos" returns false.
     */
    public static boolean isWaCatEOS(String waCat) {
        return WA_CAT_EOS.equals(waCat);
    }

    public static boolean isWaCatXRP20(String waCat) {
        return WA_CAT_XRP20.equals(waCat);
    }

    /**
     * Unlike the category checks, this ignores case, so "usdt" or "Usdt" both return true. A null
     * wallet returns false, because equalsIgnoreCase(null) is false.
     */
    public static boolean isUSDT(String wallet) {
        return WALLET_USDT.equalsIgnoreCase(wallet);
    }

    public static final String WALLET_USDT = "USDT";
    public static final String WA_CAT_EOS = "EOS";
    public static final String WA_CAT_XRP20 = "XRP20";
    public static final String BOLCK_CHAIN_SIE = "SIE";
    /**
     * 0 1	[s]	true	id
     * 1 2	[s]	true	币种简称(全拼大写)
     * 2 3	[s]	true	币种深度
     * 3 4	[s]	true	手续费
     * 4 5	[s]	true	币种图片名字
     * 5 6	[s]	true	
     * 6 7	[s]	true	币转换成平台币(simi)的比率
     * 7 8	[s]	true	对应的币种起提数量（内）
     * 8 9	[s]	true	起换数量（外）（该币种只能用于兑换其它币种的最小数量）
     * 9 10	[b]	true	收取手续费是否为固定金额1：金额，0：按照比例
     * 10 11	[b]	true	是否允许使用币种sm名字进行搜索
     * 11 12	[b]	true	是否允许在不同会话间转账（1：是 0：否）
     * 12 13	[s]	true	钱包分类（EOS...） 有内外转时，外转时需要memo参数
     * 13 14	[b]	true	是否可充值（1：是 0：否）
     * 14 15	[b]	true	是否可提现
     * 15 16	[b]	true	是否可兑换
     * 16 17	[s]	true	兑换 收费方式 0计价,1单收
     * 17 18	[s]	true	兑换 手续费比例
     * 18 19	[s]	true	兑换收费币种
     * 19 20	[s]	true	分类名称
     */

    private String id;
    /**
     * Numeric settings such as precision, fee, rate and minimum amounts are kept as strings;
     * nothing here parses or checks them.
     */
    private String amount_precision;
    private String charge_fee;
    private String rate;
    private String min_inner_amount;
    private String min_exchange_amount;
    private boolean is_consensus;
    private String ex_fee_type;
    private String ex_fee_value;
    private String ex_fee_coin;
    private String cat_name;

    /**
     * Only local UI state: it is not set by the full constructor and is not written to the Parcel,
     * so it resets to false after a Parcel round-trip.
     */
    private boolean isSelect;
    /**
     * Not set by the full constructor, but written to the Parcel and read back from it in fourth
     * position.
     */
    private String requestShowId;
    @Deprecated
    private String logo;

    public SupportCoinModel() {
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, id "5" with name "" counts as null
     * data, and so does id null with any name.
     */
    public boolean isNullData() {
        return TextUtils.isEmpty(id) || TextUtils.isEmpty(name);
    }

    /**
     * Sets every field except requestShowId and isSelect, which keep their defaults of null and
     * false.
     */
    public SupportCoinModel(String id, String name, String amount_precision, String charge_fee, String logo, String rate, String min_inner_amount, String min_exchange_amount, boolean charge_fee_fix, boolean is_searchable, boolean is_show, String wa_cat, boolean is_recharge, boolean is_ex_cash, boolean is_consensus, String ex_fee_type, String ex_fee_value, String ex_fee_coin, String cat_name) {
        this.id = id;
        this.name = name;
        this.amount_precision = amount_precision;
        this.charge_fee = charge_fee;
        this.logo = logo;
        this.rate = rate;
        this.min_inner_amount = min_inner_amount;
        this.min_exchange_amount = min_exchange_amount;
        this.charge_fee_fix = charge_fee_fix;
        this.is_searchable = is_searchable;
        this.is_show = is_show;
        this.wa_cat = wa_cat;
        this.is_recharge = is_recharge;
        this.is_ex_cash = is_ex_cash;
        this.is_consensus = is_consensus;
        this.ex_fee_type = ex_fee_type;
        this.ex_fee_value = ex_fee_value;
        this.ex_fee_coin = ex_fee_coin;
        this.cat_name = cat_name;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, and any nonzero byte means true. Reordering or adding a field here without the same
     * change in writeToParcel shifts every later value.
     */
    protected SupportCoinModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        amount_precision = in.readString();
        requestShowId = in.readString();
        charge_fee = in.readString();
        logo = in.readString();
        rate = in.readString();
        min_inner_amount = in.readString();
        min_exchange_amount = in.readString();
        charge_fee_fix = in.readByte() != 0;
        is_searchable = in.readByte() != 0;
        is_show = in.readByte() != 0;
        wa_cat = in.readString();
        is_recharge = in.readByte() != 0;
        is_ex_cash = in.readByte() != 0;
        is_consensus = in.readByte() != 0;
        ex_fee_type = in.readString();
        ex_fee_value = in.readString();
        ex_fee_coin = in.readString();
        cat_name = in.readString();
    }

    /**
     * Declared apart from the other fields, but it is the second value in the Parcel stream, right
     * after id.
     */
    private String name;
    //收取手续费是否为固定金额1：金额，0：按照比例
    private boolean charge_fee_fix;
    //是否允许使用币种sm名字进行搜索
    private boolean is_searchable;
    //是否允许在不同会话间转账
    private boolean is_show;
    /**
     * Wallet category string of the kind the static isWaCat helpers test.
     */
    private String wa_cat;
    private boolean is_recharge;
    private boolean is_ex_cash;

    public boolean isCharge_fee_fix() {
        return charge_fee_fix;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount_precision() {
        return amount_precision;
    }

    public void setAmount_precision(String amount_precision) {
        this.amount_precision = amount_precision;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getRequestShowId() {
        return requestShowId;
    }

    public void setRequestShowId(String requestShowId) {
        this.requestShowId = requestShowId;
    }

    public String getCharge_fee() {
        return charge_fee;
    }

    public void setCharge_fee(String charge_fee) {
        this.charge_fee = charge_fee;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMin_inner_amount() {
        return min_inner_amount;
    }

    public void setMin_inner_amount(String min_inner_amount) {
        this.min_inner_amount = min_inner_amount;
    }

    public String getMin_exchange_amount() {
        return min_exchange_amount;
    }

    public void setMin_exchange_amount(String min_exchange_amount) {
        this.min_exchange_amount = min_exchange_amount;
    }

    public void setCharge_fee_fix(boolean charge_fee_fix) {
        this.charge_fee_fix = charge_fee_fix;
    }

    public boolean isIs_searchable() {
        return is_searchable;
    }

    public void setIs_searchable(boolean is_searchable) {
        this.is_searchable = is_searchable;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    /**
     * The deprecated logo value is still written to and read from the Parcel, so removing it would
     * change the stream layout.
     */
    public String getLogo() {
        return logo;
    }

    @Deprecated
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWa_cat() {
        return wa_cat;
    }

    public void setWa_cat(String wa_cat) {
        this.wa_cat = wa_cat;
    }

    public boolean isIs_recharge() {
        return is_recharge;
    }

    public void setIs_recharge(boolean is_recharge) {
        this.is_recharge = is_recharge;
    }

    public boolean isIs_ex_cash() {
        return is_ex_cash;
    }

    public void setIs_ex_cash(boolean is_ex_cash) {
        this.is_ex_cash = is_ex_cash;
    }

    public boolean isIs_consensus() {
        return is_consensus;
    }

    public void setIs_consensus(boolean is_consensus) {
        this.is_consensus = is_consensus;
    }

    public String getEx_fee_type() {
        return ex_fee_type;
    }

    public void setEx_fee_type(String ex_fee_type) {
        this.ex_fee_type = ex_fee_type;
    }

    public String getEx_fee_value() {
        return ex_fee_value;
    }

    public void setEx_fee_value(String ex_fee_value) {
        this.ex_fee_value = ex_fee_value;
    }

    public String getEx_fee_coin() {
        return ex_fee_coin;
    }

    public void setEx_fee_coin(String ex_fee_coin) {
        this.ex_fee_coin = ex_fee_coin;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    /**
     * Android rebuilds Parcelable objects through a public static field with this exact name;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<SupportCoinModel> CREATOR = new Creator<SupportCoinModel>() {
        @Override
        public SupportCoinModel createFromParcel(Parcel in) {
            return new SupportCoinModel(in);
        }

        @Override
        public SupportCoinModel[] newArray(int size) {
            return new SupportCoinModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here fixes the Parcel layout read by the Parcel constructor. Booleans are stored
        // as 1 or 0 bytes, and isSelect is not written.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(amount_precision);
        dest.writeString(requestShowId);
        dest.writeString(charge_fee);
        dest.writeString(logo);
        dest.writeString(rate);
        dest.writeString(min_inner_amount);
        dest.writeString(min_exchange_amount);
        dest.writeByte((byte) (charge_fee_fix ? 1 : 0));
        dest.writeByte((byte) (is_searchable ? 1 : 0));
        dest.writeByte((byte) (is_show ? 1 : 0));
        dest.writeString(wa_cat);
        dest.writeByte((byte) (is_recharge ? 1 : 0));
        dest.writeByte((byte) (is_ex_cash ? 1 : 0));
        dest.writeByte((byte) (is_consensus ? 1 : 0));
        dest.writeString(ex_fee_type);
        dest.writeString(ex_fee_value);
        dest.writeString(ex_fee_coin);
        dest.writeString(cat_name);
    }

}
