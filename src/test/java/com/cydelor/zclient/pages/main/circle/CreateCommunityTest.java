/*
 * Drives the community creation screen under Robolectric against a test backend that is started
 * and signed in as u-1 before each test, and stopped after it. All three tests open the screen
 * through openWithIcon, which posts a cropped icon on the RxBus the way the crop screen does, then
 * work the name field and the 完成 button. Only the named-community test waits on the backend: it
 * polls until the screen finishes, then reads the community back by name from the backend's circle
 * routes. The other two tests check only the name field and the button.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.CreateCommunityActivity;
import com.picture.entity.EventEntity;
import com.zalnonex.common.utils.rxbus2.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Backend;
import backend.TestBackend;

/** Creating a community: with an icon and a name it is made on the server; without a name 完成 takes no tap. */
@RunWith(RobolectricTestRunner.class)
public class CreateCommunityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        CircleTestSupport.signIn(backend, "u-1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /** The create screen with a cropped icon handed over as the crop screen hands it (EventEntity 2789). */
    private CreateCommunityActivity openWithIcon() throws Exception {
        // setup() runs the screen through create, start and resume, so its views and any bus
        // subscriptions exist before the icon event is posted below.
        CreateCommunityActivity activity = Robolectric.buildActivity(CreateCommunityActivity.class,
                new Intent(CircleTestSupport.app(), CreateCommunityActivity.class).putExtra("type", 0)).setup().get();
        // A real 8x8 PNG is written into the app cache, so the path carried by the event points at
        // a readable image file.
        File icon = new File(CircleTestSupport.app().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EventEntity cropped = new EventEntity(2789);
        cropped.absolutePath = icon.getAbsolutePath();
        cropped.imageCropPath = android.net.Uri.fromFile(icon);
        RxBus.getInstance().post(cropped);
        // Idling the main looper after the post lets subscribers on the main thread handle the
        // icon before the screen is returned to the test.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aNamedCommunityIsCreatedAndFound() throws Exception {
        CreateCommunityActivity activity = openWithIcon();
        ((EditText) activity.findViewById(R.id.et_community_name)).setText("读书会");
        ((EditText) activity.findViewById(R.id.et_community_description)).setText("每周一本书");
        CircleTestSupport.tap(activity.findViewById(R.id.complete));
        // Creation goes through the backend, so a single idle is not enough; the test polls until
        // the screen finishes.
        TestBackend.await(activity::isFinishing);

        // The community is found by its name; the backend stores the owner as the signed-in u-1
        // and the description under "intro".
        Map<String, Object> created = CircleTestSupport.circle(backend).communityNamed("读书会");
        assertEquals("u-1", created.get("owner"));
        assertEquals("每周一本书", created.get("intro"));
    }

    /** A name at its limit (ten Chinese characters) is selected whole and typed over: the new name takes its place. */
    @Test
    public void aFullNameIsTypedOver() throws Exception {
        CreateCommunityActivity activity = openWithIcon();
        EditText name = activity.findViewById(R.id.et_community_name);
        name.setText("一二三四五六七八九十");
        // replace over 0..length acts like selecting all and typing: length is 10 here, so all ten
        // characters give way to the three-character name.
        name.getText().replace(0, name.length(), "读书会");

        assertEquals("读书会", name.getText().toString());
    }

    @Test
    public void aCommunityWithoutANameIsRefused() throws Exception {
        CreateCommunityActivity activity = openWithIcon();
        // The tap lands on a disabled button, so after idling the screen must still be open.
        CircleTestSupport.tap(activity.findViewById(R.id.complete));
        shadowOf(Looper.getMainLooper()).idle();

        // 完成 takes no tap until a name is typed
        assertFalse(activity.findViewById(R.id.complete).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
