/* Stand-in for the media-picker fork's com.picture.entity: a bus event with a code and the media it carries. */
package com.picture.entity;

import com.zalnonex.common.model.circle.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class EventEntity {
    public int what;
    public int position;
    public String videoPath;
    public String absolutePath;
    public android.net.Uri imageCropPath;
    public List<LocalMedia> medias = new ArrayList<>();

    public EventEntity() {
    }

    public EventEntity(int what) {
        this.what = what;
    }

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }
}
