/*
 * Carries a post's draft data between Android components by parcelling it: location strings x and
 * y, text, audio overview, video path and metadata, and a list of LocalMedia items. writeToParcel
 * writes each field into the parcel, and CREATOR rebuilds the object through the Parcel
 * constructor, which must read the same fields in the same order.
 */
package com.zalnonex.common.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PublishEntity implements Parcelable {
    public int what;
    public String x;
    public String y;
    public int type;
    public String uid;
    public String addressName;
    public String publishText;// 动态内容
    public String audioOverview;// 音频概述
    public String compressVideoPath; //压缩后的视频文件路径
    public String videoWidth;//视频的宽
    public String videoHeight;//视频的高
    public String videoTime; //视频文件时长
    public List<LocalMedia> medias = new ArrayList<>();
    public String videoPath;
    public int checkedStateResId;
    public long createTime;

    /**
     * Sets only what; every other field keeps its Java default, and medias starts as an empty
     * list.
     */
    public PublishEntity(int what) {
        this.what = what;
    }

    public PublishEntity() {
    }

    /**
     * Reads must mirror writeToParcel one for one. videoTime, videoWidth and videoHeight come last
     * in both methods, not where they are declared, so a new field has to be appended at the same
     * place in both.
     */
    protected PublishEntity(Parcel in) {
        what = in.readInt();
        x = in.readString();
        y = in.readString();
        type = in.readInt();
        uid = in.readString();
        addressName = in.readString();
        publishText = in.readString();
        audioOverview = in.readString();
        compressVideoPath = in.readString();
        // Replaces the initial empty list; if a null medias was written, writeTypedList records
        // that and this returns null.
        medias = in.createTypedArrayList(LocalMedia.CREATOR);
        videoPath = in.readString();
        checkedStateResId = in.readInt();
        createTime = in.readLong();
        videoTime = in.readString();
        videoWidth=in.readString();
        videoHeight=in.readString();
    }

    public static final Creator<PublishEntity> CREATOR = new Creator<PublishEntity>() {
        @Override
        public PublishEntity createFromParcel(Parcel in) {
            return new PublishEntity(in);
        }

        @Override
        public PublishEntity[] newArray(int size) {
            return new PublishEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special parcel contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeInt(type);
        dest.writeString(uid);
        dest.writeString(addressName);
        dest.writeString(publishText);
        dest.writeString(audioOverview);
        dest.writeString(compressVideoPath);
        dest.writeTypedList(medias);
        dest.writeString(videoPath);
        dest.writeInt(checkedStateResId);
        dest.writeLong(createTime);
        dest.writeString(videoTime);
        dest.writeString(videoWidth);
        dest.writeString(videoHeight);
    }
}
