/*
 * Checks that `CircleApi.getInstance()` calls reach a backend started fresh for each test, with
 * `u-1` signed in. Each call gets an `Answer`, and the test blocks on `await()` until one of the
 * two callbacks has filled it in. It then reads the returned data or the failure code. Results are
 * checked in two ways: through later API calls, such as the feed query, and by reading backend
 * state directly through `CircleTestSupport.circle(backend)`.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.AddCommunityParam;
import com.zalnonex.common.httpapi.param.QuitCommunityParam;
import com.zalnonex.common.model.circle.AddCommunityModel;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.PostCommentRequestModel;
import com.zalnonex.common.model.circle.PostCommentResponseModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;
import backend.TestBackend;

/** The moments and community calls as the circle screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleApiBackendTest {
    /**
     * Started in `setUp` and stopped in `tearDown`, so no test sees another's posts, comments or
     * communities.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Sign-in needs the running backend, so it must come after `start()`.
        CircleTestSupport.signIn(backend, "u-1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /** One call's answer: its data, or the failure's code. Made with the model type, as the screens make theirs. */
    abstract static class Answer<T> extends HttpCallback<T> {
        T data;
        Integer failure;
        /**
         * Both callbacks set this last, after `data` or `failure`, so a finished `await()` finds
         * the result field already written.
         */
        boolean done;

        @Override
        public void onSuccess(T t, String json) {
            data = t;
            done = true;
        }

        @Override
        public void onFailure(int code, String message) {
            failure = code;
            done = true;
        }

        /**
         * Returns `this` so a call can chain straight to `.data` or `.failure`; the wait itself is
         * left to `TestBackend.await` with the `done` check.
         */
        Answer<T> await() throws InterruptedException {
            TestBackend.await(() -> done);
            return this;
        }
    }

    @Test
    public void aPostIsInTheFeedAndItsCommentIsCounted() throws Exception {
        CircleApi api = CircleApi.getInstance();
        PostTextRequestModel post = new PostTextRequestModel();
        post.setUid("u-1");
        post.setText("今天天气不错");
        post.setState("0");
        post.setClient_time("1700000000000");
        Answer<PostTextResponseModel> posted = new Answer<PostTextResponseModel>() {};
        api.postMomentText(post, null, posted);
        // The new moment's id is reused by the comment and opinion calls below; if the post
        // failed, `data` is null and this line throws.
        long mid = posted.await().data.getMid();

        PostCommentRequestModel comment = new PostCommentRequestModel();
        comment.setUid("u-2");
        comment.setMid(mid);
        comment.setText("确实");
        Answer<PostCommentResponseModel> added = new Answer<PostCommentResponseModel>() {};
        api.postMomentComment(comment, null, added);
        // Each call is awaited before the next, so the feed queried below already includes the
        // comment and the opinion in its counts.
        added.await();
        Answer<OpinionResponseModel> liked = new Answer<OpinionResponseModel>() {};
        // Here `true` is expected to count as a like, given the like count of 1 asserted below.
        api.setMomentOpinion(true, "u-2", mid, null, liked);
        liked.await();

        Answer<MomentsListResponseModel> feed = new Answer<MomentsListResponseModel>() {};
        api.queryMomentsList("u-2", null, feed);
        // The test expects the post just made to be the first moment in `u-2`'s feed.
        MomentDetailModel first = feed.await().data.getMoments().get(0);
        assertEquals("今天天气不错", first.getText());
        assertEquals(1, first.getComment_cnt());
        assertEquals(1, first.getLike_cnt());
        // The comment's answer was kept, so its echoed text can be checked after the feed.
        assertEquals("确实", added.data.getText());
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        PostTextRequestModel post = new PostTextRequestModel();
        post.setUid("u-1");
        // Text that is only a space must be refused with 400, and nothing may be stored for `u-1`.
        post.setText(" ");
        post.setState("0");
        post.setClient_time("1700000000000");
        Answer<PostTextResponseModel> refused = new Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postMomentText(post, null, refused);
        assertEquals(Integer.valueOf(400), refused.await().failure);
        assertTrue(CircleTestSupport.circle(backend).momentsBy("u-1").isEmpty());
    }

    @Test
    public void joinAddsAMemberAndTheOwnerCannotQuit() throws Exception {
        // The community is created directly in the backend, not through the API, with `owner-1` as
        // its owner.
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("owner-1", "徒步", "");
        // The record's id is stored as a `Long`; any other `Number` type would make this cast
        // throw.
        long id = (Long) community.get("id");
        Answer<AddCommunityModel> joined = new Answer<AddCommunityModel>() {};
        CircleApi.getInstance().joinCommunity(new AddCommunityParam().setUid("u-1").setCommunityId(id).setJoinType(0), null, joined);
        joined.await();
        assertTrue(CircleTestSupport.circle(backend).membersOf(id).contains("u-1"));

        Answer<BaseModel> ownerQuits = new Answer<BaseModel>() {};
        CircleApi.getInstance().quitCommunity(new QuitCommunityParam().setUserId("owner-1").setCommunityId(id), null, ownerQuits);
        // The owner's quit must fail with 403, and the member quit that follows must still succeed
        // and remove `u-1`.
        assertEquals(Integer.valueOf(403), ownerQuits.await().failure);
        Answer<BaseModel> memberQuits = new Answer<BaseModel>() {};
        CircleApi.getInstance().quitCommunity(new QuitCommunityParam().setUserId("u-1").setCommunityId(id), null, memberQuits);
        memberQuits.await();
        assertTrue(!CircleTestSupport.circle(backend).membersOf(id).contains("u-1"));
    }
}
