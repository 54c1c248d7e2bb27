/*
 * Exercises the moments publish screen and its community variant under Robolectric, checking what
 * each hands to the feed over the RxBus. A Feed subscriber registered in setUp keeps the last
 * PublishEntity posted on the main thread, and tests assert on its fields or on it staying null.
 * Screens built through opened are kept in a list, so tearDown can wind them down before the feed
 * is unregistered and the backend stopped. Pickers, the video player and the place picker are not
 * really launched: the test reads the intent the publishing screen started from its shadow, builds
 * that screen itself or skips it, and hands a result back with receiveResult. Drafts are kept
 * either through the leave dialog's 保存 button or by seeding the publish cache directly.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.extendedcursor.ExtendedCursorContainer;
import com.zalnonex.common.model.circle.PublishEntity;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.TestBackend;

/** The moments publish screen as the circle tab opens it (a text post, an empty one, a voice post), and the community one. */
@RunWith(RobolectricTestRunner.class)
public class PrePublishTest {
    private Backend backend;

    /** The feed's side of the bus: the entity the publish screen hands on. */
    public static class Feed {
        /**
         * Holds only the latest posted entity; tests that publish twice reset it to null in
         * between, so the second set of checks cannot pass on the first post.
         */
        PublishEntity published;

        @Subscribe(thread = ThreadMode.MAIN)
        public void onPublish(PublishEntity entity) {
            published = entity;
        }
    }

    /**
     * One subscriber per test instance; setUp registers it and tearDown unregisters it, so posts
     * from one test never reach another test's field.
     */
    private final Feed feed = new Feed();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        CircleTestSupport.signIn(backend, "u-1");
        RxBus.getInstance().register(feed);
    }

    /**
     * Controllers of every screen opened through opened, in the order they were opened.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    /** A started screen, closed after the test so its feed leaves the bus. */
    private <A extends android.app.Activity> A opened(org.robolectric.android.controller.ActivityController<A> screen) {
        screens.add(screen);
        return screen.get();
    }

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
            // Each screen is walked down through pause, stop and destroy, the reverse of what
            // setup() ran.
            screen.pause().stop().destroy();
        }
        // The feed leaves the bus only after the screens are closed, and the backend stops last.
        RxBus.getInstance().unregister(feed);
        TestBackend.stop(backend);
    }

    private PrePublishActivity open() {
        // The media type extra is 2 here. The photo and video tests use 1 instead, and then read
        // the picker that screen starts.
        Intent intent = new Intent(CircleTestSupport.app(), PrePublishActivity.class).putExtra("key_select_media_type", 2);
        PrePublishActivity activity = opened(Robolectric.buildActivity(PrePublishActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aTextPostIsHandedToTheFeed() {
        PrePublishActivity activity = open();
        ((EditText) activity.findViewById(R.id.tetInputTextShare)).setText("春天来了");
        CircleTestSupport.tap(activity.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("春天来了", feed.published.publishText);
        // A post with text only is expected to come through with type 0; the voice tests expect 3.
        assertEquals(0, feed.published.type);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyPostIsRefused() {
        PrePublishActivity activity = open();
        CircleTestSupport.tap(activity.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(feed.published);
        // Nothing reaches the feed; instead the screen shows its publish hint as a toast.
        assertEquals(activity.getString(R.string.circle_publish_hint), ShadowToast.getTextOfLatestToast());
    }

    /** The photo post opens the picker: its 完成 takes no tap while nothing is chosen, and leaving it keeps the post as it was. */
    @Test
    public void aPickerLeftWithNothingChosenKeepsThePost() {
        Intent intent = new Intent(CircleTestSupport.app(), PrePublishActivity.class).putExtra("key_select_media_type", 1);
        PrePublishActivity publish = opened(Robolectric.buildActivity(PrePublishActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the picker launch instead of performing it, so the picker activity
        // is built here from the recorded intent.
        Intent pick = shadowOf(publish).getNextStartedActivity();
        ImagesSelectActivity picker = opened(Robolectric.buildActivity(ImagesSelectActivity.class, pick).setup());
        shadowOf(Looper.getMainLooper()).idle();
        CircleTestSupport.tap(picker.findViewById(R.id.tvPublish));
        // With nothing chosen, the picker's 完成 leaves it open.
        assertTrue(!picker.isFinishing());

        CircleTestSupport.tap(picker.findViewById(R.id.tvPublishCancel));
        // The picker's own result code and intent after 取消 are delivered to the publishing screen
        // as its activity result, which is how that screen learns the picker closed.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertTrue(!publish.isFinishing());
    }

    /** The video publish screen, the picker it opens answered with the video (3 s). */
    private PrePublishActivity withVideoChosen(String video) {
        Intent intent = new Intent(CircleTestSupport.app(), PrePublishActivity.class).putExtra("key_select_media_type", 1);
        PrePublishActivity publish = opened(Robolectric.buildActivity(PrePublishActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        java.util.ArrayList<com.zalnonex.common.model.circle.LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(new com.zalnonex.common.model.circle.LocalMedia(video, 3000, 2, "video/mp4"));
        // Result code 8 with an intent from PictureSelector.buildResultIntent is the reply the
        // publishing screen reads for chosen media; no picker screen is built here.
        shadowOf(publish).receiveResult(pick, 8, PictureSelector.buildResultIntent(chosen));
        return publish;
    }

    /** A chosen video shows on the publish screen; its player's 删除 takes it out of the post. */
    @Test
    public void theVideoPlayerTakesTheVideoOutOfThePost() {
        String video = new java.io.File(CircleTestSupport.app().getCacheDir(), "trip.mp4").getAbsolutePath();
        // Robolectric's metadata retriever reports a duration of "3000" for this path only. The
        // next test leaves clip.mp4 unregistered, so there the screen has only the 3000 carried in
        // LocalMedia.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        PrePublishActivity publish = withVideoChosen(video);
        View preview = publish.findViewById(R.id.rvAddVideo);
        assertEquals(View.VISIBLE, preview.getVisibility());

        CircleTestSupport.tap(preview);
        // The preview tap starts the player; its intent is read from the shadow and the player is
        // built from it.
        Intent play = shadowOf(publish).getNextStartedActivity();
        PictureVideoPlayActivity player = opened(Robolectric.buildActivity(PictureVideoPlayActivity.class, play).setup());
        CircleTestSupport.tap(player.findViewById(R.id.video_delete));
        // The player's result after 删除 is handed back the same way as the picker's, and the
        // preview read earlier must then be gone.
        shadowOf(publish).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(View.GONE, preview.getVisibility());
    }

    /** A chosen video whose file gives no duration shows with the duration it came with. */
    @Test
    public void aVideoWithoutADurationInItsFileShows() {
        String video = new java.io.File(CircleTestSupport.app().getCacheDir(), "clip.mp4").getAbsolutePath();
        PrePublishActivity publish = withVideoChosen(video);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.rvAddVideo).getVisibility());
    }

    @Test
    public void aVoiceRecordingBecomesThePostsAudio() throws Exception {
        // Granting RECORD_AUDIO on the application shadow before the tap means no permission
        // prompt stands between the tap and the voice panel.
        shadowOf((android.app.Application) CircleTestSupport.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The preview's player reads the encoded file as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PrePublishActivity activity = open();
        CircleTestSupport.tap(activity.findViewById(R.id.layout_record));
        // the permission is answered once the tap is handled
        shadowOf(Looper.getMainLooper()).idle();
        ExtendedCursorContainer cursor = activity.findViewById(R.id.ecc__conversation);
        assertTrue(cursor.isCursorShown());

        View record = cursor.findViewById(R.id.voice_filter_record);
        long now = SystemClock.uptimeMillis();
        // Down at now and up at now + 200 make a 200 ms press. The real sleep between them gives
        // the recorder the same span of wall-clock time.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(200);
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 0, 0, 0));
        View send = cursor.findViewById(R.id.voice_filter_send);
        // The send button turns on asynchronously, so the test polls for it before clicking, then
        // polls again until the panel closes.
        TestBackend.await(send::isEnabled);
        send.performClick();
        TestBackend.await(() -> !cursor.isCursorShown());

        CircleTestSupport.tap(activity.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, feed.published.type);
        // audioOverview is a comma-separated list; for this recording the test expects exactly 100
        // entries.
        assertEquals(100, feed.published.audioOverview.split(",").length);
    }

    /** Back from another screen (the place picker), opening the voice panel still puts the keyboard away. */
    @Test
    public void theVoicePanelPutsTheKeyboardAwayAfterAnotherScreen() {
        shadowOf((android.app.Application) CircleTestSupport.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(CircleTestSupport.app(), PrePublishActivity.class).putExtra("key_select_media_type", 2);
        org.robolectric.android.controller.ActivityController<PrePublishActivity> screen = Robolectric.buildActivity(PrePublishActivity.class, intent).setup();
        PrePublishActivity activity = opened(screen);
        // Walking the controller through pause, stop, restart, start and resume stands in for
        // coming back from another screen without starting one.
        screen.pause().stop().restart().start().resume();
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown on the text field first, so the check below proves that opening
        // the panel hid it.
        keyboard.showSoftInput(activity.findViewById(R.id.tetInputTextShare), 0);
        CircleTestSupport.tap(activity.findViewById(R.id.layout_record));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((ExtendedCursorContainer) activity.findViewById(R.id.ecc__conversation)).isCursorShown());
        assertTrue(!shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void aCommunityPostIsHandedToTheCommunityFeed() {
        Intent intent = new Intent(CircleTestSupport.app(), CirclePublishCommunityActivity.class)
                .putExtra("cid", 7L).putExtra("community_name", "读书会").putExtra("key_select_media_type", 2);
        CirclePublishCommunityActivity activity = opened(Robolectric.buildActivity(CirclePublishCommunityActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        CircleTestSupport.tap(activity.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty community post reaches no one, just like on the moments screen.
        assertNull(feed.published);

        ((EditText) activity.findViewById(R.id.tetInputTextShare)).setText("今晚见");
        CircleTestSupport.tap(activity.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今晚见", feed.published.publishText);
        // The community screen sets what to 2790 on the entity it hands on; the moments tests
        // leave that field unchecked.
        assertEquals(2790, feed.published.what);
        assertTrue(activity.isFinishing());
    }
    /** The draft's 保存 in the leave dialog. */
    private static void keepTheDraft() {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
        for (View button : found) {
            if ("保存".contentEquals(((android.widget.TextView) button).getText())) CircleTestSupport.tap(button);
        }
        // Idling lets the dialog's click handler run, and with it the saving of the draft.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The place picker answers with 天安门. */
    private static void pickTiananmen(android.app.Activity publish) {
        // Tapping the location row starts the place picker; only the intent it recorded is used.
        CircleTestSupport.tap(publish.findViewById(R.id.layout_location));
        Intent pick = shadowOf(publish).getNextStartedActivity();
        com.zalnonex.common.model.circle.PointModel point = new com.zalnonex.common.model.circle.PointModel();
        point.setX("39.9087");
        point.setY("116.3975");
        com.zalnonex.common.model.circle.PointListModel place = new com.zalnonex.common.model.circle.PointListModel();
        place.setName("天安门");
        place.setPoint(point);
        // The place comes back under "select_circle_location_key" with result code 2. The x and y
        // strings are later expected unchanged on the published entity.
        shadowOf(publish).receiveResult(pick, 2, new Intent().putExtra("select_circle_location_key", place));
    }

    /** A post with a place, kept as a draft on leaving and published when the screen opens again, goes out with that place. */
    @Test
    public void aDraftsPlaceIsPublishedWithIt() {
        PrePublishActivity first = open();
        pickTiananmen(first);
        ((EditText) first.findViewById(R.id.tetInputTextShare)).setText("午后");
        // 取消 on the moments screen brings up the leave dialog that keepTheDraft answers.
        CircleTestSupport.tap(first.findViewById(R.id.tvPublishCancel));
        keepTheDraft();
        // A fresh screen with nothing typed publishes straight away, so the place can only come
        // from the kept draft.
        PrePublishActivity again = open();
        CircleTestSupport.tap(again.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("天安门", feed.published.addressName);
        assertEquals("39.9087", feed.published.x);
        assertEquals("116.3975", feed.published.y);

        // Cleared so that the community half's checks read its own post.
        feed.published = null;
        Intent intent = new Intent(CircleTestSupport.app(), CirclePublishCommunityActivity.class)
                .putExtra("cid", 7L).putExtra("community_name", "读书会").putExtra("key_select_media_type", 2);
        CirclePublishCommunityActivity community = opened(Robolectric.buildActivity(CirclePublishCommunityActivity.class, intent).setup());
        pickTiananmen(community);
        ((EditText) community.findViewById(R.id.tetInputTextShare)).setText("今晚见");
        // The community screen is left with back instead of 取消; keepTheDraft then expects the same
        // 保存 dialog.
        community.onBackPressed();
        keepTheDraft();
        // Reopened from the same intent, so the reopened screen has the same community id and
        // name.
        community = opened(Robolectric.buildActivity(CirclePublishCommunityActivity.class, intent).setup());
        CircleTestSupport.tap(community.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("天安门", feed.published.addressName);
        assertEquals("39.9087", feed.published.x);
        assertEquals("116.3975", feed.published.y);
    }

    /** A voice post kept as a draft and published later goes out with the recording's waveform. */
    @Test
    public void aDraftsRecordingIsPublishedWithItsWaveform() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String voice = new java.io.File(CircleTestSupport.app().getCacheDir(), "voice.m4a").getAbsolutePath();
        com.zalnonex.common.model.circle.RePublishData draft = new com.zalnonex.common.model.circle.RePublishData();
        java.util.ArrayList<com.zalnonex.common.model.circle.LocalMedia> recorded = new java.util.ArrayList<>();
        recorded.add(new com.zalnonex.common.model.circle.LocalMedia(voice, 1000, 3, "audio/mpeg"));
        // The draft is seeded straight into the publish cache's community manager. The voice file
        // is never written, so the waveform can come only from the samples stored in the draft.
        draft.setSelectList(recorded);
        draft.setSamples("3,5,8");
        com.cydelor.zclient.pages.main.circle.cache.PublishCacheManager.newInstance().getCommunityManager().setRePublishData(draft);
        // The moments screen opened next is expected to publish this draft as a voice post, with
        // the same "3,5,8" samples.
        PrePublishActivity activity = open();
        CircleTestSupport.tap(activity.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, feed.published.type);
        assertEquals("3,5,8", feed.published.audioOverview);

        feed.published = null;
        draft.setStatus(com.zalnonex.common.model.circle.CircleConstant.PublishComment.ALLOW_STR);
        // The same draft object, now with a comment status set, is stored again before the
        // community screen opens.
        com.cydelor.zclient.pages.main.circle.cache.PublishCacheManager.newInstance().getCommunityManager().setRePublishData(draft);
        Intent intent = new Intent(CircleTestSupport.app(), CirclePublishCommunityActivity.class)
                .putExtra("cid", 7L).putExtra("community_name", "读书会").putExtra("key_select_media_type", 2);
        CirclePublishCommunityActivity community = opened(Robolectric.buildActivity(CirclePublishCommunityActivity.class, intent).setup());
        CircleTestSupport.tap(community.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, feed.published.type);
        assertEquals("3,5,8", feed.published.audioOverview);
    }
}
