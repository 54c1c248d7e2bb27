/*
 * Shows the image whose Uri arrives as the intent data in a ClipViewLayout. When the user presses
 * OK, it clips the image, writes the result as a JPEG at quality 90 into
 * CircleConstant.saveCompressFilePath, and posts an EventEntity on RxBus. On Android N and later
 * the event carries the file's absolute path; on older versions it carries a file Uri. The
 * activity registers on RxBus in onCreate and unregisters in onDestroy.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.picture.entity.EventEntity;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.view.ClipViewLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CommunityClipImageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CommunityClipImageActivity";
    private ClipViewLayout clipView;
    private ImageView backButton;
    private TextView okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //支持Eventbus
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        setContentView(R.layout.activity_community_clip_image);
        initViews();
    }

    public void initViews() {
        clipView = (ClipViewLayout) findViewById(R.id.clipViewLayout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        okButton = (TextView) findViewById(R.id.tv_clip_ok);

        //设置点击事件监听器
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The source image Uri is taken from the launching intent's data.
        clipView.setImageSrc(getIntent().getData());
    }

    @Override
    public void onClick(View v) {
        // The back icon closes without saving. The OK text triggers the clip and save.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_clip_ok) {
            saveClippedImage();
        }
    }

    //保存剪裁结果
    private void saveClippedImage() {
        Bitmap zoomedCropBitmap = clipView.clip();
        // If clipping yields nothing, the error is logged and the screen stays open, with no file
        // written and no event sent.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }

        // Creates the output folder on first use so the FileOutputStream below can open a new file
        // in it.
        File dir = new File(CircleConstant.saveCompressFilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name comes from a formatted string resource filled with the current
        // milliseconds, so each save gets a new file.
        File file = new File(CircleConstant.saveCompressFilePath, getResources().getString(R.string.compress_file_name, String.valueOf(System.currentTimeMillis())));

        // From API 24 the file is written with a plain FileOutputStream and reported by
        // absolutePath. Below that it is written through the ContentResolver and reported as a Uri
        // in imageCropPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the file cannot be created, the method returns before posting, so no listener
                // receives a path and the activity stays open. The finally block still runs.
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both branches post the same event code; they differ only in which field holds the
            // location.
            EventEntity event = new EventEntity(2789);
            event.absolutePath = file.getAbsolutePath();
            RxBus.getInstance().post(event);
            finish();
            return;
        }
        Uri saveUri = Uri.fromFile(file);
        if (saveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(
                        saveUri);
                if (outputStream != null) {
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                            outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + saveUri, ex);
                // On a write error it logs and returns without posting or finishing.
                return;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            EventEntity event = new EventEntity(2789);
            event.imageCropPath = saveUri;
            RxBus.getInstance().post(event);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the destroyed activity gets no further bus events.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
