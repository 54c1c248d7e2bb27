/*
 * Runs the camera preview on a SurfaceView and tries to decode a QR code in every preview frame.
 * The camera is opened when the surface is created, or again in onResume if the surface survived a
 * pause, and released when the surface is destroyed and on each pause. Frames arrive in
 * onPreviewFrame and go through onFrame to one shared, hint-configured reader. The first decoded
 * text ends the scan through onScanned, which builds the result from the intent's fromApplet flag
 * and finishes.
 */
package com.zalnonex.common.acts.wallet;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the camera and hands its text back: to the wallet screens as
 * "wallet_address", to a mini program (started through {@link #start}) as "INTENT_KEY_result"
 * together with the request it came with, "INTENT_KEY_javascriptParamsModel".
 */
public class ScanWalletActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Used both for the request the opener passes in and for the copy sent back with the result.
     */
    private static final String KEY_PARAMS = "INTENT_KEY_javascriptParamsModel";
    private static final String KEY_RESULT = "INTENT_KEY_result";
    /**
     * Chooses which result keys onScanned uses; when absent, it counts as false.
     */
    private static final String KEY_FROM_APPLET = "fromApplet";

    /**
     * One reader reused for every frame, with its state reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    /**
     * Set on the first successful decode, so frames still in flight cannot set a second result.
     */
    private boolean finished;

    public static void start(Activity activity, int requestCode, BaseJavascriptParamsModel model, boolean fromApplet) {
        Intent intent = new Intent(activity, ScanWalletActivity.class);
        // Read back with getSerializableExtra when the result is built.
        intent.putExtra(KEY_PARAMS, model);
        intent.putExtra(KEY_FROM_APPLET, fromApplet);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_wallet);
        Toolbar toolbar = findViewById(R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are looked for, so other barcode types in view are ignored.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        SurfaceView preview = findViewById(R.id.scan_preview);
        // The camera is opened only once the surface exists, because the preview needs a display
        // to draw to.
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera, and gives null when the device has none, in
            // which case no preview starts.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases the camera and leaves the
            // screen without a preview.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive after a result, or with no data, are dropped.
        if (finished || data == null) {
            return;
        }
        // The size is read for each frame so the luminance source matches the frame's real
        // dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        onFrame(data, size.width, size.height);
    }

    /**
     * Decodes one grey-scale (NV21 luminance) frame; the first QR code found ends the scan.
     */
    public void onFrame(byte[] luminance, int width, int height) {
        try {
            // Uses the whole frame with no crop and no mirroring; only the first width*height
            // bytes, the Y plane at the start of NV21, are read, for example 307200 bytes for a
            // 640x480 preview.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            // decodeWithState keeps the QR-only hints set in onCreate instead of setting them
            // again on every frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            onScanned(result.getText());
        } catch (NotFoundException notYet) {
            // no code in this frame: keep scanning
        } finally {
            // Runs on both a hit and a miss, so no state from one frame carries into the next.
            reader.reset();
        }
    }

    private void onScanned(String text) {
        finished = true;
        Intent data = new Intent();
        // A mini-program caller gets its own request back beside the text, so it can match the
        // answer to what it asked for.
        if (getIntent().getBooleanExtra(KEY_FROM_APPLET, false)) {
            data.putExtra(KEY_PARAMS, getIntent().getSerializableExtra(KEY_PARAMS));
            data.putExtra(KEY_RESULT, text);
        } else {
            // Wallet screens read the scanned text as an address under this key.
            data.putExtra("wallet_address", text);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before release, so no frame reaches onPreviewFrame for a
            // camera that is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Null marks the camera as closed, which is what onResume checks before reopening.
            camera = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera whenever the screen leaves the foreground.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.scan_preview)).getHolder();
        // If the surface outlived the pause, surfaceCreated will not fire again, so it is called
        // here; the null check prevents opening the camera twice.
        if (camera == null && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }
}
