/*
 * Downloads an applet archive in a background AsyncTask, extracts it under the app's external
 * files directory, and reports the resulting applet path, or null, to a DownloadListener on the
 * main thread. doInBackground hands the first model to download, which resolves the path. In mode
 * 0 an already extracted applet is returned at once; otherwise any earlier extraction for that app
 * id is removed, and a cached zip named from the URL is reused or the URL is fetched into it.
 * unzip writes the entries into a folder named after the app id and deletes the archive, and
 * onPostExecute passes the path to notifyResult.
 */
package com.zalnonex.common.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.zclient.utils.RequestCodes;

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

public class AppletDownloadTask extends AsyncTask<DiscoverAppletsModel, Integer, String> {

    private Context context;
    private DownloadListener listener;
    /**
     * folder is the subfolder under the external files directory that holds all applets; url is
     * the archive source, used both to fetch and to name the cached zip.
     */
    private String folder, url;
    /**
     * Only 0 allows returning an already extracted applet; any other value forces re-extraction.
     */
    private int mode;

    public AppletDownloadTask(DownloadListener listener, int mode, String url, String folder, Context context) {
        this.listener = listener;
        this.mode = mode;
        this.url = url;
        this.folder = folder;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(DiscoverAppletsModel... params) {
        // Only the first model is used; calling execute with no models fails with an index
        // exception here.
        String filePath = download(params[0]);
        return filePath;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }

    @Override
    protected void onPostExecute(String filePath) {
        notifyResult(filePath);
    }


    /**
     * Override this method to process download progress
     *
     * @param values The download progress
     */
    protected void onProgress(Integer... values) {
    }

    /**
     * Do download
     *
     * @param params Input params
     * @return If download successfully, return the applet path; else return null.
     */
    protected String download(DiscoverAppletsModel... params) {
        return resolveAppletPath(params[0]);
    }

    /**
     * filePath will be null if download failed.
     *
     * @param filePath Download result
     */
    protected void notifyResult(String filePath) {
        if (listener != null) {
            listener.onResult(filePath);
        }
    }

    private String resolveAppletPath(DiscoverAppletsModel entity) {
        // getExternalFilesDir may return null when shared storage is unavailable, in which case no
        // path can be built and the task reports null.
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            return null;
        }
        String finalPath = externalDir.getAbsolutePath() + "/" + folder;
        // The app id and app url are joined with no separator between them, and this is the path
        // returned on success; for example folder "applets", id "42" and url "/index.html" give
        // <external>/applets/42/index.html.
        String path = finalPath + "/" + entity.getApp_id() + entity.getApp_url();
        if (mode == 0) {
            File appletFile = new File(path);
            if (appletFile.exists()) {
                System.out.println();
                return path;
            }else {
                // Clears the parent folder of the expected applet file before the archive is
                // extracted again.
                deleteRecursively(new File(path).getParentFile());
            }
        }
        try {
            URL url = new URL(this.url);
            File dirFile = new File(finalPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File f;
            // Any earlier extraction for this app id is wiped so the new archive extracts into an
            // empty folder.
            String folder = finalPath + "/" + entity.getApp_id();
            File appFile = new File(folder);
            if (appFile.exists()) {
                deleteRecursively(appFile);
            }
            String fn = RequestCodes.toFileName(this.url);
            // The zip sits beside the applet folders under a name derived from the URL by
            // RequestCodes.toFileName, so an archive already downloaded for the same URL is reused
            // instead of fetched.
            f = new File(finalPath + "/" + fn + ".zip");
            if (f.exists()) {
                // Progress is only published on this cached-archive path, 90 before extraction and
                // 100 after; the network path publishes none.
                publishProgress(90);
                try {
                    // The archive is deleted even if extraction throws; the IOException still
                    // reaches the outer catch and the task reports null.
                    unzip(f, finalPath, entity.getApp_id());
                } finally {
                    //删除已下载过的压缩包
                    deleteRecursively(f);
                }
                publishProgress(100);
            } else {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URLConnection conn = url.openConnection();
                    // Connect and read timeouts of 10 and 60 seconds make a stalled server surface
                    // as an IOException instead of blocking the worker thread.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(60000);
                    is = conn.getInputStream();
                    fos = new FileOutputStream(f);
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until the stream reports end of data.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    // A failed transfer leaves a partial zip, which is removed so a later run does
                    // not take it for a cached archive.
                    deleteRecursively(f);
                    return null;
                } finally {
                    // Each stream is closed on its own and close errors are ignored, so one
                    // failing close does not skip the other.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                        }
                    }
                }

                // An empty file means nothing was received; a non-empty file is extracted, and
                // unzip deletes it afterwards.
                if (f.length() > 0) {
                    unzip(f, finalPath, entity.getApp_id());
                } else {    //文件下载不全，说明出错
                    Log.e("Download", "*************文件不完整提示");
                    deleteRecursively(f);
                    return null;
                }
            }
            // The returned value is the path computed up front from the app id and app url.
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Extracts every entry of f into unZipPath/appId, creating that folder if needed, then deletes
     * f; if an IOException is thrown the stream is still closed but the archive stays in place.
     */
    public void unzip(File f, String unZipPath, String appId) throws IOException {
        String folder = unZipPath + "/" + appId;
        File appFile = new File(folder);
        if (!appFile.exists()) {
            appFile.mkdir();
        }
        ZipInputStream Zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(f)));
        try {
            byte[] buffer = new byte[1024];
            ZipEntry entry;
            while ((entry = Zin.getNextEntry()) != null) {
                String fileName = entry.getName();
                // Entries with __MACOSX anywhere in their name are skipped.
                if (fileName.contains("__MACOSX")) {
                    Zin.closeEntry();
                    continue;
                }
                // The canonical-path check below compares paths after ".." and links are resolved,
                // and requiring the trailing separator also rejects sibling names sharing the
                // prefix, such as folder 42 versus 42x.
                File file = new File(folder, fileName);
                // skip entries that would end up outside the target folder
                if (!file.getCanonicalPath().startsWith(appFile.getCanonicalPath() + File.separator)) {
                    Zin.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created on demand because a file entry may come before
                    // its directory entry, or without one.
                    file.getParentFile().mkdirs();
                    FileOutputStream os = new FileOutputStream(file);
                    try {
                        int b;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so each file gets only its own bytes.
                        while ((b = Zin.read(buffer)) != -1) {
                            os.write(buffer, 0, b);
                        }
                    } finally {
                        os.close();
                    }
                    Zin.closeEntry();
                }
            }
        } finally {
            Zin.close();
        }
        deleteRecursively(f);
    }

    /**
     * Deletes a file or a whole directory tree depth-first; a missing file is ignored and delete
     * results are not checked.
     */
    public void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed; such a directory, like
            // an empty one, gets a single delete attempt.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        file.delete();
    }

    /**
     * Receives the applet path, or null on failure, on the main thread through onPostExecute.
     */
    public interface DownloadListener {
        void onResult(String filePath);
    }
}
