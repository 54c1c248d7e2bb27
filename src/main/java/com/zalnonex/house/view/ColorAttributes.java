/*
 * Immutable value holder for one color resource id, the default background; equality and hash code
 * both come from that id alone, so two instances built from the same id are interchangeable, for
 * example as map keys.
 */
package com.zalnonex.house.view;

import androidx.annotation.ColorRes;

public final class ColorAttributes {

    private final int defaultBackground;

    public ColorAttributes(@ColorRes int defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    public final int getDefaultBackground() {
        return this.defaultBackground;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ColorAttributes) {
                ColorAttributes other = (ColorAttributes) o;
                if (defaultBackground == other.defaultBackground) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is the resource id itself, which keeps it consistent with equals: equal ids
        // give equal objects and equal hashes.
        return this.defaultBackground;
    }

    @Override
    public String toString() {
        return "Attributes(defaultBackground=" + this.defaultBackground + ")";
    }
}
