/*
 * Drives the media picker on its camera tab and checks that taking a photo finishes the picker
 * with one saved image as its result. The test sets the app's file folders first, checks the
 * take-photo radio button, and taps the first child of the camera view. It then reads the result
 * code and media list off the activity shadow, and destroys the screen itself because the class
 * has no setUp or tearDown.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cydelor.zclient.circle.R;
import com.zalnonex.common.model.circle.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import backend.TestBackend;

/** The publish screen's media picker, on its camera tab: a photo taken comes back as the selection. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {
    @Test
    public void aTakenPhotoIsReturnedToThePublishScreen() {
        TestBackend.forgetLastTap();
        // The circle tab sets the app's file folders before any of its screens opens.
        com.zalnonex.common.model.circle.CircleConstant.setPackageName(CircleTestSupport.app());
        Intent intent = new Intent(CircleTestSupport.app(), ImagesSelectActivity.class).putExtra("key_select_media_type", 1);
        org.robolectric.android.controller.ActivityController<ImagesSelectActivity> screen =
                Robolectric.buildActivity(ImagesSelectActivity.class, intent).setup();
        ImagesSelectActivity picker = screen.get();
        ((RadioButton) picker.findViewById(R.id.rbTakePhoto)).setChecked(true);
        // Idling lets the tab switch run, so the camera view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup camera = picker.findViewById(R.id.jcameraview);
        CircleTestSupport.tap(camera.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(picker);
        // The picker is expected to finish with result code 7, and PictureSelector reads the
        // chosen media from its result intent.
        assertEquals(7, shadow.getResultCode());
        List<LocalMedia> photos = PictureSelector.getResultMedia(shadow.getResultIntent());
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0).getPath()).isFile());
        // The photo must be a real file under TAKE_PHOTO_DIR, which depends on setPackageName
        // having run first.
        assertTrue(photos.get(0).getPath().startsWith(com.zalnonex.common.model.circle.CircleConstant.TAKE_PHOTO_DIR));
        // Closed here because the class has no tearDown to do it.
        screen.pause().stop().destroy();
    }
}
