/*
 * Shows the support contact text, which copies to the clipboard when tapped, and hides a
 * file-logging switch behind rapid taps on the title. Fifteen quick taps in a non-debuggable build
 * turn logging into a secret_log cache directory on or off, store the choice, and show or hide the
 * log row. Tapping the log row zips the non-empty log directory and each non-empty subdirectory of
 * secret_log on an io thread, then shares each archive and deletes what was zipped. The
 * compressing flag keeps one compression running at a time.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.FileLogOutput;
import com.cydelor.log.InternalLog;


import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.ShareUtils;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.house.utils.AppUtils;
import com.zalnonex.res.ResourceUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContactUsActivity extends BaseActivity {

    private TextView titleView;
    private LinearLayout contactLayout;
    private TextView contactText;
    private LinearLayout logLayout;
    private TextView logText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        toolbar = (Toolbar) ResourceUtils.ViewFinder.findView(this, R.id.verificaiton_center_tool);
        titleView = (TextView) ResourceUtils.ViewFinder.findView(this, R.id.verificaiton_center_title);
        contactLayout = (LinearLayout) ResourceUtils.ViewFinder.findView(this, R.id.ll_contact_us);
        contactText = (TextView) ResourceUtils.ViewFinder.findView(this, R.id.tv_contact_us);

        setToolbarNavigation(toolbar, this);

        setupSecretClick(titleView);

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyContactText();
            }
        });


        logLayout = (LinearLayout) ResourceUtils.ViewFinder.findView(this, R.id.ll_log_us);
        logText = (TextView) ResourceUtils.ViewFinder.findView(this, R.id.tv_log_us);

        // The stored flag, defaulting to false, decides on every start whether the log row shows,
        // so an earlier switch survives restarts.
        updateLogVisibility(UserUtils.isSecretLogEnabled(getApplicationContext(), false));
    }

    private Toolbar toolbar;

    private int clickCount = 0; //点击次数
    private long lastClickTime = 0; //最后点击的时间

    private void copyContactText() {
        AppUtils.copyToClipboard(ContactUsActivity.this, contactText.getText(), R.string.personal_wallet_trans_tip_ele, "secret");
    }

    /**
     * Counts taps on the title and toggles the hidden log switch on the fifteenth quick tap; a
     * null title is left untouched.
     */
    private void setupSecretClick(TextView mTitle) {
        if (mTitle == null) {
            return;
        }
        mTitle.setClickable(!isDebuggable());
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long clickTime = System.currentTimeMillis(); //记录一下点击的时间
                // A tap counts when it is the first or comes within 500 ms of the previous one. A
                // slower tap resets the count to 0 and does nothing else, so the next tap starts
                // again at 1. Taps at 0, 300 and 600 ms count 1, 2, 3; a tap at 1200 ms resets.
                if (clickCount == 0 || (clickTime - lastClickTime) < 500L) {
                    clickCount++; //如果是第一次点击，或者连续点击,点击次数增加
                    lastClickTime = clickTime;//更新最后一次点击的时间
                } else {
                    clickCount = 0; //否则次数从新开始
                    return;
                }
                // Only a count of exactly 15 toggles. Further quick taps reach 16 and up without
                // effect until a slow tap resets the count. Debuggable builds never toggle.
                if (clickCount == 15 && !isDebuggable()) {

                    boolean enable = UserUtils.isSecretLogEnabled(mTitle.getContext(), false);
                    if (!enable) {

                        //启动日志
                        try {
                            String logPath;
                            // Uses the external cache when storage is mounted or not removable,
                            // otherwise the internal cache. The share handler makes the same
                            // choice, so both find the same secret_log directory.
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                                    || !Environment.isExternalStorageRemovable()) {
                                logPath = getApplicationContext().getExternalCacheDir().getPath();
                            } else {
                                logPath = getApplicationContext().getCacheDir().getPath();
                            }
                            File secretDir = new File(logPath + File.separator + "secret_log");
                            // Creates secret_log and any missing parents before the file output is
                            // pointed at it.
                            secretDir.mkdirs();
                            FileLogOutput logFileParams = new FileLogOutput(getApplicationContext(), secretDir.getAbsolutePath(), false, FileLogOutput.defaultMaxBufferSize(), FileLogOutput.defaultMaxFileSize(), LogUtils.INSTANCE);
                            InternalLog.setOutput(logFileParams);

                            ToastUtils.showToast(ContactUsActivity.this, R.string.dark_mode_enabled);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //关闭日志
                        InternalLog.setOutput(FileLogOutput.disabled());
                        // Turning off swaps in the disabled output; files already written stay on
                        // disk.
                        ToastUtils.showToast(ContactUsActivity.this, R.string.dark_mode_disabled);
                    }
                    // The row visibility and the stored flag take the opposite of the state read
                    // above.
                    updateLogVisibility(!enable);
                    UserUtils.setSecretLogEnabled(mTitle.getContext(), !enable);
                }

            }
        });

    }

    /** A debuggable build logs anyway, so it has no hidden log switch. */
    private boolean isDebuggable() {
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * When true, shows the log row and attaches its share handler; when false, hides the row. It
     * runs on create and on every toggle, and setOnClickListener replaces the earlier handler
     * rather than adding another.
     */
    private void updateLogVisibility(boolean secretOpen) {
        if (secretOpen) {
            logLayout.setVisibility(View.VISIBLE);
            logLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String logPath;
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                            logPath = getExternalCacheDir().getPath();
                        } else {
                            logPath = getCacheDir().getPath();
                        }

                        File secretDir = new File(logPath + File.separator + "secret_log");

                        File logDir = new File(logPath + File.separator + "log");
                        // Compression starts if either directory exists, and compressLogsAsync
                        // skips empty ones itself. With neither present, only a toast appears.
                        if(logDir.exists() || secretDir.exists()) {
                            // A tap while a run is active is ignored; only the subscribers in
                            // compressLogsAsync clear the flag.
                            if(!compressing) {
                                compressing = true;
                                showProgressDialog();
                                compressLogsAsync(logPath, secretDir);
                            }
                        } else {
                            ToastUtils.showToast(ContactUsActivity.this, "not find");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            logLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Set and cleared only on the main thread, by the row's tap handler and by the subscribers
     * that observe on the main thread.
     */
    boolean compressing = false;

    /**
     * Zips, shares and deletes on an io thread, then returns to the main thread to clear
     * compressing and close the progress dialog, on success or on error.
     */
    @SuppressLint("AutoDispose")
    private void compressLogsAsync(String logPath, File secretDir) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                try {
                    File logDir = new File(logPath + File.separator + "log");
                    // Only a directory with at least one entry is zipped; an empty or absent log
                    // directory is skipped.
                    boolean logDirExists = logDir.exists() && logDir.isDirectory() && logDir.list() !=null && logDir.list().length>0;

                    if (logDirExists) {
                        // The archive goes beside the log directory, named log:<millis>.zip, so
                        // each run writes a new file.
                        File logF = new File(logDir.getParent(), logDir.getName() + ":" + System.currentTimeMillis() + ".zip");
                        System.out.println("压缩3：logF:" + logF.getAbsolutePath());
                        boolean logZipFlag = zipFiles(logDir.listFiles(), logF);
                        System.out.println("压缩4：flag:" + logZipFlag);
                        // Sharing and deletion happen only after a successful zip, so a failed zip
                        // keeps the logs for another try.
                        if (logZipFlag) {
                            ShareUtils.shareFile(ContactUsActivity.this, logF);
                            deleteRecursively(logDir);
                        }
                    }
                    // The child list is read once, before the loop, so archives written into
                    // secret_log during the loop are not revisited. Plain files, including earlier
                    // archives, fail the directory check and are left alone.
                    File[] files = secretDir.listFiles();
                    // listFiles gives null when secret_log is missing, which makes length 0 and
                    // skips the loop.
                    int length = files == null ? 0 : files.length;
                    for (int j = length - 1; j >= 0; j--) {
                        File file = files[j];
                        boolean dirExists = file.exists() && file.isDirectory() && file.list() !=null && file.list().length>0;
                        if (dirExists) {
                            String fileName = file.getName();
                            // Each subdirectory's archive is written inside secret_log itself as
                            // <name>:<millis>.zip.
                            File f = new File(secretDir, fileName + ":" + System.currentTimeMillis() + ".zip");
                            System.out.println("压缩1：f:" + f.getAbsolutePath());
                            boolean flag = zipFiles(file.listFiles(), f);
                            System.out.println("压缩2：flag:" + flag);

                            if (flag) {
                                ShareUtils.shareFile(ContactUsActivity.this, f);

                                deleteRecursively(file);
                            }
                        }
                    }
                    System.out.println("压缩完成：length:" + length);
                    // The emitted 1 only signals completion; the subscriber does not use its
                    // value.
                    emitter.onNext(1);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("压缩出错：" + e.getLocalizedMessage());
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        // Both outcomes clear compressing and close the dialog, so the row accepts
                        // a new tap.
                        compressing = false;

                        dismissProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        compressing = false;
                        dismissProgressDialog();
                    }
                });


    }

    /**
     * srcFiles 需要压缩的文件列表
     * zipFile 压缩后的文件
     */
    public boolean zipFiles(File[] srcFiles, File zipFile) {
        System.out.println("压缩后的文件：" + zipFile);
        // flag turns true only after every source has been passed to addToZip. A read error inside
        // one file is caught there and does not keep flag false.
        boolean flag = false;
        // 创建Zip包
        ZipOutputStream zipOut = null;
        BufferedOutputStream out = null;
        FileOutputStream fileOut = null;
        try {

            // 打开Zip文件输出流
            fileOut = new FileOutputStream(zipFile);
            out = new BufferedOutputStream(fileOut);
            zipOut = new ZipOutputStream(out);

            // srcFiles must not be null; both callers pass the listing of a directory already
            // checked to be non-empty.
            for (File srcFile : srcFiles) {
                String prefix;
                try {
                    String zipName = zipFile.getName();
                    // Every entry goes under a folder named after the archive: log:123.zip gives
                    // the prefix log:123/. A name without .zip makes lastIndexOf return -1, so
                    // substring throws and the prefix falls back to empty.
                    prefix = zipName.substring(0, zipName.lastIndexOf(".zip")) + File.separator;
                } catch (Exception e) {
                    e.printStackTrace();
                    prefix = "";
                }
                addToZip(srcFile.getAbsolutePath(), zipOut, prefix);

            }
            flag = true;
        } catch (IOException e) {
            System.out.println("压缩文件异常!:" + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                // Closing the zip stream first writes its central directory and closes the streams
                // beneath it, so the later closes repeat on closed streams.
                if (zipOut != null) {
                    zipOut.close();
                }
                if (out != null) {
                    out.close();
                }
                if (fileOut != null) {

                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("压缩文件结束:" + flag);
        return flag;
    }

    /**
     * 深度遍历路径,用于压缩文件的工作   filePath 文件的绝对路径    zipOut 压缩包   prefix 前缀
     */
    public void addToZip(String filePath, ZipOutputStream zipOut, String prefix) throws IOException {
        File file = new File(filePath);// 获得 filePath 的文件对象
        System.out.println("压缩：filePath:" + filePath);
        if (file.isDirectory()) {// 若 filePath 指向的是一个目录(下面还有很多文件或目录)
            if (file.listFiles().length == 0) {
                // 若 filePath 指向的是一个空目录，也要将其加入到压缩包中
                System.out.println("压缩：filePath1 length:" + file.length());
                // The trailing separator is what marks this entry as a directory.
                zipOut.putNextEntry(new ZipEntry(prefix + file.getName() + File.separator));
                zipOut.closeEntry();
            } else {
                // 拼接 prefix，目的是为了同上形成一个只有file.getName()的压缩包
                prefix = prefix + file.getName() + File.separator;
                System.out.println("压缩：filePath2 prefix:" + prefix);
                // 递归调用此方法，深度遍历路径
                for (File srcFile : file.listFiles())
                    addToZip(srcFile.getAbsolutePath(), zipOut, prefix);
            }
        } else {// 若 filePath 指向的是文件
            FileInputStream in = null;
            try {
                System.out.println("压缩：filePath3 length:" + file.length());
                // 打开文件输入流
                in = new FileInputStream(file);
                // 新建一个压缩实体，prefix + file.getName() 表示：生成 zip 文件中，该文件的路径描述
                zipOut.putNextEntry(new ZipEntry(prefix + file.getName()));
                // 读取源文件内容到压缩文件
                int len = 0;
                // Copies in 2048-byte blocks until read returns -1 at end of file.
                byte[] buffer = new byte[2048];
                while ((len = in.read(buffer)) > 0)
                    zipOut.write(buffer, 0, len);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("压缩：filePath4:" + file.getAbsolutePath());
            } finally {
                System.out.println("压缩：filePath5");
                if (zipOut != null){
                    try {
                        // closeEntry runs even after a read failure, so the next putNextEntry
                        // starts from a closed entry.
                        zipOut.closeEntry();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (in != null) {
                    in.close();
                }
            }
        }
    }

    /**
     * 递归删除文件
     */
    private void deleteRecursively(File f) {
        // A file or empty directory is deleted directly. Otherwise the children go first, since
        // File.delete fails on a non-empty directory. f must exist, because list() returns null
        // for a missing path.
        if (f.isFile() || f.list().length == 0) {
            f.delete();
        } else {
            File[] files = f.listFiles();
            for (File file : files) {
                deleteRecursively(file);
            }
            f.delete();
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

}
