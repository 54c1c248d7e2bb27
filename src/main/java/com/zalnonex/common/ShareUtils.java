package com.zalnonex.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a file of the app to another app (mail, chat) through the system share sheet.
 */
public final class ShareUtils {
    /** The authority of the app's file provider (the foundation's, in the manifest), after the package name. */
    static final String AUTHORITY_SUFFIX = ".fileprovider";

    private ShareUtils() {
    }

    /** False when the file is missing or no app can receive it. */
    public static boolean shareFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("application/zip")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(send, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
