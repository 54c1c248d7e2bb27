/*
 * Runs in the background to download a version.json file into the app's external files directory.
 * It returns the file's local path, or null when storage is unavailable or the download fails. Any
 * earlier copy is deleted first, so each run fetches the file again. Listener callbacks follow the
 * same order as in the relation downloader: onStart before the work, then onFinish and onSuccess
 * with a path that may be null.
 */
package com.zalnonex.common.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * version.json 下载器
 */

public class VersionCheckTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private VersionCheckListener listener;


    public VersionCheckTask(VersionCheckListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetch(params);
    }

    protected String fetch(String... params){
        // Only the first argument is read, as the URL.
        String path = params[0];
        return download(path);
    }

    @Override
    protected void onPreExecute() {
        if(listener!=null)
            listener.onStart();
    }

    @Override
    protected void onPostExecute(String path) {
        handleResult(path);
    }

    protected void handleResult(String path){
        if(listener!=null) {
            listener.onFinish();
            // onSuccess receives null on failure as well.
            listener.onSuccess(path);
        }
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values){

    }

    private String download(String url) {
        String path = null;
        try {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir == null) {
                return null;
            }
            String baseFilesDir = externalDir.getAbsolutePath() + "/SecretConsensusMap";
            // 删除旧的文件
            File oldFile = new File(baseFilesDir + "/version.json");
            // Clearing the old file here makes the exists check below false unless this delete
            // failed.
            if (oldFile.exists()) {
                deleteRecursively(oldFile);
            }
            URL tempURL = new URL(url);
            File versionFile = new File(baseFilesDir);
            if (!versionFile.exists()) {
                versionFile.mkdirs();
            }
            File imagePath = new File(baseFilesDir + "/version.json");
            // True only when the earlier delete left the file in place; its path is then returned
            // after another delete attempt.
            if (imagePath.exists()) {
                deleteRecursively(imagePath);
                path = imagePath.getAbsolutePath();
            } else {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URLConnection connection = tempURL.openConnection();
                    // Allows 10 s to connect and 60 s between reads; a timeout ends the task with
                    // null.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(60000);
                    is = connection.getInputStream();
                    fos = new FileOutputStream(imagePath);
                    byte[] buf = new byte[1024];
                    int ch;
                    while ((ch = is.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                    }
                } catch (IOException e) {
                    // 下载失败
                    return null;
                } finally {
                    // 关闭流
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // 忽略关闭异常
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // 忽略关闭异常
                        }
                    }
                }
                // A failed download returned null above and may leave a partial file, which the
                // next run deletes first; an empty response still yields a path to a zero-length
                // file.
                path = imagePath.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * Depth-first delete; in this class it is only given the single version.json file.
     */
    public void deleteRecursively(File path) {
        if (!path.exists()) {
            return;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null || files.length == 0) {
                path.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        path.delete();
    }


    public interface VersionCheckListener {
        void onStart();

        void onFinish();

        void onSuccess(String path);
    }
}
