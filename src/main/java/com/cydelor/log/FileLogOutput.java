/*
 * Collects formatted log lines in memory under the object's lock and writes them out in batches,
 * rotating the file once it has grown past the limit. A null folder gives an output whose write
 * and flush return at once, which is how disabled() works.
 */
package com.cydelor.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to a file in a folder ("app.log"); when the file passes its maximum size it is
 * moved to "app.log.1" and a new one starts. Lines are buffered up to the buffer size.
 */
public class FileLogOutput {
    private static final FileLogOutput DISABLED = new FileLogOutput(null, null, false, 0, 0, null);

    private final File file;
    private final boolean append;
    private final long maxBufferSize;
    private final long maxFileSize;
    private final StringBuilder buffer = new StringBuilder();
    private boolean opened;

    public FileLogOutput(Context context, String dirPath, boolean append, long maxBufferSize, long maxFileSize,
                         com.cydelor.zclient.log.LogUtils logUtils) {
        this.file = dirPath == null ? null : new File(dirPath, "app.log");
        this.append = append;
        this.maxBufferSize = maxBufferSize;
        this.maxFileSize = maxFileSize;
    }

    public static long defaultMaxBufferSize() {
        return 4 * 1024;
    }

    public static long defaultMaxFileSize() {
        return 2 * 1024 * 1024;
    }

    /** An output that writes nothing. */
    public static FileLogOutput disabled() {
        return DISABLED;
    }

    public synchronized void write(String level, String tag, String message) {
        if (file == null) return;
        // Each line reads as "<time> <level>/<tag>: <message>", the time in US locale to the
        // millisecond.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        buffer.append(time).append(' ').append(level).append('/').append(tag).append(": ").append(message).append('\n');
        // The size counts characters, not bytes: with the default of 4096 the buffer is written
        // once it holds 4096 characters or more.
        if (buffer.length() >= maxBufferSize) flush();
    }

    public synchronized void flush() {
        if (file == null || buffer.length() == 0) return;
        try {
            // Rotation is checked before writing, so the file can pass the limit by up to one
            // buffer. With the 2 MiB default, a 2,097,153-byte file is moved aside first.
            if (file.length() > maxFileSize) {
                File old = new File(file.getParentFile(), file.getName() + ".1");
                old.delete();
                file.renameTo(old);
            }
            // After the first successful write the file is always appended to, so append set to
            // false only truncates it on the first flush.
            try (FileWriter writer = new FileWriter(file, append || opened)) {
                writer.write(buffer.toString());
            }
            opened = true;
            buffer.setLength(0);
        } catch (IOException e) {
            // On a write failure the buffered lines are dropped rather than kept for the next
            // attempt.
            buffer.setLength(0);
        }
    }
}
