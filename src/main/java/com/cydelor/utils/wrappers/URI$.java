/*
 * Builds URI wrappers, either by parsing text with Android's Uri parser or from a file as a file
 * URI.
 */
package com.cydelor.utils.wrappers;

import android.net.Uri;

import java.io.File;

/** URI's companion: URIs from text and files. */
public final class URI$ {
    public static final URI$ MODULE$ = new URI$();

    private URI$() {
    }

    public URI parse(String text) {
        return new URI(Uri.parse(text));
    }

    public URI fromFile(File file) {
        return new URI(Uri.fromFile(file));
    }
}
