/*
 * Stand-in for the media-picker fork's com.picture.loader.PictureFolderLoader: reads the device's
 * images (or videos, audio) from the MediaStore and groups them by folder, all media first.
 */
package com.picture.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.picture.config.PictureConfig;
import com.picture.entity.LocalMediaFolder;
import com.zalnonex.common.model.circle.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PictureFolderLoader {
    public interface OnAlbumLoadListener {
        void onAlbumsLoaded(List<LocalMediaFolder> folders);
    }

    private final Context context;
    private final int mimeType;
    private final boolean isGif;
    private final long videoMaxMs;
    private final long videoMinMs;

    public PictureFolderLoader(Context context, int mimeType, boolean isGif, long videoMaxMs, long videoMinMs) {
        this.context = context;
        this.mimeType = mimeType;
        this.isGif = isGif;
        this.videoMaxMs = videoMaxMs;
        this.videoMinMs = videoMinMs;
    }

    public void loadAllMedia(OnAlbumLoadListener listener) {
        List<LocalMedia> all = new ArrayList<>();
        Map<String, LocalMediaFolder> folders = new LinkedHashMap<>();
        Uri uri = mimeType == PictureConfig.TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : mimeType == PictureConfig.TYPE_AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, "duration"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            cursor = null;
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String pictureType = cursor.getString(1);
                    long duration = cursor.getColumnCount() > 2 ? cursor.getLong(2) : 0;
                    if (path == null) continue;
                    if (!isGif && PictureConfig.isGif(pictureType)) continue;
                    if (mimeType == PictureConfig.TYPE_VIDEO && ((videoMaxMs > 0 && duration > videoMaxMs) || (videoMinMs > 0 && duration < videoMinMs))) continue;
                    LocalMedia media = new LocalMedia(path, duration, mimeType, pictureType);
                    all.add(media);
                    File parent = new File(path).getParentFile();
                    String name = parent == null ? "" : parent.getName();
                    LocalMediaFolder folder = folders.get(name);
                    if (folder == null) {
                        folder = new LocalMediaFolder();
                        folder.setName(name);
                        folder.setPath(parent == null ? "" : parent.getAbsolutePath());
                        folder.setFirstImagePath(path);
                        folders.put(name, folder);
                    }
                    folder.getImages().add(media);
                    folder.setImageNum(folder.getImages().size());
                }
            } finally {
                cursor.close();
            }
        }
        List<LocalMediaFolder> result = new ArrayList<>();
        LocalMediaFolder allFolder = new LocalMediaFolder();
        allFolder.setName(mimeType == PictureConfig.TYPE_AUDIO ? "\u6240\u6709\u97f3\u9891" : "\u76f8\u673a\u80f6\u5377");
        allFolder.setImages(all);
        allFolder.setImageNum(all.size());
        if (!all.isEmpty()) allFolder.setFirstImagePath(all.get(0).getPath());
        result.add(allFolder);
        result.addAll(folders.values());
        listener.onAlbumsLoaded(result);
    }
}
