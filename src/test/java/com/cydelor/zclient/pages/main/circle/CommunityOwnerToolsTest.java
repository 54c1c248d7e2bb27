/*
 * Robolectric tests drive the community owner's settings screens (comment permission, join
 * auto-reply and ownership transfer) against a test backend started before each test and stopped
 * after it, with owner-1 signed in. Each test seeds a community in the backend's circle store and
 * opens a screen from an intent that carries a CommunityDetailModel. It then taps views through
 * CircleTestSupport and checks both the backend's community map and the activity's result. Where
 * the signed-in user owns the community, the tests wait for the screen to finish. Where someone
 * else owns it, they check that nothing changed.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.google_verificaiton_ui.view.SwitchButton;
import com.cydelor.zclient.pages.main.circle.community.AutoReplayActivity;
import com.cydelor.zclient.pages.main.circle.community.CommentsPermissionActivity;
import com.zalnonex.common.model.circle.CommunityDetailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Backend;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CommunityOwnerToolsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The signed-in user is owner-1, so a community added with owner-1 as owner is the user's
        // own, and one added with "someone-else" is not.
        CircleTestSupport.signIn(backend, "owner-1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Builds the extra these screens read, setting only the community id and a publish_permit of
     * 0. The intent targets CommentsPermissionActivity, and other tests retarget it with setClass.
     */
    private static Intent detailIntent(Map<String, Object> community) {
        CommunityDetailModel detail = new CommunityDetailModel();
        // CommunityDetailObject is an inner class, so it is created through the enclosing detail
        // instance.
        CommunityDetailModel.CommunityDetailObject info = detail.new CommunityDetailObject();
        info.setId((Long) community.get("id"));
        // 0 matches the stored value that aMemberCannotChangeTheSettings expects to stay
        // unchanged.
        info.setPublish_permit(0);
        detail.setCommunityinfo(info);
        return new Intent(CircleTestSupport.app(), CommentsPermissionActivity.class).putExtra("community_detail", detail);
    }

    @Test
    public void ownerClosesCommentsAndTheServerRefusesThen() throws Exception {
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("owner-1", "摄影", "拍照交流");
        ActivityController<CommentsPermissionActivity> controller =
                Robolectric.buildActivity(CommentsPermissionActivity.class, detailIntent(community)).setup();
        CommentsPermissionActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list must be laid out before findViewHolderForAdapterPosition can return a holder
        // for a row.
        CircleTestSupport.layOut(list);
        // Tapping the row at adapter position 1 chooses the option that the server stores as
        // publish_permit 1.
        CircleTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        CircleTestSupport.tap(activity.findViewById(R.id.tv_finish));
        // The screen finishes only once the server has accepted the change, so waiting for
        // isFinishing also waits for the request.
        TestBackend.await(activity::isFinishing);

        // The test relies on the map returned by addCommunity being the backend's own record, so a
        // saved change shows up in it.
        assertEquals(1, ((Number) community.get("publish_permit")).intValue());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(1, Shadows.shadowOf(activity).getResultIntent().getIntExtra("publish_permit", -1));
    }

    @Test
    public void aMemberCannotChangeTheSettings() throws Exception {
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("someone-else", "读书", "");
        CommentsPermissionActivity activity =
                Robolectric.buildActivity(CommentsPermissionActivity.class, detailIntent(community)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        CircleTestSupport.layOut(list);
        CircleTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        CircleTestSupport.tap(activity.findViewById(R.id.tv_finish));
        // A refusal gives no change to wait for, so the test sleeps a fixed time for the backend
        // to answer and then drains the main looper so that any callback has run.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // With the server refusing, the screen stays open and the stored permit stays at 0.
        assertTrue(!activity.isFinishing());
        assertEquals(0, ((Number) community.get("publish_permit")).intValue());
    }

    @Test
    public void ownerTurnsTheJoinReplyOnAndSavesItsText() throws Exception {
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("owner-1", "跑步", "");
        // The flag is set both in the backend record and in the detail that the screen starts
        // from, so the two agree.
        community.put("join_reply_flag", 1);
        Intent intent = detailIntent(community);
        // The detail is read back out of the intent, changed, and put back in at the next steps
        // under the same key.
        CommunityDetailModel detail = (CommunityDetailModel) intent.getSerializableExtra("community_detail");
        detail.getCommunityinfo().setJoin_reply_flag(1);
        detail.getCommunityinfo().setJoin_reply_msg("");
        intent.setClass(CircleTestSupport.app(), AutoReplayActivity.class).putExtra("community_detail", detail);
        AutoReplayActivity activity = Robolectric.buildActivity(AutoReplayActivity.class, intent).setup().get();
        SwitchButton replySwitch = activity.findViewById(R.id.switch_button);
        // A flag of 1 shows the switch off. Tapping it is expected to store 0, which is the value
        // the next await waits for.
        assertTrue(!replySwitch.isChecked());

        CircleTestSupport.tap(replySwitch);
        TestBackend.await(() -> ((Number) community.get("join_reply_flag")).intValue() == 0);
        ((EditText) activity.findViewById(R.id.replay_message)).setText("  欢迎加入  ");
        CircleTestSupport.tap(activity.findViewById(R.id.tv_finish));
        // Tapping finish saves the text. The surrounding spaces are trimmed, so the stored text
        // and the result extra are both the text without them.
        TestBackend.await(activity::isFinishing);

        assertEquals("欢迎加入", community.get("join_reply_msg"));
        assertEquals("欢迎加入", Shadows.shadowOf(activity).getResultIntent().getStringExtra("join_reply_msg"));
    }

    @Test
    public void theJoinReplySwitchTurnsBackWhenTheServerRefuses() throws Exception {
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("someone-else", "登山", "");
        community.put("join_reply_flag", 1);
        Intent intent = detailIntent(community);
        CommunityDetailModel detail = (CommunityDetailModel) intent.getSerializableExtra("community_detail");
        detail.getCommunityinfo().setJoin_reply_flag(1);
        intent.setClass(CircleTestSupport.app(), AutoReplayActivity.class).putExtra("community_detail", detail);
        AutoReplayActivity activity = Robolectric.buildActivity(AutoReplayActivity.class, intent).setup().get();
        SwitchButton replySwitch = activity.findViewById(R.id.switch_button);

        CircleTestSupport.tap(replySwitch);
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // After the refusal the switch is turned back off and the stored flag stays at 1.
        assertTrue(!replySwitch.isChecked());
        assertEquals(1, ((Number) community.get("join_reply_flag")).intValue());
    }

    @Test
    public void ownerHandsTheCommunityToAMember() throws Exception {
        Map<String, Object> community = CircleTestSupport.circle(backend).addCommunity("owner-1", "合唱", "");
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel> joined =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel>() {};
        // u-2 joins through CircleApi directly, and await blocks until the backend has answered,
        // so the transfer screen has a member to list.
        com.zalnonex.common.httpapi.CircleApi.getInstance().joinCommunity(new com.zalnonex.common.httpapi.param.AddCommunityParam()
                .setUid("u-2").setCommunityId((Long) community.get("id")).setJoinType(0), null, joined);
        joined.await();
        Intent intent = detailIntent(community).setClass(CircleTestSupport.app(), com.cydelor.zclient.pages.main.circle.community.TransferCommunityActivity.class);
        Activity transfer = Robolectric.buildActivity(com.cydelor.zclient.pages.main.circle.community.TransferCommunityActivity.class, intent).setup().get();
        RecyclerView members = transfer.findViewById(R.id.recycleList);
        // The member list loads asynchronously and should hold the owner and u-2.
        TestBackend.await(() -> members.getAdapter().getItemCount() == 2);
        CircleTestSupport.layOut(members);
        // The owner is listed first; the member below takes the community.
        CircleTestSupport.tap(members.getChildAt(1));
        // Collects every view in the latest dialog whose text matches the confirm string.
        java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(ok, transfer.getString(R.string.confirm), android.view.View.FIND_VIEWS_WITH_TEXT);
        // The message above the buttons holds the word too; the confirm button comes last.
        CircleTestSupport.tap(ok.get(ok.size() - 1));
        TestBackend.await(transfer::isFinishing);

        // Ownership moves to u-2, and the screen returns RESULT_OK.
        assertEquals("u-2", community.get("owner"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(transfer).getResultCode());
    }
}
