/* Stand-in for the media-picker fork's com.picture.entity: one album of local media. */
package com.picture.entity;

import com.zalnonex.common.model.circle.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder {
    private String name;
    private String path;
    private String firstImagePath;
    private int imageNum;
    private int checkedNum;
    private boolean isChecked;
    private List<LocalMedia> images = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFirstImagePath() { return firstImagePath; }
    public void setFirstImagePath(String firstImagePath) { this.firstImagePath = firstImagePath; }
    public int getImageNum() { return imageNum; }
    public void setImageNum(int imageNum) { this.imageNum = imageNum; }
    public int getCheckedNum() { return checkedNum; }
    public void setCheckedNum(int checkedNum) { this.checkedNum = checkedNum; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }
    public List<LocalMedia> getImages() { return images; }
    public void setImages(List<LocalMedia> images) { this.images = images; }
}
