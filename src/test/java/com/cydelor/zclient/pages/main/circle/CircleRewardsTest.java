/*
 * Opens the rewards screen and taps its bottom bar to show the donate dialog. It fills the dialog
 * in, submits it and checks the toast the page shows with the result. No backend is started; only
 * the tap clock is reset.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cydelor.zclient.circle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Rewards: the donate sheet hands the chosen amount, message and anonymity back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CircleRewardsTest {
    @Test
    public void donateReportsTheChosenAmount() {
        // Clears the last recorded tap, so the first tap here is not dropped as too close to a tap
        // from an earlier test.
        TestBackend.forgetLastTap();
        CircleRewardsActivity activity = Robolectric.buildActivity(CircleRewardsActivity.class).setup().get();
        CircleTestSupport.tap(activity.findViewById(R.id.bottom_layout));
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The dialog sits in the same manager as the page fragment, so it is found there as the
        // first DialogFragment.
        DialogFragment sheet = (DialogFragment) page.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        View root = sheet.getView();
        ((RadioButton) root.findViewById(R.id.rb_100)).setChecked(true);
        ((EditText) root.findViewById(R.id.edit_text)).setText("谢谢分享");
        CircleTestSupport.tap(root.findViewById(R.id.button));
        ShadowLooper.idleMainLooper();

        // The toast is compared as one exact string, so any change in how the amount, message or
        // anonymity flag is written breaks the test. Anonymity is left at its default, false.
        assertEquals("text: 谢谢分享 value: 0.00000100 匿名：false", ShadowToast.getTextOfLatestToast());
    }
}
