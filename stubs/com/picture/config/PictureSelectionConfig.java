/* Stand-in for the media-picker fork's com.picture.config.PictureSelectionConfig: the one shared set of picker options. */
package com.picture.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnonex.common.model.circle.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig implements Parcelable {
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

    public PictureSelectionConfig() {
    }

    private PictureSelectionConfig(Parcel in) {
        int[] ints = in.createIntArray();
        mimeType = ints[0];
        selectionMode = ints[1];
        maxSelectNum = ints[2];
        minSelectNum = ints[3];
        videoMaxSecond = ints[4];
        videoMinSecond = ints[5];
        imageSpanCount = ints[6];
        overrideWidth = ints[7];
        overrideHeight = ints[8];
        minimumCompressSize = ints[9];
        boolean[] flags = in.createBooleanArray();
        isCompress = flags[0];
        isCamera = flags[1];
        camera = flags[2];
        isGif = flags[3];
        previewEggs = flags[4];
        checkNumMode = flags[5];
        showCheckIcon = flags[6];
        enablePreview = flags[7];
        enPreviewVideo = flags[8];
        enablePreviewAudio = flags[9];
        openClickSound = flags[10];
        zoomAnim = flags[11];
        sizeMultiplier = in.readFloat();
        outputCameraPath = in.readString();
        compressSavePath = in.readString();
        selectionMedias = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[]{mimeType, selectionMode, maxSelectNum, minSelectNum, videoMaxSecond, videoMinSecond,
                imageSpanCount, overrideWidth, overrideHeight, minimumCompressSize});
        dest.writeBooleanArray(new boolean[]{isCompress, isCamera, camera, isGif, previewEggs, checkNumMode, showCheckIcon,
                enablePreview, enPreviewVideo, enablePreviewAudio, openClickSound, zoomAnim});
        dest.writeFloat(sizeMultiplier);
        dest.writeString(outputCameraPath);
        dest.writeString(compressSavePath);
        dest.writeTypedList(selectionMedias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
        @Override
        public PictureSelectionConfig createFromParcel(Parcel in) {
            return new PictureSelectionConfig(in);
        }

        @Override
        public PictureSelectionConfig[] newArray(int size) {
            return new PictureSelectionConfig[size];
        }
    };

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
