/*
 * Drives the wallet-address scanner the way a caller starts it, for a result, and feeds it raw
 * greyscale frames through onFrame. A frame with no code must leave the scanner running. A frame
 * rendered from a QR code must finish it with RESULT_OK and the code's text under
 * "wallet_address". frameOf builds those frames from text so the test needs no camera.
 */
package com.zalnonex.common.acts.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Scanning a wallet address as the withdraw screens start the scanner: camera frames without a
 * code keep it open, the first frame showing a QR code returns its text as "wallet_address".
 */
@RunWith(RobolectricTestRunner.class)
public class ScanWalletActivityTest {

    /**
     * Renders text as a size×size QR code into one luminance byte per pixel, in row-major order:
     * dark modules become 0 and light ones 255. For size 200 the buffer holds 40000 bytes, and
     * pixel (x, y) sits at index y*200+x.
     */
    private static byte[] frameOf(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] luminance = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                luminance[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return luminance;
    }

    @Test
    public void theFirstFrameWithACodeReturnsItsAddress() throws Exception {
        Activity withdraw = Robolectric.setupActivity(Activity.class);
        // Starting the scanner from a real activity with a request code lets Robolectric record
        // the intent, so the scanner is built from exactly the intent a caller would send.
        withdraw.startActivityForResult(new Intent(withdraw, ScanWalletActivity.class), 7);
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        ScanWalletActivity scanner = Robolectric.buildActivity(ScanWalletActivity.class, intent).setup().get();

        byte[] blank = new byte[200 * 200];
        // Every byte is 255, so the frame is uniformly light and holds no code to decode.
        java.util.Arrays.fill(blank, (byte) 255);
        scanner.onFrame(blank, 200, 200);
        assertFalse(scanner.isFinishing());

        scanner.onFrame(frameOf("0x1f2e3d4c5b6a79880716253443526170", 200), 200, 200);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("0x1f2e3d4c5b6a79880716253443526170", shadowOf(scanner).getResultIntent().getStringExtra("wallet_address"));
    }
}
