package com.zalnonex.common.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide request options the app loads its icons with.
 */
public final class ImageOptions {
    private static final int PLACEHOLDER_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);

    private ImageOptions() {
    }

    /** Coin logos and other remote icons: a grey square until loaded or when loading fails. */
    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** Applet icons: like defaultOptions, with rounded corners. */
    public static RequestOptions appIconOptions() {
        return defaultOptions().transform(new RoundedCorners(16));
    }
}
