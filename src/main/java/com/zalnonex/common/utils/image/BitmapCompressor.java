package com.zalnonex.common.utils.image;

import android.graphics.Bitmap;

/** Shrinks pictures, and blurs them (shrunk first, which makes the blur cheaper and wider). */
public final class BitmapCompressor {
    private BitmapCompressor() {
    }

    /**
     * The picture scaled by {@code scale} and blurred with the given radius (in pixels of the
     * scaled picture); highQuality filters while scaling.
     */
    public static Bitmap blur(Bitmap source, float scale, float radius, boolean highQuality) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, highQuality);
        Bitmap out = scaled.isMutable() && scaled != source ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, Math.round(radius));
        // three box blurs in each direction come close to a gaussian blur
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Averages each pixel with its r neighbours on each side along rows (or columns), per channel. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) line[i] = pixels[rows ? l * width + i : i * width + l];
            long a = 0, red = 0, green = 0, blue = 0;
            int window = 2 * r + 1;
            for (int i = -r; i <= r; i++) {
                int p = line[Math.min(length - 1, Math.max(0, i))];
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                pixels[rows ? l * width + i : i * width + l] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                int in = line[Math.min(length - 1, i + r + 1)];
                int outP = line[Math.max(0, i - r)];
                a += (in >>> 24) - (outP >>> 24);
                red += ((in >> 16) & 0xff) - ((outP >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((outP >> 8) & 0xff);
                blue += (in & 0xff) - (outP & 0xff);
            }
        }
    }
}
