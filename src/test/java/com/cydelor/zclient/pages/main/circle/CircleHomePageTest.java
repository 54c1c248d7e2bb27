/*
 * Checks the circle home page against a test backend that is started for each test and signed in
 * as u-1 before it. The first test posts moments through CircleApi and opens the page for u-2. It
 * then waits until the adapter of the nested list fragment holds only u-2's moments, newest first.
 * The second test signs in through the main screen and follows the publish menu's photo entry to
 * the intent it starts. Both tests keep the page's controller in screen, so tearDown destroys the
 * page before the backend is stopped.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydelor.zclient.circle.R;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import backend.routes.ChatRoutes;
import backend.TestBackend;

/** A user's page, opened from an avatar in the feed: it lists that user's moments, newest first. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomePageTest {
    /**
     * Created in setUp and stopped in tearDown, so each test sees only the moments it posts
     * itself.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Saves u-1 as the signed-in user before the CircleApi calls in post run. Each moment
        // still carries the uid passed to post, so u-1 is only the caller.
        CircleTestSupport.signIn(backend, "u-1");
    }

    /** The page, closed after the test so its list (a feed) leaves the bus. */
    private org.robolectric.android.controller.ActivityController<CircleHomePageActivity> screen;

    @After
    public void tearDown() {
        // Null when a test fails before it builds the page. Destroying the page before stopping
        // the backend takes its list off the bus first.
        if (screen != null) screen.pause().stop().destroy();
        TestBackend.stop(backend);
    }

    /**
     * Posts one text moment for uid and blocks until the backend answers, so the moments exist in
     * posting order before the page loads. The client time comes from System.nanoTime, so each
     * call gets its own value.
     */
    private void post(String uid, String text) throws InterruptedException {
        PostTextRequestModel post = new PostTextRequestModel();
        post.setUid(uid);
        post.setText(text);
        post.setState("0");
        post.setClient_time(String.valueOf(System.nanoTime()));
        // A fresh answer for each call. await blocks until postMomentText reports back through it.
        CircleApiBackendTest.Answer<PostTextResponseModel> posted = new CircleApiBackendTest.Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postMomentText(post, null, posted);
        posted.await();
    }

    /**
     * Searches depth-first through the fragment manager and every child fragment's manager,
     * because the moments list can sit inside another fragment. It returns null when no list is
     * found, and the caller's getView call then throws.
     */
    private static CircleHomePageListMomentsFragment list(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CircleHomePageListMomentsFragment) return (CircleHomePageListMomentsFragment) f;
            CircleHomePageListMomentsFragment inner = list(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void theUsersMomentsAreListed() throws Exception {
        // Two moments by u-2 and one by u-3, in this order. The page must leave out u-3's moment
        // and put the later 晚安 first.
        post("u-2", "早安");
        post("u-3", "别人的");
        post("u-2", "晚安");
        // The page reads the user id, avatar and nickname from these extras; the avatar is left
        // empty.
        Intent intent = new Intent(CircleTestSupport.app(), CircleHomePageActivity.class)
                .putExtra("user_id_key", "u-2").putExtra("avatar_key", "").putExtra("nike_name_key", "小明");
        screen = Robolectric.buildActivity(CircleHomePageActivity.class, intent).setup();
        CircleHomePageActivity page = screen.get();
        // Runs pending main-looper work so the fragments are attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list(page.getSupportFragmentManager()).getView().findViewById(R.id.recycler_view);
        // The moments load asynchronously, so the test waits until the adapter holds exactly two
        // rows instead of reading it at once.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);

        List<?> moments = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        assertEquals("晚安", ((MomentDetailModel) moments.get(0)).getText());
        assertEquals("早安", ((MomentDetailModel) moments.get(1)).getText());
    }

    /** The signed-in user's own page: its publish menu's 照片 opens the publish screen for photos. */
    @Test
    public void theOwnPagesPhotoOpensThePhotoPublishScreen() throws Exception {
        // bob is added as a chat account so that openMain can sign in through the main screen. The
        // page is then opened with the id the app saved for bob, which makes it his own page with
        // the publish menu.
        backend.routes(ChatRoutes.class).addUser("bob", "pw-bob");
        org.robolectric.android.controller.ActivityController<com.cydelor.zclient.MainActivity> main = TestBackend.openMain("bob", "pw-bob");
        try {
            android.app.Application app = (android.app.Application) CircleTestSupport.app();
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
            Intent intent = new Intent(app, CircleHomePageActivity.class).putExtra("user_id_key", com.cydelor.zclient.utils.UserUtils.getUserId(app))
                    .putExtra("avatar_key", "").putExtra("nike_name_key", "bob");
            screen = Robolectric.buildActivity(CircleHomePageActivity.class, intent).setup();
            CircleHomePageActivity page = screen.get();
            shadowOf(Looper.getMainLooper()).idle();
            // Each tap moves the clock on a second, so the second tap is not dropped as too close
            // to the first. Idling after each tap lets the popup show and then lets the click run.
            CircleTestSupport.tap(page.findViewById(R.id.tv_publish));
            shadowOf(Looper.getMainLooper()).idle();
            // The publish menu is a popup window, found as the app's latest one.
            CircleTestSupport.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.circle_tv_publish_photo));
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(PrePublishActivity.class.getName(), started.getComponent().getClassName());
            // The photo entry must pass media type 1. The default of -1 makes a missing extra fail
            // this check.
            assertEquals(1, started.getIntExtra("key_select_media_type", -1));
        } finally {
            // Destroys the main screen even when an assertion fails; the page itself is destroyed
            // in tearDown.
            main.pause().stop().destroy();
        }
    }
}
