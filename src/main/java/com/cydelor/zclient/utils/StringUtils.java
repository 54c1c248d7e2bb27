package com.cydelor.zclient.utils;

import android.widget.TextView;

import com.cydelor.zclient.R;
import com.picture.config.PictureConfig;

/** Null-safe emptiness checks on text, and the empty-list text of the media picker. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) return true;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** The picker's empty text for the kind of media it shows: videos, audio, else as it is. */
    public static void setEmptyTextByMimeType(TextView view, int mimeType) {
        if (mimeType == PictureConfig.TYPE_VIDEO) view.setText(R.string.foundation_no_video);
        else if (mimeType == PictureConfig.TYPE_AUDIO) view.setText(R.string.foundation_no_audio);
    }
}
