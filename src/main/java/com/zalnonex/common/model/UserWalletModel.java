/*
 * Holds one wallet or asset entry and moves it between Android components as a Parcelable or
 * writes it with Java serialization. Balances, fees, limits and precisions are kept as strings,
 * and several flags are kept as booleans. A Parcel carries no field names, so the protected Parcel
 * constructor and writeToParcel must handle the same fields in the same order, and CREATOR joins
 * them for the framework. Getters and setters only store and return values and do no parsing or
 * checks.
 */
package com.zalnonex.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserWalletModel implements Parcelable, Serializable {
    private String wallet_id;  //钱包ID：绿: 钱包地址、黑: 币种哈希、白: 交易商品ID、蓝：空
    private String redbag_balance;      //金额

    //是否是兑换金符资产
    private boolean is_ex_cash;
    //是否可以充值
    private boolean is_recharge;
    //冻结资产
    private String block_balance;
    //总资产
    private String total_balance;


    private String wallet_balance;      //金额
    private String type;    //红包类型 0:未拆开，1：已拆开未领取，2：已领取未过期，3：已过期未领取，4：已过期已领取

    private String address;
    private String is_hide;     //钱包是否隐藏(0:显示、1:隐藏)，用来隐藏所有流水
    private String icon_url;

    private String precision;
    private String charge_fee;      //手续费，手续费类型为0时此字段有值，可为小数：0.001、1.88等
    private String is_actived;  //钱包是否激活(0:未激活、1:激活)
    private String rate;    //人民币汇率
    private boolean charge_fee_fix;  //手续费是否固定(true、false)
    private boolean isShow;  //true:以太坊修改交易密码中 显示所有钱包列表的标记
    private boolean isSearchable;

    //交易商品默认字段
    private String amount_precision;  //交易商品默认进度
    private String pub_wallet_id;  //公网钱包ID
    private String wa_cat;  //交易商品的种类
    private String min_inner_amount;  //最少转账额
    private String min_exchange_amount;  //最少兑换额道

    //是否已选择  (true：已选择、false：未选择)
    private boolean isSelect;

    //交易商品矿工费相关
    private String ex_fee_type;  // 矿工费类型（ ‘ex_fee_type’ : ‘0’ ,  #手续费值的类型（ 0 ： 固定值，1 ： 浮动值）
    private String ex_fee_value;  //  ‘ex_fee_value’ : ‘3.00’, #转账费值（ 0.00 --- 100.00 ）
    private String ex_fee_coin; // ‘ex_fee_coin’ :  ‘qtum’

    //交易商品排序字段
    public long sort;

    //交易商品种类名称
    public String cat_name;



    /**
     * Leaves every String null, every boolean false and sort at 0, so the object holds nothing
     * until its setters are called.
     */
    public UserWalletModel() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: twelve strings, three flag
     * bytes, four strings, three flag bytes, five strings, one long, then cat_name. If one read is
     * moved or added without the matching write, every later value lands in the wrong field.
     */
    protected UserWalletModel(Parcel in) {
        wallet_id = in.readString();
        redbag_balance = in.readString();
        wallet_balance = in.readString();
        type = in.readString();
        address = in.readString();
        is_hide = in.readString();
        icon_url = in.readString();
        precision = in.readString();
        charge_fee = in.readString();
        is_actived = in.readString();
        rate = in.readString();
        amount_precision = in.readString();
        // Each boolean travels as one byte. charge_fee_fix tests != 0 while isShow and
        // isSearchable test == 1. writeToParcel only writes 0 or 1, so both tests agree: a written
        // 1 reads back true and a written 0 reads back false.
        charge_fee_fix = in.readByte() != 0;
        isShow = in.readByte() == 1;
        isSearchable = in.readByte() == 1;
        pub_wallet_id = in.readString();
        wa_cat = in.readString();
        min_inner_amount= in.readString();
        min_exchange_amount=in.readString();
        is_recharge=in.readByte() != 0;
        is_ex_cash=in.readByte() != 0;
        // is_consensus is declared near the end of the class, but its byte sits here, right after
        // is_ex_cash, to match the write side.
        is_consensus = in.readByte() != 0;
        block_balance=in.readString();
        total_balance=in.readString();
        ex_fee_type=in.readString();
        ex_fee_value=in.readString();
        ex_fee_coin=in.readString();
        // sort is the only long in the stream, so this readLong must line up with writeLong, just
        // before cat_name.
        sort=in.readLong();
        cat_name=in.readString();
    }

    @Override
    public int describeContents() {
        // Reports no special contents, so the Parcel is treated as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class has to be written here and read in the constructor at the
        // same position. Otherwise it is lost or misread whenever the object crosses a Parcel.
        dest.writeString(wallet_id);
        dest.writeString(redbag_balance);
        dest.writeString(wallet_balance);
        dest.writeString(type);
        dest.writeString(address);
        dest.writeString(is_hide);
        dest.writeString(icon_url);
        dest.writeString(precision);
        dest.writeString(charge_fee);
        dest.writeString(is_actived);
        dest.writeString(rate);
        dest.writeString(amount_precision);
        dest.writeByte((byte) (charge_fee_fix ? 1 : 0));
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (isSearchable ? 1 : 0));
        dest.writeString(pub_wallet_id);
        dest.writeString(wa_cat);
        dest.writeString(min_inner_amount);
        dest.writeString(min_exchange_amount);
        dest.writeByte((byte) (is_recharge ? 1 : 0));
        dest.writeByte((byte) (is_ex_cash ? 1 : 0));
        dest.writeByte((byte) (is_consensus ? 1 : 0));
        dest.writeString(block_balance);
        dest.writeString(total_balance);
        dest.writeString(ex_fee_type);
        dest.writeString(ex_fee_value);
        dest.writeString(ex_fee_coin);
        dest.writeLong(sort);
        dest.writeString(cat_name);

    }



    /**
     * The Android Parcelable contract needs this. The framework calls createFromParcel to rebuild
     * an instance through the protected constructor, and newArray to get an array of the given
     * size whose slots start null.
     */
    public static final Creator<UserWalletModel> CREATOR = new Creator<UserWalletModel>() {
        @Override
        public UserWalletModel createFromParcel(Parcel in) {
            return new UserWalletModel(in);
        }

        @Override
        public UserWalletModel[] newArray(int size) {
            return new UserWalletModel[size];
        }
    };

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    /**
     * Amounts, rates and precisions come back as the raw strings that were stored, so any numeric
     * parsing or rounding is the caller's job.
     */
    public String getRedbag_balance() {
        return redbag_balance;
    }

    public void setRedbag_balance(String redbag_balance) {
        this.redbag_balance = redbag_balance;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getCharge_fee() {
        return charge_fee;
    }

    public void setCharge_fee(String charge_fee) {
        this.charge_fee = charge_fee;
    }

    public String getIs_actived() {
        return is_actived;
    }

    public void setIs_actived(String is_actived) {
        this.is_actived = is_actived;
    }

    /**
     * The selection flag is not part of the Parcel stream, so after a parcel round trip it comes
     * back false whatever it was before. Java serialization does keep it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isCharge_fee_fix() {
        return charge_fee_fix;
    }

    public void setCharge_fee_fix(boolean charge_fee_fix) {
        this.charge_fee_fix = charge_fee_fix;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isSearchable() {
        return isSearchable;
    }

    public void setSearchable(boolean searchable) {
        isSearchable = searchable;
    }

    public String getAmount_precision() {
        return amount_precision;
    }

    public void setAmount_precision(String amount_precision) {
        this.amount_precision = amount_precision;
    }

    public String getPub_wallet_id() {
        return pub_wallet_id;
    }

    public void setPub_wallet_id(String pub_wallet_id) {
        this.pub_wallet_id = pub_wallet_id;
    }

    public String getWa_cat() {
        return wa_cat;
    }

    public void setWa_cat(String wa_cat) {
        this.wa_cat = wa_cat;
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

    private  boolean is_consensus;


    public String getBlock_balance() {
        return block_balance;
    }

    public void setBlock_balance(String block_balance) {
        this.block_balance = block_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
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

}
