/*
 * Fluent builder for a picture-selection config. The constructor takes the selector and a MIME
 * type code, and each setter writes one field of a PictureSelectionConfig and returns the builder
 * so calls can be chained. Values pass straight into the config with two exceptions: the two video
 * durations are converted from seconds to milliseconds, and a null selected-media list is replaced
 * by an empty one.
 */
package com.cydelor.zclient.pages.main.circle;

import androidx.annotation.IntRange;

import com.zalnonex.common.model.circle.LocalMedia;
import com.picture.config.PictureSelectionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择建造者
 */

public class PictureSelectionBuilder {

    /**
     * Config that the setters fill in; it comes from PictureSelectionConfig.getCleanInstance in
     * the constructor, before any setter can run.
     */
    private PictureSelectionConfig config;
    private PictureSelector selector;

    public PictureSelectionBuilder(PictureSelector selector, int mimeType) {
        this.selector = selector;
        config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType;
    }

    public PictureSelectionBuilder setMaxSelectNum(int maxSelectNum){
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionBuilder setMinSelectNum(int minSelectNum){
        config.minSelectNum = minSelectNum;
        return this;
    }

    /**
     * 视频最大秒
     */
    public PictureSelectionBuilder setVideoMaxSecond(int videoMaxSecond) {
        // Stored in milliseconds, so 15 seconds becomes 15000.
        config.videoMaxSecond = videoMaxSecond * 1000;
        return this;
    }

    /**
     * 视频最小秒
     */
    public PictureSelectionBuilder setVideoMinSecond(int videoMinSecond) {
        // Same seconds-to-milliseconds conversion as the maximum, so 3 becomes 3000.
        config.videoMinSecond = videoMinSecond * 1000;
        return this;
    }

    /**
     * 设置输出宽高
     */
    public PictureSelectionBuilder setOverrideSize(@IntRange(from = 100) int overrideWidth, @IntRange(from = 100) int overrideHeight) {
        // The IntRange floor of 100 is a lint check only, so smaller values are still stored as
        // given.
        config.overrideWidth = overrideWidth;
        config.overrideHeight = overrideHeight;
        return this;
    }

    /**
     * 压缩过滤文件尺寸
     */
    public PictureSelectionBuilder setMinimumCompressSize(int minimumCompressSize) {
        config.minimumCompressSize = minimumCompressSize;
        return this;
    }

    /**
     * 是否压缩
     */
    public PictureSelectionBuilder setCompress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionBuilder setPreviewEggs(boolean previewEggs) {
        config.previewEggs = previewEggs;
        return this;
    }

    /**
     * 是否开启拍照功能
     */
    public PictureSelectionBuilder setCamera(boolean camera) {
        config.isCamera = camera;
        return this;
    }

    /**
     * 是否显示Gif文件
     */
    public PictureSelectionBuilder setGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionBuilder setSelectionMedias(List<LocalMedia> selectionMedias) {
        // A null list becomes a fresh empty list, so after this call the config holds a non-null
        // selection.
        if (selectionMedias == null) {
            selectionMedias = new ArrayList<>();
        }
        config.selectionMedias = selectionMedias;
        return this;
    }


}
