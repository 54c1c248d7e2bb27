/* Stand-in for the media-picker fork's preview.PreviewHolder: holds the media list the preview screen pages through. */
package com.picture.preview;

import com.zalnonex.common.model.circle.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PreviewHolder {
    private static final PreviewHolder INSTANCE = new PreviewHolder();
    private final List<LocalMedia> media = new ArrayList<>();

    public static PreviewHolder getInstance() {
        return INSTANCE;
    }

    public void setMedia(List<LocalMedia> list) {
        media.clear();
        if (list != null) media.addAll(list);
    }

    public List<LocalMedia> getMedia() {
        return media;
    }

    public void clear() {
        media.clear();
    }
}
