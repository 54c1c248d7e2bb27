/*
 * Serializable description of one circle post media item. type picks the kind, IMAGE_TYPE 0 or
 * VIDEO_TYPE 1, and each kind has its own URI string, URL string and length, plus an optional
 * File. Nothing here ties type to which fields are filled.
 */
package com.zalnonex.common.model.circle;

import java.io.File;
import java.io.Serializable;

public class CircleMediaModel implements Serializable {
    public static final String TAG = CircleMediaModel.class.getSimpleName();
    public static final int IMAGE_TYPE = 0;//圈子帖子的图片类型
    public static final int VIDEO_TYPE = 1;//圈子帖子的视频类型
    /**
     * A fixed serialVersionUID keeps existing serialized copies readable after compatible edits;
     * changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 7776423956160274238L;
    private String ImageURI;
    private String imageUrl;
    private String videoURI;
    private String videoUrl;
    private int type;//图片是0， 视频是1
    private long iamgeLength;   //图片的长度
    private long videoLength;   //视频的长度
    /**
     * java.io.File is Serializable, so this field does not break serialization; only its path is
     * written.
     */
    private File file;

    public String getImageURI() {
        return ImageURI;
    }

    public void setImageURI(String imageURI) {
        ImageURI = imageURI;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoURI() {
        return videoURI;
    }

    public void setVideoURI(String videoURI) {
        this.videoURI = videoURI;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getIamgeLength() {
        return iamgeLength;
    }

    public void setIamgeLength(long iamgeLength) {
        this.iamgeLength = iamgeLength;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
