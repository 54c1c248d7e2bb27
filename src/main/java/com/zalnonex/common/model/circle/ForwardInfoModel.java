package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** A moment forwarded by the user: the moment, the one before it, the forwarders and the text. */
public class ForwardInfoModel implements Serializable {
    private String uid;
    private int type;
    private String text;
    private long forward_mid;
    private long last_mid;
    private String forward_info;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getForward_mid() {
        return forward_mid;
    }

    public void setForward_mid(long forward_mid) {
        this.forward_mid = forward_mid;
    }

    public long getLast_mid() {
        return last_mid;
    }

    public void setLast_mid(long last_mid) {
        this.last_mid = last_mid;
    }

    public String getForward_info() {
        return forward_info;
    }

    public void setForward_info(String forward_info) {
        this.forward_info = forward_info;
    }
}
