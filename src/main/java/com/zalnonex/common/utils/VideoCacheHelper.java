/*
 * Keeps the on-disk video cache and its LiteOrm records in step through MomentCacheDb. recordPlay
 * and createVideoFile write or update one MomentDetailModel per cache key. cleanCache expires and
 * trims records in the background, then deletes every file in the app's external Downloads
 * directory that no record points to. A record is linked to its file only through the absolute
 * path stored as videoPath.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.os.Environment;

import com.zalnonex.common.model.circle.MomentDetailModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoCacheHelper {
    public static void recordPlay(MomentDetailModel moment, String cacheKey, final String filePath, final long fileSize, boolean isPreview) {
        // A stored record for the key takes precedence and keeps its own fields; the passed moment
        // is used, with key, path and size filled in, only on the first play.
        MomentDetailModel model = MomentCacheDb.getMomentByKey(cacheKey);
        if (model == null) { //第一次播放，进行记录
            moment.setKey(cacheKey);
            moment.setVideoPath(filePath);
            moment.setFileSize(fileSize);
            model = moment;
        }
        if (isPreview) model.setVideoPath(filePath);
        // Every call bumps playCount and sets playTime to now; cleanCache uses playTime for its
        // seven-day expiry.
        model.setPlayCount(model.getPlayCount() + 1);
        model.setPlayTime(System.currentTimeMillis());
        MomentCacheDb.save(model);
    }

    public static File createDownloadFile(Context context) throws IOException {
        // The name is the current time in milliseconds; such files are not recorded as moments, so
        // cleanCache's orphan sweep deletes them unless some record's videoPath matches.
        File download = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), System.currentTimeMillis() + "");
        if (!download.exists())
            download.createNewFile();
        return download;
    }

    public static File createVideoFile(MomentDetailModel moment, Context context, String key, final long fileSize) throws IOException {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name is key plus .mp4, so calls with the same key reuse one file; recordPlay runs as
        // a preview, so the stored path points at this file.
        File image = new File(externalFilesDir, key + ".mp4");

        if (!image.exists()) {
            image.createNewFile();
        }
        recordPlay(moment, key, image.getAbsolutePath(), fileSize, true);
        return image;
    }


    /**
     * 清理缓存数据
     */
    public static void cleanCache(final Context context) {
        // All work runs in TaskRunner's doInBackground; onSuccess and onError are empty, so the
        // result and any error are ignored.
        TaskRunner.execute(new TaskRunner.AsyncCallback<Object>() {
            @Override
            public Object doInBackground() {
                long size = 0;
                ArrayList<MomentDetailModel> allMoments = MomentCacheDb.getAllMoments();
                //检查文件是否存在，如果不存在删除数据库数据
                for (MomentDetailModel moment : allMoments) {
                    long fileSize = moment.getFileSize();
                    // Only records with fileSize 0 are checked for a missing file, and such a
                    // record is removed from the database when its file is gone.
                    if (fileSize == 0) {
                        File file = new File(moment.getVideoPath());
                        //异常记录清除
                        if (!file.exists()) {
                            MomentCacheDb.delete(moment);
                        }
                    }
                }

                long currentTimeMillis = System.currentTimeMillis();
                for (MomentDetailModel moment : allMoments) {
                    //7天过期
                    if (currentTimeMillis - moment.getPlayTime() > 1000 * 60 * 60 * 24 * 7) {
                        MomentCacheDb.delete(moment);
                        continue;
                    }
                    // The size budget is 200*1024*1024 = 209,715,200 bytes, filled in query order:
                    // with sizes of 150, 80 and 40 MiB, 150 is kept, 80 is deleted (230 > 200) and
                    // 40 is kept (190).
                    if (moment.getFileSize() + size > 200 * 1024 * 1024) {
                        MomentCacheDb.delete(moment);
                        continue;
                    }
                    size += moment.getFileSize();
                }

                //检测文件如果未被记录的 删除
                deleteOrphans(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), MomentCacheDb.getAllMoments());
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * Walks dir recursively and deletes each regular file whose absolute path no record
     * references, keeping the directories; cleanCache passes a fresh query, so files of records it
     * just deleted are removed too, and a missing dir returns at once.
     */
    private static void deleteOrphans(File dir, ArrayList<MomentDetailModel> moments) {
        if (!dir.exists()) return;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteOrphans(file, moments);
                }
            }
        } else {
            if (!isReferenced(dir, moments)) {
                dir.delete();
            }
        }
    }

    /**
     * Uses exact string comparison with videoPath, so a path stored in a form different from
     * getAbsolutePath() does not count as a reference.
     */
    private static boolean isReferenced(File file, ArrayList<MomentDetailModel> moments) {
        // 检查文件是否被引用
        for (MomentDetailModel moment : moments) {
            if (file.getAbsolutePath().equals(moment.getVideoPath())) {
                return true;
            }
        }
        return false;
    }

}
