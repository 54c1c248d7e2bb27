package com.zalnonex.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A small object cache on disk: each value is kept, serialized, in a file of the app's cache
 * folder named after its key, so it outlives the process (the screens show it before the server
 * answers).
 */
public class CacheUtils {

    private static CacheUtils instance;

    private final File dir;

    private CacheUtils(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "object_cache");
        dir.mkdirs();
    }

    public static synchronized CacheUtils getInstance(Context context) {
        File wanted = new File(context.getApplicationContext().getCacheDir(), "object_cache");
        if (instance == null || !instance.dir.equals(wanted)) {
            instance = new CacheUtils(context);
        }
        return instance;
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void put(String key, Serializable value) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    /** The value kept under the key, or null when there is none or it can't be read. */
    public synchronized Object getObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }
}
