package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * The answer to a post or forward: the new moment's id and the client time it was sent with.
 */
public class PostTextResponseModel implements Serializable {
    private long mid;
    private String uuid;
    private String client_time;
    private long post_time;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public long getPost_time() {
        return post_time;
    }

    public void setPost_time(long post_time) {
        this.post_time = post_time;
    }

}
