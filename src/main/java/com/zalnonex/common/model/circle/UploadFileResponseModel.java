/*
 * Carries the server's answer to one file upload: the new file id, the index and uuid echoed from
 * the request, the stored file's url and an md5 string.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * The answer to a file upload: the file id to post with, and its index and url.
 */
public class UploadFileResponseModel implements Serializable {
    /**
     * The value joined into PostTextWithFileRequestModel's comma-separated fids; it reads 0 if the
     * answer lacked it.
     */
    private long fid;
    private int index;
    private String uuid;
    private String url;
    private String md5;

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
