/*
 * Holds a text-only post request: the author uid, the text, the visibility state, the client's
 * send time, an optional place name with GPS text, and the target community id. Every field except
 * cid is a String, so the caller must format state and client_time before setting them.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * A text-only post (cid: the community, 0 for the moments feed).
 */
public class PostTextRequestModel implements Serializable {
    private String uid;
    private String text;
    /**
     * Visibility is a String here, while MomentPhotosModel and RePublishData carry it as an int;
     * callers convert it before setting.
     */
    private String state;
    private String client_time;
    private String location_name;
    private String location_gps;
    /**
     * Left unset, cid reads 0, which the class comment gives as the moments feed rather than a
     * community.
     */
    private long cid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_gps() {
        return location_gps;
    }

    public void setLocation_gps(String location_gps) {
        this.location_gps = location_gps;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

}
