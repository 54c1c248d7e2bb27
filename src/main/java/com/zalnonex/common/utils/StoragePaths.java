/*
 * Returns absolute paths of the app's external files directory, or of a subdirectory when dir is
 * not null, and of a shared public external storage directory.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.os.Environment;

public class StoragePaths {
  public static String getExternalFilesPath(Context context) {
    return getExternalFilesPath(context, null);
  }
  
  public static String getExternalFilesPath(Context context, String dir) {
    return context.getExternalFilesDir(dir).getAbsolutePath();
  }
  
  public static String getPublicDirectory(String dir) {
    return Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath();
  }
}
