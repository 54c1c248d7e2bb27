package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * A forward of a moment: the forwarded moment, the last one in the chain, the forwarder's text and the forwarded moment's description (forward_info, JSON).
 */
public class ForwardInfoModel implements Serializable {
    private String uid;
    private long forward_mid;
    private long last_mid;
    private String text;
    private int type;
    private String forward_info;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getForward_info() {
        return forward_info;
    }

    public void setForward_info(String forward_info) {
        this.forward_info = forward_info;
    }

}
