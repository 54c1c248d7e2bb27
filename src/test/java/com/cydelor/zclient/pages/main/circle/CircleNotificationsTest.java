package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import backend.Backend;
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

    @Test
    public void aCommentOnMyMomentIsListed() throws Exception {
        CircleTestSupport.signIn(backend, "u-1");
        PostTextRequestModel post = new PostTextRequestModel();
        post.setUid("u-1");
        post.setText("新家");
        post.setState("0");
        post.setClient_time("1700000000000");
        CircleApiBackendTest.Answer<PostTextResponseModel> posted = new CircleApiBackendTest.Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postMomentText(post, null, posted);
        long mid = posted.await().data.getMid();
        CircleTestSupport.signIn(backend, "u-2");
        PostCommentRequestModel comment = new PostCommentRequestModel();
        comment.setUid("u-2");
        comment.setMid(mid);
        comment.setText("恭喜");
        CircleApiBackendTest.Answer<PostCommentResponseModel> added = new CircleApiBackendTest.Answer<PostCommentResponseModel>() {};
        CircleApi.getInstance().postMomentComment(comment, null, added);
        added.await();

        CircleTestSupport.signIn(backend, "u-1");
        CircleNotificationsActivity bell = Robolectric.buildActivity(CircleNotificationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = bell.findViewById(R.id.recycler_view);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        CircleTestSupport.layOut(list);
        assertEquals(bell.getString(R.string.sb_comment_circle_dynamic, "\"恭喜\""), ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
