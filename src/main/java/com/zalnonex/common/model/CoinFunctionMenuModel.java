/*
 * Serializable menu entry for one currency code, holding English and Chinese names, an app_id, a
 * linked DiscoverAppletsModel and the conv and creator strings, all exposed through plain getters
 * and setters.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class CoinFunctionMenuModel implements Serializable {

    private String coin;    //货币code
    private String name_en; //货币英文名称
    private String name_zh; //货币中文名称
    /**
     * app_id and app are set independently, so nothing in this class keeps app_id consistent with
     * the attached app.
     */
    private String app_id;
    /**
     * May be null when no linked model was set, so callers should check it before use.
     */
    private DiscoverAppletsModel app;
    private String conv;
    private String creator;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public DiscoverAppletsModel getApp() {
        return app;
    }

    public void setApp(DiscoverAppletsModel app) {
        this.app = app;
    }

    public String getConv() {
        return conv;
    }

    public void setConv(String conv) {
        this.conv = conv;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
