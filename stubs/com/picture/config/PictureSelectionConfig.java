/* Stand-in for the media-picker fork's com.picture.config.PictureSelectionConfig: the one shared set of picker options. */
package com.picture.config;

import com.zalnonex.common.model.circle.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {
    public int mimeType;
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int imageSpanCount = 4;
    public int overrideWidth;
    public int overrideHeight;
    public int minimumCompressSize = 100;
    public float sizeMultiplier = 0.5f;
    public boolean isCompress;
    public boolean isCamera = true;
    public boolean camera;
    public boolean isGif;
    public boolean previewEggs;
    public boolean checkNumMode;
    public boolean showCheckIcon = true;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean openClickSound;
    public boolean zoomAnim = true;
    public String outputCameraPath = "";
    public String compressSavePath = "";
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private static PictureSelectionConfig instance;

    public static PictureSelectionConfig getInstance() {
        if (instance == null) instance = new PictureSelectionConfig();
        return instance;
    }

    /** The shared config reset to its defaults. */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
