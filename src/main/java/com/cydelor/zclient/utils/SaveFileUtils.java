package com.cydelor.zclient.utils;

import android.os.Environment;

/** Where the app saves files for the user. */
public final class SaveFileUtils {
    private SaveFileUtils() {
    }

    /** The shared pictures folder. */
    public static String getSavePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
