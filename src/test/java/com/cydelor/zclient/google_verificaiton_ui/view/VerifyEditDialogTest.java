/*
 * Exercises VerifyEditDialog on a bare Robolectric activity. One test pastes codes from the
 * clipboard in authenticator mode. The other starts the get-code countdown in email mode and then
 * switches modes. Idling the main looper after each click lets posted work run before the check.
 */
package com.cydelor.zclient.google_verificaiton_ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.cydelor.zclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Entering a Google-authenticator code: a pasted code is taken as its digits, and the full code is
 * reported to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyEditDialogTest {

    @Test
    public void pastedCodeIsReportedOnceAllDigitsAreIn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VerifyEditDialog dialog = new VerifyEditDialog(activity);
        AtomicReference<String> reported = new AtomicReference<>();
        dialog.show();
        dialog.showGoogleCodeMode();
        // The listener is set after the mode is chosen; reported stays null until the dialog
        // reports a code.
        dialog.setCodeListener(reported::set);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "12 34" gives only four digits, too few for a full code, so nothing may be reported.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "12 34"));
        dialog.findViewById(R.id.tv_paste).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("an incomplete code is not reported", reported.get());

        // Non-digits are dropped: "Code: 123 456" gives 123456, six digits, which completes the
        // code.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "Code: 123 456"));
        dialog.findViewById(R.id.tv_paste).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("123456", reported.get());
    }

    @Test
    public void aRunningEmailCountdownDoesNotBringBackTheGetCodeButtonInAuthenticatorMode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VerifyEditDialog dialog = new VerifyEditDialog(activity);
        dialog.show();
        dialog.showEmailCodeMode();
        // The countdown starts in email mode. Authenticator mode is then chosen, and idling 61
        // seconds lets the countdown's later steps fire; the button must stay GONE afterwards.
        dialog.findViewById(R.id.tv_get_code).performClick();
        dialog.showGoogleCodeMode();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.tv_get_code).getVisibility());
    }
}
