/*
 * Shared wallet constants: the default coin and precision, icon links, message-type codes and
 * digest names.
 */
package com.zalnonex.common.model;

import com.cydelor.zclient.utils.ApiUrls;

public class WalletConst {

    public static final String DEFAULT_COIN_TYPE = "SIE"; //红包默认币种
    /**
     * Both URLs are joined once, when the class is first initialized, from whatever
     * ApiUrls.getBaseUrl() returns at that moment. A later change of base URL does not update
     * them.
     */
    public static final String DEFAULT_COIN_URL_BLUE = ApiUrls.getBaseUrl() + "/assets/images/pic_small.png";  //蓝色门票
    public static final String DEFAULT_COIN_URL_PINK = ApiUrls.getBaseUrl() + "/assets/images/pic_logo.png";  //红色门票
    public static final int DEFAULT_PRECISION = 8;  //红包默认精度

    /**
     * The numeric codes line up by number with the digest names below: 1 goes with ONE (sha-384),
     * 2 with TWO (sha-512) and 3 with THREE (sha-256).
     */
    public static final int THREE_EIGHT_FOUR = 1;
    public static final int FIVE_ONE_TWO = 2;
    public static final int TWO_FIVE_SIX = 3;

    public static final String WALLET_CONTROL_PAGE = "wallet_control_page"; //钱包控件首页
    public static final String RED_BAG_MSGTYPE = "1";// 红包
    public static final String TRANSFER_MSGTYPE = "2";// 转账

    // 加密方式
    public static final String ONE = "sha-384";
    public static final String TWO = "sha-512";
    public static final String THREE = "sha-256";

}
