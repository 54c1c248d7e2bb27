package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** One file of a moment: its id, key, address, kind, place, checksum and preview. */
public class FileDetailModel implements Serializable {
    private String fid;
    private String key;
    private String url;
    private String md5;
    private int type;
    private int index;
    private String thumbnail;
    private String thumbnail_size;
    private String image_size;

    public String getFid() {
        return fid;
    }

    public String getKey() {
        return key;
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

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail_size() {
        return thumbnail_size;
    }

    public void setThumbnail_size(String thumbnail_size) {
        this.thumbnail_size = thumbnail_size;
    }

    public String getImage_size() {
        return image_size;
    }
}
