/*
 * Describes one media item that was picked or recorded on the device. It can travel as a
 * Parcelable between Android components and also as a Serializable. The Parcel constructor and
 * writeToParcel handle all ten fields in one fixed order, which both must keep. A field not passed
 * to a constructor stays at its Java default until a setter runs.
 */
package com.zalnonex.common.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picked or recorded media file: its path, length (ms), kind (mimeType: 1 image, 2 video,
 * 3 audio) and MIME type (pictureType, e.g. "image/jpeg").
 */
public class LocalMedia implements Parcelable, Serializable {
    private String path;
    private String videoFrame;
    private long duration;
    private int mimeType;
    private String pictureType;
    /**
     * Public and also reachable through getPosition and setPosition; both reach the same field.
     */
    public int position;
    private int num;
    private int width;
    private int height;
    private boolean checked;

    /**
     * Leaves every field null, 0 or false.
     */
    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    /**
     * Runs the four-argument constructor first and then sets the pixel size; the shorter
     * constructor leaves width and height at 0.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType, int width, int height) {
        this(path, duration, mimeType, pictureType);
        this.width = width;
        this.height = height;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would shift every later value,
     * so a new field must be added at the same position in both methods.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        videoFrame = in.readString();
        duration = in.readLong();
        mimeType = in.readInt();
        pictureType = in.readString();
        position = in.readInt();
        num = in.readInt();
        width = in.readInt();
        height = in.readInt();
        // checked travels as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        checked = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract to recreate instances and arrays from a Parcel.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(videoFrame);
        dest.writeLong(duration);
        dest.writeInt(mimeType);
        dest.writeString(pictureType);
        dest.writeInt(position);
        dest.writeInt(num);
        dest.writeInt(width);
        dest.writeInt(height);
        // Written as a byte to match the readByte in the Parcel constructor.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getVideoFrame() { return videoFrame; }
    public void setVideoFrame(String videoFrame) { this.videoFrame = videoFrame; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getMimeType() { return mimeType; }
    public void setMimeType(int mimeType) { this.mimeType = mimeType; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
