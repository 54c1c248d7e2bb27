/*
 * Starts FileRenderActivity with a file path and a file name as string extras, under the keys
 * "file_path" and "file_name", which the getters also return.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

public final class FileRenderRouter {
    public static FileRenderRouter instance = null;

    private FileRenderRouter() {
        instance = this;
    }

    static {
        // Runs when the class is initialized, so any outside read of instance triggers this block
        // first and sees the one object the private constructor allows.
        new FileRenderRouter();
    }

    private final String filePathKey = "file_path";

    private final String fileNameKey = "file_name";

    public final String getFilePathKey() {
        return this.filePathKey;
    }

    public final String getFileNameKey() {
        return this.fileNameKey;
    }

    public final void open(Context context, String filePath, String fileName) {
        Intent intent = new Intent(context, FileRenderActivity.class);
        intent.putExtra(this.getFilePathKey(), filePath).putExtra(this.getFileNameKey(), fileName);
        context.startActivity(intent);
    }
}
