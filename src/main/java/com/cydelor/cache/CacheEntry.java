package com.cydelor.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** One cached content (an asset's bytes) kept in a file. */
public class CacheEntry {
    private final String key;
    private final File file;

    public CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String key() {
        return key;
    }

    public File file() {
        return file;
    }

    public long length() {
        return file.length();
    }

    /** A new stream over the cached bytes; the caller closes it. */
    public InputStream inputStream() throws IOException {
        return new FileInputStream(file);
    }
}
