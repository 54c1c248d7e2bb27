/*
 * Robolectric tests cover a community's page, the community list behind the circle tab's community
 * button, and a group chat's community fragment, each against a test backend with u-1 signed in.
 * Data is seeded either directly in the backend's circle store or through CircleApi calls whose
 * Answer callbacks are awaited. Screens are then built and tapped. The assertions read adapter
 * data, dialog text and the backend's member sets. Loading is awaited by polling conditions with
 * TestBackend.await.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.CommunityMainActivity;
import com.cydelor.zclient.pages.main.circle.community.CommunityMemberListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.TestBackend;

/** A community's page as the community lists open it: a visitor (the community has no posts yet) joins, sees the member list, then quits. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPageTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started in setUp and stopped in tearDown around every test.
        backend = TestBackend.start();
        CircleTestSupport.signIn(backend, "u-1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void aVisitorJoinsAndQuits() throws Exception {
        // owner-1 owns the community, so u-1 starts out as a visitor.
        long id = (Long) CircleTestSupport.circle(backend).addCommunity("owner-1", "骑行", "周末骑行").get("id");
        CommunityMainActivity page = Robolectric.buildActivity(CommunityMainActivity.class,
                new Intent(CircleTestSupport.app(), CommunityMainActivity.class).putExtra("communtity_id", id)).setup().get();
        // The join button is only found once the page has loaded a community with no posts, so the
        // test polls until it appears.
        TestBackend.await(() -> page.findViewById(R.id.add_community_without_dynamic) != null);

        CircleTestSupport.tap(page.findViewById(R.id.add_community_without_dynamic));
        // The join is confirmed in the backend's member set, not in the page.
        TestBackend.await(() -> CircleTestSupport.circle(backend).membersOf(id).contains("u-1"));

        // A member's panel opens the member list, which counts the owner and the new member.
        TestBackend.await(() -> page.findViewById(R.id.member_view) != null);
        CircleTestSupport.tap(page.findViewById(R.id.member_view));
        // Robolectric records a started activity without creating it, so the recorded intent is
        // used to build the member list screen here.
        CommunityMemberListActivity members = Robolectric.buildActivity(CommunityMemberListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The title should be formatted with "2", that is, the owner plus u-1 after joining.
        TestBackend.await(() -> members.getString(R.string.community_member_list, "2")
                .equals(((TextView) members.findViewById(R.id.invite_new_members_tool_title)).getText().toString()));

        // The quit button is awaited like the others because the page rebuilds after the join.
        TestBackend.await(() -> page.findViewById(R.id.quit_community) != null);
        CircleTestSupport.tap(page.findViewById(R.id.quit_community));
        // Idling the main looper lets the confirmation dialog show before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        CircleTestSupport.tap(confirm.findViewById(R.id.dialog_confirm));
        TestBackend.await(() -> !CircleTestSupport.circle(backend).membersOf(id).contains("u-1"));
        assertFalse(CircleTestSupport.circle(backend).membersOf(id).contains("u-1"));
        // Quitting removes only u-1, and the owner stays a member.
        assertTrue(CircleTestSupport.circle(backend).membersOf(id).contains("owner-1"));
    }

    /** A visitor's page of a community with a moment the visitor liked shows the like as the visitor's. */
    @Test
    public void aVisitorsLikeShowsOnTheCommunitysMoment() throws Exception {
        // The community is owned by owner-1 and u-1 never joins it, so u-1 sees the page as a
        // visitor.
        long id = (Long) CircleTestSupport.circle(backend).addCommunity("owner-1", "登山", "").get("id");
        com.zalnonex.common.model.circle.PostTextRequestModel post = new com.zalnonex.common.model.circle.PostTextRequestModel();
        post.setUid("owner-1");
        post.setText("山顶见");
        // The post is built with the fields postCommunityText is given here, which tie it to the
        // community and to owner-1.
        post.setState("0");
        post.setCid(id);
        post.setClient_time(String.valueOf(System.currentTimeMillis()));
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.PostTextResponseModel> posted =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.PostTextResponseModel>() {};
        com.zalnonex.common.httpapi.CircleApi.getInstance().postCommunityText(post, null, posted);
        // The moment id from the post's response is what the like below refers to.
        long mid = posted.await().data.getMid();
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.OpinionResponseModel> liked =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.OpinionResponseModel>() {};
        // u-1 likes the moment through the API, passing true with type 1, and waits for the answer
        // before the page opens.
        com.zalnonex.common.httpapi.CircleApi.getInstance().setCommunityOpinion(true,
                new com.zalnonex.common.httpapi.param.OpinionParam().setUid("u-1").setMid(mid).setType(1), null, liked);
        liked.await();

        CommunityMainActivity page = Robolectric.buildActivity(CommunityMainActivity.class,
                new Intent(CircleTestSupport.app(), CommunityMainActivity.class).putExtra("communtity_id", id)).setup().get();
        // The list view and its single row may appear at different times, so both are part of the
        // polled condition.
        TestBackend.await(() -> page.findViewById(R.id.recycleList) != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycleList)).getAdapter()).getData().size() == 1);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycleList)).getAdapter();
        // A like_flag of 1 on the one row means the like loaded as u-1's own.
        assertEquals(1, ((com.zalnonex.common.model.circle.MomentDetailModel) rows.getData().get(0)).getLike_flag());
    }

    /**
     * Creates a community with the given owner, joins u-1 to it through CircleApi, blocks until
     * the join is answered and returns the community id.
     */
    private long joined(String owner, String name) throws InterruptedException {
        long id = (Long) CircleTestSupport.circle(backend).addCommunity(owner, name, "").get("id");
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel> joined =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel>() {};
        com.zalnonex.common.httpapi.CircleApi.getInstance().joinCommunity(new com.zalnonex.common.httpapi.param.AddCommunityParam()
                .setUid("u-1").setCommunityId(id).setJoinType(0), null, joined);
        joined.await();
        return id;
    }

    /** The circle tab's community list, its button tapped, once it lists count communities; answers its page. */
    private static android.view.View openCommunityList(int count) throws InterruptedException {
        // A plain BaseActivity hosts the tab. commitNow attaches the fragment at once, so its view
        // exists before the idle and the tap.
        com.cydelor.zclient.BaseActivity host = Robolectric.buildActivity(com.cydelor.zclient.BaseActivity.class).setup().get();
        com.cydelor.zclient.conversationlist.ConversationListManagerFragment tab =
                com.cydelor.zclient.conversationlist.ConversationListManagerFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        CircleTestSupport.tap(tab.getView().findViewById(R.id.community));
        // The tap shows the list as a child fragment of the tab, found by its tag.
        android.view.View page = tab.getChildFragmentManager().findFragmentByTag("CommunityFragment").getView();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycleList);
        // The list loads asynchronously, and the returned page is only used once the adapter holds
        // count rows.
        TestBackend.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return page;
    }

    /** The communities list the circle tab's community button shows: a joined one is quit from it in edit mode. */
    @Test
    public void aJoinedCommunityIsQuitFromTheList() throws Exception {
        joined("owner-1", "钓鱼");
        joined("owner-2", "围棋");
        android.view.View page = openCommunityList(2);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycleList);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first row's id is recorded before quitting, so it can be checked in the backend
        // afterward.
        long quit = ((com.zalnonex.common.model.circle.CommunityListModel.CommunityModel) rows.getData().get(0)).getId();

        // The manage button turns on edit mode, which shows each row's delete control.
        CircleTestSupport.tap(page.findViewById(R.id.manage));
        CircleTestSupport.layOut(list);
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.delete));
        CircleTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Waiting for one row shows that the list dropped the quit community. The backend check
        // then confirms that the membership itself is gone.
        TestBackend.await(() -> rows.getData().size() == 1);
        assertFalse(CircleTestSupport.circle(backend).membersOf(quit).contains("u-1"));
    }

    /** A group chat's community page for a community with no moments yet shows its empty view. */
    @Test
    public void aCommunityWithoutMomentsShowsTheEmptyView() throws Exception {
        // u-1 both owns the community and is joined to it, so the fragment opens it as a member.
        long id = joined("u-1", "观鸟");
        com.cydelor.zclient.BaseActivity host = Robolectric.buildActivity(com.cydelor.zclient.BaseActivity.class).setup().get();
        com.cydelor.zclient.pages.main.circle.community.CommunityConversationFragment page =
                com.cydelor.zclient.pages.main.circle.community.CommunityConversationFragment.newInstance(id, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the chat's pager shows it
        page.setUserVisibleHint(true);
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.recycleList);
        java.util.ArrayList<android.view.View> empty = new java.util.ArrayList<>();
        // The list is laid out inside each poll because the empty view is only found after the
        // data has loaded and a layout has run. findViewsWithText appends, so one match on any
        // poll ends the wait.
        TestBackend.await(() -> {
            CircleTestSupport.layOut(list);
            list.findViewsWithText(empty, host.getString(R.string.toast_circle_empty_data), android.view.View.FIND_VIEWS_WITH_TEXT);
            return !empty.isEmpty();
        });
        // The empty view shows with no rows in the adapter.
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** In the list's edit mode a community is pinned above the others; the user's own community is not quit (the owner is told so). */
    @Test
    public void aCommunityIsPinnedAndTheOwnOneIsNotQuit() throws Exception {
        joined("owner-1", "钓鱼");
        joined("owner-2", "围棋");
        // The third community is u-1's own, added directly without the join helper, and the list
        // is expected to show all three.
        long own = (Long) CircleTestSupport.circle(backend).addCommunity("u-1", "书法", "").get("id");
        android.view.View page = openCommunityList(3);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycleList);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        CircleTestSupport.tap(page.findViewById(R.id.manage));
        CircleTestSupport.layOut(list);
        // The id of the last row, taken before pinning, is the one expected on top afterward.
        long last = ((com.zalnonex.common.model.circle.CommunityListModel.CommunityModel) rows.getData().get(2)).getId();

        // right_icon on the third row asks to pin it, and the confirmation dialog finishes the
        // request.
        CircleTestSupport.tap(list.getChildAt(2).findViewById(R.id.right_icon));
        CircleTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        TestBackend.await(() -> ((com.zalnonex.common.model.circle.CommunityListModel.CommunityModel) rows.getData().get(0)).getId() == last);

        // Pinning reorders the rows, so the own community's row is looked up again by id.
        int ownRow = 0;
        while (((com.zalnonex.common.model.circle.CommunityListModel.CommunityModel) rows.getData().get(ownRow)).getId() != own) ownRow++;
        // The list is laid out again so that its children follow the new order.
        CircleTestSupport.layOut(list);
        CircleTestSupport.tap(list.getChildAt(ownRow).findViewById(R.id.delete));
        CircleTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Confirming the quit of the user's own community shows the not-allowed message as the
        // dialog's title.
        assertEquals(page.getContext().getString(R.string.lord_can_not_quit_community),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        // The membership is unchanged after the refused quit.
        assertTrue(CircleTestSupport.circle(backend).membersOf(own).contains("u-1"));
    }
}
