/*
 * Each test opens a circle picker activity with its extras and drives it through
 * `CircleTestSupport`, laying out lists and tapping rows and the finish button. It then reads the
 * result code and result intent through Robolectric shadows. Some tests also check state outside
 * the screen: the community record in the backend, or an event delivered on `RxBus`. A backend is
 * started and `owner-1` signed in before every test, and the backend is stopped afterwards.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.AddCommunityWayActivity;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.model.circle.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.TestBackend;

/** The pickers the publish and owner screens open: visibility, place, join mode, the picture preview. */
@RunWith(RobolectricTestRunner.class)
public class CircleChoosersTest {
    private Backend backend;
    /**
     * A JUnit rule applied around every test in this class.
     */
    @org.junit.Rule
    public final devtools.Host host = new devtools.Host();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        CircleTestSupport.signIn(backend, "owner-1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void visibilityChosenIsTheResult() {
        // The visibility extra carries the current choice into the screen; the result is read back
        // under the same key.
        Intent intent = new Intent(CircleTestSupport.app(), SelectCircleVisibilityActivity.class)
                .putExtra("select_circle_visibility_key", CircleConstant.PublishVisible.ALL_STR);
        SelectCircleVisibilityActivity activity = Robolectric.buildActivity(SelectCircleVisibilityActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows must be laid out first: `findViewHolderForAdapterPosition` returns null for a row
        // with no view.
        CircleTestSupport.layOut(list);
        // The row at position 2 is expected to yield `MYSELF_STR`, read with `getIntExtra` and a
        // default of 0.
        CircleTestSupport.tap(list.findViewHolderForAdapterPosition(2).itemView);
        CircleTestSupport.tap(activity.findViewById(R.id.tv_finish));

        assertTrue(activity.isFinishing());
        // This picker finishes with result code 1, while the place picker below uses 2.
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        assertEquals(CircleConstant.PublishVisible.MYSELF_STR,
                Shadows.shadowOf(activity).getResultIntent().getIntExtra("select_circle_visibility_key", 0));
    }

    @Test
    public void aSearchedPlaceIsTheResult() throws Exception {
        // searched before any city is known (the location prompt still unanswered): no region is sent
        android.app.Application app = (android.app.Application) CircleTestSupport.app();
        Intent intent = new Intent(CircleTestSupport.app(), SelectLocationActivity.class)
                .putExtra("select_circle_location_key", CircleConstant.PublishVisible.ALL_STR);
        SelectLocationActivity activity = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        // Tapping the search area opens a popup window rather than a new activity.
        CircleTestSupport.tap(activity.findViewById(R.id.layout_search_address));
        // Runs the main looper for 500 ms so the popup's posted work is done before the latest
        // popup window is looked up.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.view.View popup = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) popup.findViewById(R.id.edi_search)).setText("外滩");
        RecyclerView found = popup.findViewById(R.id.search_recycler);
        // Search results arrive asynchronously, so the test waits until exactly one place is
        // listed before tapping it.
        TestBackend.await(() -> found.getAdapter().getItemCount() == 1);
        CircleTestSupport.layOut(found);
        CircleTestSupport.tap(found.findViewHolderForAdapterPosition(0).itemView);

        assertEquals(2, Shadows.shadowOf(activity).getResultCode());
        // A searched place comes back as a `LocationDetailModel`, a different type from the nearby
        // entry below.
        assertEquals("外滩", ((com.zalnonex.common.model.circle.LocationDetailModel) Shadows.shadowOf(activity)
                .getResultIntent().getSerializableExtra("select_circle_location_key")).getName());
    }

    @Test
    public void aNearbyPlaceIsTheResult() throws Exception {
        // Granting both location permissions lets the screen load nearby places without waiting on
        // a permission prompt.
        Shadows.shadowOf((android.app.Application) CircleTestSupport.app()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(CircleTestSupport.app(), SelectLocationActivity.class)
                .putExtra("select_circle_location_key", CircleConstant.PublishVisible.ALL_STR);
        // The controller is kept so the `finally` block can end the activity's lifecycle even when
        // an assertion fails.
        org.robolectric.android.controller.ActivityController<SelectLocationActivity> screen = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup();
        try {
            SelectLocationActivity activity = screen.get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The list fills asynchronously; more than two rows must be present before the row at
            // position 3 can be tapped.
            TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
            CircleTestSupport.layOut(list);
            // The known city's name must appear somewhere in the list.
            org.junit.Assert.assertNotNull(TestBackend.findText(list, "北京市"));
            CircleTestSupport.tap(list.findViewHolderForAdapterPosition(3).itemView);
            CircleTestSupport.tap(activity.findViewById(R.id.tv_finish));

            assertEquals(2, Shadows.shadowOf(activity).getResultCode());
            // The chosen nearby entry comes back as a `PointListModel` with that place's name.
            assertEquals("中国国家博物馆", ((com.zalnonex.common.model.circle.PointListModel) Shadows.shadowOf(activity)
                    .getResultIntent().getSerializableExtra("select_circle_location_key")).getName());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void ownerClosesJoining() throws Exception {
        // The returned map is treated as the stored record: this test reads the owner's change
        // from it, and the next test writes into it.
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("owner-1", "跑步", "");
        CommunityDetailModel detail = new CommunityDetailModel();
        // `CommunityDetailObject` is an inner class, so it has to be created through an instance
        // of `CommunityDetailModel`.
        CommunityDetailModel.CommunityDetailObject info = detail.new CommunityDetailObject();
        info.setId((Long) community.get("id"));
        detail.setCommunityinfo(info);
        Intent intent = new Intent(CircleTestSupport.app(), AddCommunityWayActivity.class).putExtra("community_detail", detail);
        AddCommunityWayActivity activity = Robolectric.buildActivity(AddCommunityWayActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        CircleTestSupport.layOut(list);
        // Picking the row at position 1 must set `join_permit` to 1, both in the backend and in
        // the result intent.
        CircleTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        CircleTestSupport.tap(activity.findViewById(R.id.tv_finish));
        // The screen finishes asynchronously after the tap, so the test waits instead of asserting
        // at once.
        TestBackend.await(activity::isFinishing);

        assertEquals(1, ((Number) community.get("join_permit")).intValue());
        // A default of -1 makes a missing extra fail the check instead of passing as a match.
        assertEquals(1, Shadows.shadowOf(activity).getResultIntent().getIntExtra("join_permit", -1));
    }

    /** A community closed to joining stays closed when the owner taps 完成 without choosing again. */
    @Test
    public void finishingWithoutAChoiceKeepsJoiningClosed() throws Exception {
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("owner-1", "游泳", "");
        // The stored record and the passed detail both start at 1, so the screen opens on the
        // closed setting.
        community.put("join_permit", 1);
        CommunityDetailModel detail = new CommunityDetailModel();
        CommunityDetailModel.CommunityDetailObject info = detail.new CommunityDetailObject();
        info.setId((Long) community.get("id"));
        info.setJoin_permit(1);
        detail.setCommunityinfo(info);
        Intent intent = new Intent(CircleTestSupport.app(), AddCommunityWayActivity.class).putExtra("community_detail", detail);
        AddCommunityWayActivity activity = Robolectric.buildActivity(AddCommunityWayActivity.class, intent).setup().get();
        // No row is tapped: the screen has to fall back on the value it was opened with.
        CircleTestSupport.tap(activity.findViewById(R.id.tv_finish));
        TestBackend.await(activity::isFinishing);

        assertEquals(1, ((Number) community.get("join_permit")).intValue());
    }

    /**
     * Keeps the last `EventEntity` delivered to it, so the test can inspect it once the bus has
     * run.
     */
    public static class VideoReceiver {
        com.picture.entity.EventEntity event;

        @com.zalnonex.common.utils.rxbus2.Subscribe
        public void onVideo(com.picture.entity.EventEntity e) {
            event = e;
        }
    }

    @Test
    public void editedVideoGoesToThePublishScreen() {
        VideoReceiver receiver = new VideoReceiver();
        // Registered before the screen opens so the event sent on done is caught; it is
        // unregistered after the looper has run.
        com.zalnonex.common.utils.rxbus2.RxBus.getInstance().register(receiver);
        Intent intent = new Intent(CircleTestSupport.app(), com.cydelor.zclient.pages.main.circle.vedioeditor.EditVideoActivity.class)
                .putExtra("video_path_key", "/sdcard/video_1.mp4");
        Activity activity = Robolectric.buildActivity(com.cydelor.zclient.pages.main.circle.vedioeditor.EditVideoActivity.class, intent).setup().get();
        CircleTestSupport.tap(activity.findViewById(R.id.edit_video_done));
        // Lets posted main-thread work run, including delivery on the bus, before the receiver is
        // unregistered and checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.zalnonex.common.utils.rxbus2.RxBus.getInstance().unregister(receiver);

        assertTrue(activity.isFinishing());
        // The event must carry the code 2782 and the same path the screen was opened with.
        assertEquals(2782, receiver.event.what);
        assertEquals("/sdcard/video_1.mp4", receiver.event.videoPath);
    }

    @Test
    public void previewTakesThePictureShownOutOfThePost() {
        // Two images are passed and position 1 is shown, so deleting must remove `b.jpg` and leave
        // only `a.jpg`.
        ArrayList<LocalMedia> medias = new ArrayList<>(Arrays.asList(
                new LocalMedia("/sdcard/a.jpg", 0, 1, "image/jpeg"), new LocalMedia("/sdcard/b.jpg", 0, 1, "image/jpeg")));
        Intent intent = new Intent(CircleTestSupport.app(), PictureExternalPreviewActivity.class)
                .putExtra("previewSelectList", medias).putExtra("position", 1).putExtra("show_delete_button", true);
        PictureExternalPreviewActivity activity = Robolectric.buildActivity(PictureExternalPreviewActivity.class, intent).setup().get();
        CircleTestSupport.tap(activity.findViewById(R.id.preview_delete));

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The remaining list is read back from the result intent by
        // `PictureSelector.getResultMedia`.
        List<LocalMedia> left = PictureSelector.getResultMedia(Shadows.shadowOf(activity).getResultIntent());
        assertEquals(1, left.size());
        assertEquals("/sdcard/a.jpg", left.get(0).getPath());
    }
}
