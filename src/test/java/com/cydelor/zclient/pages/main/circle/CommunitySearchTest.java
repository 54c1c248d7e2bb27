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

/** Finding communities: by name, and in the ranking; a row opens the community's page. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySearchTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        CircleTestSupport.signIn(backend, "u-1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aCreatedCommunityIsFoundAndOpened() throws Exception {
        long id = (Long) CircleTestSupport.circle(backend).addCommunity("owner-1", "登山俱乐部", "").get("id");
        CircleTestSupport.circle(backend).addCommunity("owner-2", "烹饪", "");
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search);
        input.setText("登山");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycleList);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        CircleTestSupport.layOut(list);
        assertEquals("登山俱乐部", ((TextView) list.getChildAt(0).findViewById(R.id.community_name)).getText().toString());

        CircleTestSupport.tap(list.getChildAt(0));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunityMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getLongExtra("communtity_id", 0));
    }

    @Test
    public void theCommunityWithMoreMembersRanksFirst() throws Exception {
        CircleTestSupport.circle(backend).addCommunity("owner-1", "书法", "");
        long popular = (Long) CircleTestSupport.circle(backend).addCommunity("owner-2", "摄影", "").get("id");
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel> joined =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.AddCommunityModel>() {};
        com.zalnonex.common.httpapi.CircleApi.getInstance().joinCommunity(new com.zalnonex.common.httpapi.param.AddCommunityParam()
                .setUid("u-1").setCommunityId(popular).setJoinType(0), null, joined);
        joined.await();

        RankCommunityActivity rank = Robolectric.buildActivity(RankCommunityActivity.class,
                new Intent(CircleTestSupport.app(), RankCommunityActivity.class)).setup().get();
        android.view.View page = null;
        for (androidx.fragment.app.Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof Top100Fragment) page = f.getView();
        }
        RecyclerView top = page.findViewById(R.id.recycleList);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) top.getAdapter()).getData().size() == 2);
        CircleTestSupport.layOut(top);
        // Row 0 is the list's title.
        CircleTestSupport.tap(top.getChildAt(1));
        assertEquals(popular, shadowOf(rank).getNextStartedActivity().getLongExtra("communtity_id", 0));
    }
}
