/*
 * Wraps an Android Uri and exposes its host, scheme and path. Equality, hash code and string form
 * are taken from the Uri, so two wrappers are equal exactly when their Uris are.
 */
package com.cydelor.utils.wrappers;

import android.net.Uri;

/** A URI (a content, file or web address), wrapping Android's Uri. */
public final class URI {
    private final Uri uri;

    public URI(Uri uri) {
        this.uri = uri;
    }

    public Uri uri() {
        return uri;
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getScheme() {
        return uri.getScheme();
    }

    public String getPath() {
        return uri.getPath();
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof check and gives false.
        return o instanceof URI && ((URI) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
