/*
 * Robolectric tests for the comment sheet, run against a test backend signed in as u-1. Each test
 * first posts a text moment through CircleApi and waits for its id. It then hosts an Opener
 * fragment in a BaseActivity and opens CircleDetailsCommentDialog from it. Text is typed into the
 * sheet's edit field and the send view is clicked. The Opener records the comment bean it is
 * handed, and the moments list is then queried to read the server's comment count for the moment.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.widget.EditText;

import com.cydelor.zclient.BaseActivity;
import androidx.fragment.app.Fragment;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailsCommentDialog;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.model.circle.CommentListResponseModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/** The comment sheet a moment's detail opens: what it sends reaches the moment on the server. */
@RunWith(RobolectricTestRunner.class)
public class CircleCommentSheetTest {
    /**
     * Started before each test and stopped after it, so every test posts its moment to a server
     * the test itself set up.
     */
    private Backend backend;

    /** The screen that opened the sheet, told of the comment it added. */
    public static class Opener extends Fragment implements CircleDetailsCommentDialog.CommentDialogListener {
        /**
         * Stays null until onCommentAdded runs; one test polls it to know the send finished, the
         * other asserts it never changes.
         */
        CommentListResponseModel.CommentsBean added;

        @Override
        public void onCommentAdded(CommentListResponseModel.CommentsBean commentBean, long replyCommentId) {
            // Only the bean is kept; replyCommentId is not recorded because both tests send a
            // top-level comment.
            added = commentBean;
        }

        @Override
        public void onDraftSaved(String draft) {
        }

        @Override
        public void onDraftDiscarded() {
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Sign-in comes before any API call, since postMoment posts as u-1 and the feed is later
        // queried for u-1.
        CircleTestSupport.signIn(backend, "u-1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Blocks on the Answer until the server replies, then returns the new moment's mid; state "0"
     * and a fixed client time fill the request's other fields.
     */
    private long postMoment() throws InterruptedException {
        PostTextRequestModel post = new PostTextRequestModel();
        post.setUid("u-1");
        post.setText("周末去爬山");
        post.setState("0");
        post.setClient_time("1700000000000");
        CircleApiBackendTest.Answer<PostTextResponseModel> posted = new CircleApiBackendTest.Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postMomentText(post, null, posted);
        return posted.await().data.getMid();
    }

    private CircleDetailsCommentDialog open(long mid, Opener opener) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow attaches the Opener at once, so it is already in the manager when open() is
        // given it as the sheet's opener.
        host.getSupportFragmentManager().beginTransaction().add(opener, "opener").commitNow();
        CircleDetailsCommentDialog.open(opener, mid, 0, "", "");
        // Running the main looper lets the sheet's own fragment transaction complete, so its view
        // exists before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        // The Opener was added first, so it sits at index 0 and the sheet is expected at index 1
        // of the same manager.
        return (CircleDetailsCommentDialog) opener.getFragmentManager().getFragments().get(1);
    }

    @Test
    public void aSentCommentIsCountedOnTheMoment() throws Exception {
        long mid = postMoment();
        Opener opener = new Opener();
        CircleDetailsCommentDialog sheet = open(mid, opener);
        ((EditText) sheet.getView().findViewById(R.id.edit_text)).setText("一起去");
        sheet.getView().findViewById(R.id.tvSendComment).performClick();
        // The send reaches the server asynchronously, so the test waits for the callback rather
        // than asserting straight after the click.
        TestBackend.await(() -> opener.added != null);

        assertEquals("一起去", opener.added.getText());
        CircleApiBackendTest.Answer<MomentsListResponseModel> feed = new CircleApiBackendTest.Answer<MomentsListResponseModel>() {};
        CircleApi.getInstance().queryMomentsList("u-1", null, feed);
        // Only one moment was posted, so the first entry of u-1's list is that moment; a count of
        // 1 shows the comment was stored against it.
        assertEquals(1, feed.await().data.getMoments().get(0).getComment_cnt());
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        long mid = postMoment();
        Opener opener = new Opener();
        CircleDetailsCommentDialog sheet = open(mid, opener);
        ((EditText) sheet.getView().findViewById(R.id.edit_text)).setText("   ");
        sheet.getView().findViewById(R.id.tvSendComment).performClick();
        // Nothing is awaited here because no callback is expected; running the looper only flushes
        // work the click may have queued.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(opener.added);
        CircleApiBackendTest.Answer<MomentsListResponseModel> feed = new CircleApiBackendTest.Answer<MomentsListResponseModel>() {};
        CircleApi.getInstance().queryMomentsList("u-1", null, feed);
        // A count of 0 shows the whitespace-only text never reached the server as a comment.
        assertEquals(0, feed.await().data.getMoments().get(0).getComment_cnt());
    }
}
