/*
 * Keeps what is needed to send a failed post again: the text, the picked media list, the place
 * name with x and y coordinates, the voice samples and the visibility code. It is Serializable so
 * it can be stored or passed whole. That only works if the LocalMedia items in selectList are
 * themselves serializable.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/**
 * A post that failed to go out, kept to be sent again: its text, media, place, voice samples and visibility.
 */
public class RePublishData implements Serializable {
    private String publishText;
    /**
     * Held by reference, so edits to the caller's list after setSelectList show here.
     */
    private List<LocalMedia> selectList;
    private String location;
    private String x;
    private String y;
    /**
     * Stored as one String, exactly as set, with no parsing here.
     */
    private String samples;
    /**
     * Reads 0 until setStatus is called.
     */
    private int status;

    public String getPublishText() {
        return publishText;
    }

    public void setPublishText(String publishText) {
        this.publishText = publishText;
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<LocalMedia> selectList) {
        this.selectList = selectList;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getSamples() {
        return samples;
    }

    public void setSamples(String samples) {
        this.samples = samples;
    }

    /** The post's visibility code (CircleConstant.PublishVisible). */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
