/*
 * Robolectric tests cover finding communities: searching by name with paging, the ranking reached
 * from the discovery page, and the discovery list of community moments with its like control. Each
 * test runs against a test backend started for that test with u-1 signed in. Communities and
 * moments are seeded in the backend's circle store or through CircleApi calls that are awaited.
 * The tests then drive the search, discovery and ranking screens and read adapter data, row views
 * and the intents those screens start.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.CommunityMainActivity;
import com.cydelor.zclient.pages.main.circle.community.CommunitySearchActivity;
import com.cydelor.zclient.pages.main.circle.community.RankCommunityActivity;
import com.cydelor.zclient.pages.main.circle.community.Top100Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.TestBackend;

/** Finding communities: by name, in the ranking (a row opens the community's page), and their moments in the discovery list. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySearchTest {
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
    public void aCreatedCommunityIsFoundAndOpened() throws Exception {
        // Only this community's name contains the query, so the search should list one row and not
        // the second community.
        long id = (Long) CircleTestSupport.circle(backend).addCommunity("owner-1", "登山俱乐部", "").get("id");
        CircleTestSupport.circle(backend).addCommunity("owner-2", "烹饪", "");
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search);
        input.setText("登山");
        // Sending IME_ACTION_SEARCH to the field starts the search the same way the keyboard's
        // search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycleList);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The list is laid out so that its first child exists to read and tap.
        CircleTestSupport.layOut(list);
        assertEquals("登山俱乐部", ((TextView) list.getChildAt(0).findViewById(R.id.community_name)).getText().toString());

        CircleTestSupport.tap(list.getChildAt(0));
        // The tap starts CommunityMainActivity, and the test reads the intent Robolectric recorded
        // for it.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunityMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getLongExtra("communtity_id", 0));
    }

    /** A search with more than a page of communities loads the next page at the end of the list. */
    @Test
    public void theNextPageOfASearchIsLoadedAtTheEnd() throws Exception {
        // Every name contains the query, which gives 25 matches.
        for (int i = 0; i < 25; i++) CircleTestSupport.circle(backend).addCommunity("owner-1", "跑步" + i, "");
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search);
        input.setText("跑步");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycleList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only 20 rows come back at first, leaving 5 for the next page.
        TestBackend.await(() -> rows.getData().size() == 20);
        // Each poll scrolls to the last row and lays the list out so that the adapter's
        // end-of-list loading can fire. The wait ends when all 25 rows are present.
        TestBackend.await(() -> {
            list.scrollToPosition(rows.getItemCount() - 1);
            CircleTestSupport.layOut(list);
            return rows.getData().size() == 25;
        });
    }

    @Test
    public void theCommunityWithMoreMembersRanksFirst() throws Exception {
        // This community has only its owner, while the next one gains u-1 as a second member
        // below.
        CircleTestSupport.circle(backend).addCommunity("owner-1", "书法", "");
        long popular = (Long) CircleTestSupport.circle(backend).addCommunity("owner-2", "摄影", "").get("id");
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel> joined =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel>() {};
        com.zalnonex.common.httpapi.CircleApi.getInstance().joinCommunity(new com.zalnonex.common.httpapi.param.AddCommunityParam()
                .setUid("u-1").setCommunityId(popular).setJoinType(0), null, joined);
        joined.await();

        // the discovery page's 排行榜 opens the ranking the server offers
        com.cydelor.zclient.pages.main.circle.community.DiscoveryCommunityActivity discovery = Robolectric.buildActivity(
                com.cydelor.zclient.pages.main.circle.community.DiscoveryCommunityActivity.class).setup().get();
        CircleTestSupport.tap(discovery.findViewById(R.id.discovery_rank));
        // The ranking screen is started asynchronously, so the test waits until a started intent
        // is recorded.
        TestBackend.await(() -> shadowOf(discovery).peekNextStartedActivity() != null);
        RankCommunityActivity rank = Robolectric.buildActivity(RankCommunityActivity.class,
                shadowOf(discovery).getNextStartedActivity()).setup().get();
        android.view.View page = null;
        // The ranking screen holds several fragments, and the rows to read are in the
        // Top100Fragment's view.
        for (androidx.fragment.app.Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof Top100Fragment) page = f.getView();
        }
        RecyclerView top = page.findViewById(R.id.recycleList);
        // Both communities are listed, with the one joined by u-1 expected above the other.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) top.getAdapter()).getData().size() == 2);
        CircleTestSupport.layOut(top);
        // Row 0 is the list's title.
        CircleTestSupport.tap(top.getChildAt(1));
        // Tapping the first data row should open the community with more members.
        assertEquals(popular, shadowOf(rank).getNextStartedActivity().getLongExtra("communtity_id", 0));
    }

    @Test
    public void theDiscoveryListsACommunitysMomentAndCountsALike() throws Exception {
        long cid = (Long) CircleTestSupport.circle(backend).addCommunity("owner-1", "骑行", "").get("id");
        com.zalnonex.common.model.circle.PostTextRequestModel post = new com.zalnonex.common.model.circle.PostTextRequestModel();
        post.setUid("owner-1");
        post.setText("环湖一圈");
        post.setState("0");
        post.setCid(cid);
        post.setClient_time(String.valueOf(System.currentTimeMillis()));
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.PostTextResponseModel> posted =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.PostTextResponseModel>() {};
        com.zalnonex.common.httpapi.CircleApi.getInstance().postCommunityText(post, null, posted);
        // The moment must exist before the discovery screen loads, so the post is awaited first.
        posted.await();

        // The like sound plays as a short clip.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        com.cydelor.zclient.pages.main.circle.community.DiscoveryCommunityActivity discovery =
                Robolectric.buildActivity(com.cydelor.zclient.pages.main.circle.community.DiscoveryCommunityActivity.class).setup().get();
        RecyclerView list = discovery.findViewById(R.id.recycleList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list's data holds only the one moment, and header rows are counted separately.
        TestBackend.await(() -> rows.getData().size() == 1);
        CircleTestSupport.layOut(list);
        // Header rows come before data rows among the list's children, so the header count is the
        // child index of the first moment.
        android.view.View row = list.getChildAt(rows.getHeaderLayoutCount());
        assertEquals("环湖一圈", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        CircleTestSupport.tap(row.findViewById(R.id.ll_like_button));
        // The like count shown on the row changes to "1" after the tap.
        TestBackend.await(() -> "1".equals(((TextView) row.findViewById(R.id.tv_like_person)).getText().toString()));

        // The hot moments are queried through the API as u-1 to confirm that the backend counted
        // the like, not only the row's text.
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.MomentsListResponseModel> hot =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.MomentsListResponseModel>() {};
        com.zalnonex.common.httpapi.CircleApi.getInstance().queryHotCommunityDynamics(
                new com.zalnonex.common.httpapi.param.HotDynamicParam().setUid("u-1"), null, hot);
        assertEquals(1, hot.await().data.getMoments().get(0).getLike_cnt());
    }
}
