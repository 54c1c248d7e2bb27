/*
 * Checks the circle notifications screen and the unread-comment dot on the circle tab against a
 * test backend that is started and stopped around each test. Each test first creates a moment and
 * a comment on it with commentOnMomentOf, which switches the saved sign-in from the author to the
 * commenter. The test then signs back in as the author, or opens the main screen as the author,
 * and reads the result. Lists load asynchronously, so the tests wait on adapter sizes with
 * TestBackend.await and lay the list out before they read rows or scroll.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.circle.R;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.model.circle.PostCommentRequestModel;
import com.zalnonex.common.model.circle.PostCommentResponseModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.routes.ChatRoutes;
import backend.TestBackend;

/** The circle notifications (the bell on the circle tab): a friend's comment on my moment is listed. */
@RunWith(RobolectricTestRunner.class)
public class CircleNotificationsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /** The author posts a moment, on which the other user comments 恭喜. */
    private void commentOnMomentOf(String author, String commenter) throws InterruptedException {
        // The moment is posted while signed in as the author and the comment while signed in as
        // the commenter, so the backend sees a comment from another user. The commenter is still
        // signed in when this method returns.
        CircleTestSupport.signIn(backend, author);
        PostTextRequestModel post = new PostTextRequestModel();
        post.setUid(author);
        post.setText("新家");
        post.setState("0");
        post.setClient_time("1700000000000");
        CircleApiBackendTest.Answer<PostTextResponseModel> posted = new CircleApiBackendTest.Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postMomentText(post, null, posted);
        // await returns the backend's response, and its mid ties the comment to this moment.
        long mid = posted.await().data.getMid();
        CircleTestSupport.signIn(backend, commenter);
        PostCommentRequestModel comment = new PostCommentRequestModel();
        comment.setUid(commenter);
        comment.setMid(mid);
        comment.setText("恭喜");
        CircleApiBackendTest.Answer<PostCommentResponseModel> added = new CircleApiBackendTest.Answer<PostCommentResponseModel>() {};
        CircleApi.getInstance().postMomentComment(comment, null, added);
        added.await();
    }

    @Test
    public void aCommentOnMyMomentIsListed() throws Exception {
        // u-2 is left signed in by the helper, so the test signs in as u-1 again before it opens
        // the screen.
        commentOnMomentOf("u-1", "u-2");

        CircleTestSupport.signIn(backend, "u-1");
        CircleNotificationsActivity bell = Robolectric.buildActivity(CircleNotificationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = bell.findViewById(R.id.recycler_view);
        // One comment gives exactly one notification row.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // Rows exist only after layout; without it getChildAt(0) would be null.
        CircleTestSupport.layOut(list);
        // The expected text is built from the same string resource, with the comment wrapped in
        // double quotes. It therefore follows the resource rather than a fixed wording.
        assertEquals(bell.getString(R.string.sb_comment_circle_dynamic, "\"恭喜\""), ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** More notifications than a page holds: scrolling to the list's end brings the older ones. */
    @Test
    public void theNextPageOfNotificationsIsLoaded() throws Exception {
        commentOnMomentOf("u-1", "u-2");
        // Reads the moment id from the backend's own record of u-1's moments, because the helper
        // does not return it. u-2 is still signed in, so the next comments come from u-2.
        long mid = ((Number) CircleTestSupport.circle(backend).momentsBy("u-1").get(0).get("mid")).longValue();
        // Twenty more comments make 21 notifications in all. The test waits for 20 on the first
        // page and then for 21, so exactly one older notification is left for the next page.
        for (int i = 0; i < 20; i++) {
            PostCommentRequestModel comment = new PostCommentRequestModel();
            comment.setUid("u-2");
            comment.setMid(mid);
            comment.setText("好看" + i);
            CircleApiBackendTest.Answer<PostCommentResponseModel> added = new CircleApiBackendTest.Answer<PostCommentResponseModel>() {};
            CircleApi.getInstance().postMomentComment(comment, null, added);
            added.await();
        }

        CircleTestSupport.signIn(backend, "u-1");
        CircleNotificationsActivity bell = Robolectric.buildActivity(CircleNotificationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = bell.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 20);
        // Scrolling to the last loaded row and laying out again brings the list to its end. The
        // wait for 21 then sees the one older notification appended.
        list.scrollToPosition(adapter.getItemCount() - 1);
        CircleTestSupport.layOut(list);
        TestBackend.await(() -> adapter.getData().size() == 21);
    }

    /** A comment waiting when the user signs in shows the dot on the circle tab's 消息; opening 消息 clears it. */
    @Test
    public void theMessagesDotShowsAWaitingComment() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        // addUser returns the id the helper signs in with. bob is the author and alice the
        // commenter, and the comment exists before bob signs in through the main screen.
        commentOnMomentOf(chat.addUser("bob", "pw-bob"), chat.addUser("alice", "pw-alice"));
        ActivityController<MainActivity> main = TestBackend.openMain("bob", "pw-bob");
        try {
            // The dot is polled until it exists and is visible, because the circle tab's views
            // appear only after the tab is selected and the count loads.
            main.get().findViewById(com.cydelor.zclient.R.id.main_circle).performClick();
            TestBackend.await(() -> main.get().findViewById(R.id.tvNotificationCount) != null
                    && main.get().findViewById(R.id.tvNotificationCount).getVisibility() == View.VISIBLE);

            main.get().findViewById(R.id.rlMessageNotice).performClick();
            // Pausing and resuming lets the main screen refresh the count after 消息 was opened. The
            // dot must then be GONE, not just INVISIBLE.
            main.pause().resume();
            assertEquals(View.GONE, main.get().findViewById(R.id.tvNotificationCount).getVisibility());
        } finally {
            // Destroys the main screen even when an assertion fails.
            main.pause().stop().destroy();
        }
    }
}
