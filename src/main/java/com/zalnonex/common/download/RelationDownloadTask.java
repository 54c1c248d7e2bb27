/*
 * Runs in the background to fetch a zip of the relation page into the app's external files
 * directory, unpack it, and return the local path of its index.html. download tries three cases in
 * order: an index already unpacked, a leftover zip to unpack, or a fresh download that is then
 * unpacked. It returns null when storage is unavailable or the download fails. If a listener is
 * set, it gets onStart before the work, then onFinish and onSuccess with the path, which may be
 * null. Progress is published only when a leftover zip is unpacked, and the progress hook does
 * nothing with it.
 */
package com.zalnonex.common.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Relation 下载器
 */

public class RelationDownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private RelationDownloadListener listener;


    public RelationDownloadTask(RelationDownloadListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetch(params);
    }

    protected String fetch(String... params){
        // Only the first argument is read, as the URL; executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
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

    /**
     * onSuccess is called with null on failure too, so the listener must check the path.
     */
    protected void handleResult(String path){
        if(listener!=null) {
            listener.onFinish();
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
            // getExternalFilesDir returns null when shared storage is unavailable; the task then
            // reports null.
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir == null) {
                return null;
            }
            String baseFilesDir = externalDir.getAbsolutePath() + "/SecretConsensusMap";

            // 已解压过则直接返回
            File file = new File(baseFilesDir + "/relation/index.html");
            if (file.exists()) {
                path = file.getAbsolutePath();
                return path;
            }
            // Built before the zip checks, so a malformed URL throws MalformedURLException, an
            // IOException, even when a leftover zip exists, and path stays null.
            URL tempURL = new URL(url);
            // 先下载保存在sdcard
            File relationFile = new File(baseFilesDir);
            if (!relationFile.exists()) {
                relationFile.mkdirs();
            }
            // 删除旧的目录
            File oldFile = new File(baseFilesDir + "/relation");
            // Reached only when index.html is missing, so any relation directory here lacks its
            // index and is cleared before unpacking again.
            if (oldFile.exists()) {
                deleteRecursively(oldFile);
            }

            File imagePath = new File(baseFilesDir + "/relation.zip");
            // A zip left from an earlier run is unpacked instead of downloading again; the finally
            // removes it even if unzip throws, so a bad zip is fetched afresh next time.
            if (imagePath.exists()) {
                publishProgress(90);
                try {
                    unzip(imagePath, baseFilesDir + "/relation");
                } finally {
                    deleteRecursively(imagePath);
                }
                publishProgress(100);
                path = baseFilesDir + "/relation/index.html";
            } else {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URLConnection connection = tempURL.openConnection();
                    // Allows 10 s to connect and 60 s between reads; a timeout surfaces as an
                    // IOException and is handled by the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(60000);
                    is = connection.getInputStream();
                    fos = new FileOutputStream(imagePath);
                    // Copies in 1 KB chunks, writing only the ch bytes that each read returned.
                    byte[] buf = new byte[1024];
                    int ch;
                    while ((ch = is.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                    }
                } catch (IOException e) {
                    // 下载失败
                    deleteRecursively(imagePath);
                    // The partial zip was removed above, so the next run downloads again instead
                    // of unpacking a truncated file.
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
                // An empty response leaves a zero-length file, which is removed while path stays
                // null; a non-empty one is unpacked, and unzip deletes the zip itself.
                if (imagePath.length() > 0) {
                    unzip(imagePath, baseFilesDir + "/relation");
                    path = baseFilesDir + "/relation/index.html";
                } else {
                    deleteRecursively(imagePath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 解压 "*.zip" 到指定目录下
     */
    public void unzip(File file, String path) throws IOException {
        File desFile = new File(path);
        if (!desFile.exists()) {
            // mkdir creates only the last directory, so the parent must exist; download creates
            // baseFilesDir before calling this.
            desFile.mkdir();
        }
        // The trailing separator makes the prefix check reject siblings, e.g. a canonical path
        // under relation2 does not match relation/.
        String desCanonicalPath = desFile.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        ZipEntry entry = null;
        File target = null;
        FileOutputStream fos = null;
        byte[] buffer = new byte[1024];
        try {
            while ((entry = zin.getNextEntry()) != null) {
                String entryName = entry.getName();
                target = new File(path, entryName);
                // 跳过会解压到目标目录之外的条目
                if (!target.getCanonicalPath().startsWith(desCanonicalPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent directories are created because a file entry can come before its
                    // directory entry, or without one.
                    target.getParentFile().mkdirs();
                    // One stream per file entry, closed right after it is written; the finally
                    // closes the last one again if writing was interrupted.
                    fos = new FileOutputStream(target);

                    while (true) {
                        int len = zin.read(buffer);
                        if (len == -1) {
                            break;
                        } else {
                            fos.write(buffer, 0, len);
                        }
                    }
                    fos.close();
                    zin.closeEntry();
                }
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
            zin.close();
        }
        // 删除下载的文件
        deleteRecursively(file);
    }

    /**
     * Deletes depth first so each directory is empty when its own delete runs; the results of
     * File.delete are not checked.
     */
    public void deleteRecursively(File path) {
        if (!path.exists()) {
            return;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            // listFiles returns null on an I/O error; the directory delete is then attempted as if
            // it were empty.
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


    /**
     * onFinish and onSuccess are called back to back after the task, in that order.
     */
    public interface RelationDownloadListener {
        void onStart();

        void onFinish();

        void onSuccess(String path);
    }
}
