/*
 * Immutable image-asset details that pair a Dim2 size with a rendition tag, compared and hashed by
 * value.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

/** An image asset: its size and which rendition it is. */
public final class ImageDetails extends AssetDetails {
    private final Dim2 dimensions;
    private final AssetTag tag;

    public ImageDetails(Dim2 dimensions, AssetTag tag) {
        this.dimensions = dimensions;
        this.tag = tag;
    }

    public Dim2 dimensions() {
        return dimensions;
    }

    public AssetTag tag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        // Tags compare by identity, which holds because each tag is a singleton whose readResolve
        // returns its MODULE$ instance.
        return o instanceof ImageDetails && ((ImageDetails) o).dimensions.equals(dimensions) && ((ImageDetails) o).tag == tag;
    }

    @Override
    public int hashCode() {
        // The hash is dimensions times 31 plus the tag's hash, so equal objects hash equally.
        return dimensions.hashCode() * 31 + tag.hashCode();
    }

    @Override
    public String toString() {
        return "ImageDetails(" + dimensions + "," + tag + ")";
    }
}
