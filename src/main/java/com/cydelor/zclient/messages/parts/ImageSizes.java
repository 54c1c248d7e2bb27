/*
 * Eager singleton that exposes a fixed width and height of 160 each; the static block creates the
 * only instance, and the constructor stores it in INSTANCE.
 */
package com.cydelor.zclient.messages.parts;

public final class ImageSizes {
    public static ImageSizes INSTANCE;

    static {
        new ImageSizes();
    }

    private final int width = 160;
    private final int height = 160;

    private ImageSizes() {
        INSTANCE = this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
