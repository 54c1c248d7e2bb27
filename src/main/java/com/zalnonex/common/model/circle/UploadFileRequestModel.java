/*
 * Describes one media file to upload before a post: the uploader, the file kind, its position
 * within the post, the post's shared uuid, and the image and thumbnail sizes as text. The upload
 * answer echoes index and uuid, so callers can match each answer to its request.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * One file to upload for a post (index: its place in the post; uuid ties the files of one post together).
 */
public class UploadFileRequestModel implements Serializable {
    private String uid;
    private int type;
    /**
     * Reads 0 when unset, the same as the first position, so every file after the first must set
     * it.
     */
    private int index;
    private String uuid;
    /**
     * Both sizes are strings; their format is left to the caller.
     */
    private String image_size;
    private String thumbnail_size;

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

    public String getImage_size() {
        return image_size;
    }

    public void setImage_size(String image_size) {
        this.image_size = image_size;
    }

    public String getThumbnail_size() {
        return thumbnail_size;
    }

    public void setThumbnail_size(String thumbnail_size) {
        this.thumbnail_size = thumbnail_size;
    }

}
