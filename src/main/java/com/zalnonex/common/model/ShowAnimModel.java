package com.zalnonex.common.model;

/** Whether the top-bar dot of one applet (by its app id) is animating. */
public class ShowAnimModel {
    private final String appId;
    private boolean showAnim;

    public ShowAnimModel(String appId, boolean showAnim) {
        this.appId = appId;
        this.showAnim = showAnim;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
