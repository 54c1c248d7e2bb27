/*
 * Holds a post request whose media were uploaded first. It carries the author, the uuid shared
 * with those uploads, the text, visibility, kind and file count, the comma-joined file ids, the
 * place, the media length, the send time, the voice samples and the community id. Each upload
 * answer gives a long fid, and these are joined into the fids text.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * A post with uploaded files (fids joined by commas, in upload order) and its media length, voice samples and place.
 */
public class PostTextWithFileRequestModel implements Serializable {
    private String uid;
    /**
     * Holds the same uuid sent with each UploadFileRequestModel of this post, which ties the
     * uploaded files to it.
     */
    private String uuid;
    private String text;
    private String state;
    private String type;
    /**
     * Reads 0 when unset.
     */
    private int cnt;
    /**
     * The long fids from each UploadFileResponseModel are joined as text; for example, fids 11, 12
     * and 13 become "11,12,13".
     */
    private String fids;
    private String location_name;
    private String location_gps;
    private String media_time;
    private String client_time;
    /**
     * Passed as one String; any encoding of the voice samples is left to the caller.
     */
    private String samples;
    /**
     * Reads 0 when unset.
     */
    private long cid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getFids() {
        return fids;
    }

    public void setFids(String fids) {
        this.fids = fids;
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

    public String getMedia_time() {
        return media_time;
    }

    public void setMedia_time(String media_time) {
        this.media_time = media_time;
    }

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public String getSamples() {
        return samples;
    }

    public void setSamples(String samples) {
        this.samples = samples;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

}
