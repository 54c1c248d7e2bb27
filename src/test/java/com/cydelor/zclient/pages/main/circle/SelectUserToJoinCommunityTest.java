/*
 * Checks the screen that picks a user to join a community. The test registers a second chat
 * account and logs it in, seeds its local user storage with two names, creates a community on the
 * backend and hands its id to the screen in a CommunityDetailModel. Typing in the search box
 * narrows the list; tapping the one remaining row makes the backend list that user as a member.
 * tearDown logs the chat account out of the app-wide accounts service before stopping the backend.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.fragments.SelectUserToJoinCommunityActivity;
import com.zalnonex.common.model.circle.CommunityDetailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/** A member searches the account's users by name and picks one, who then joins the community. */
@RunWith(RobolectricTestRunner.class)
public class SelectUserToJoinCommunityTest {
    private Backend backend;
    /**
     * Set only after the chat login succeeds, so tearDown logs out only an account that exists.
     */
    private UserId self;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        CircleTestSupport.signIn(backend, "u-1");
    }

    @After
    public void tearDown() throws Exception {
        // the app-wide accounts outlive the test: sign alice out for the tests that follow
        if (self != null) {
            // Blocks for at most 10 seconds on the logout future, so the next test starts with no
            // account left over.
            Await.result(ZMessagingGlobals.INSTANCE.accountsService().logout(self), Duration.create(10, "s"));
        }
        TestBackend.stop(backend);
    }

    @Test
    public void aUserFoundByNameIsPickedToJoin() throws Exception {
        backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
        ServiceContext ctx = TestBackend.logIn("alice", "pw-alice");
        self = ctx.getSelfUserId();
        ctx.usersStorage().put(new UserId("u-2"), "Bob");
        ctx.usersStorage().put(new UserId("u-3"), "Carol");
        // addCommunity returns the new community as a map, owner u-1; only its "id" is kept here.
        long id = (Long) CircleTestSupport.circle(backend).addCommunity("u-1", "骑行", "周末骑行").get("id");
        CommunityDetailModel community = new CommunityDetailModel();
        // CommunityDetailObject is an inner class, so it is created through the outer instance
        // with community.new.
        CommunityDetailModel.CommunityDetailObject info = community.new CommunityDetailObject();
        info.setId(id);
        community.setCommunityinfo(info);

        SelectUserToJoinCommunityActivity screen = Robolectric.buildActivity(SelectUserToJoinCommunityActivity.class,
                new Intent(CircleTestSupport.app(), SelectUserToJoinCommunityActivity.class).putExtra("COMMUNITY_BUNDLE", community)).setup().get();
        ((EditText) screen.findViewById(R.id.et_select_user_search)).setText("car");
        RecyclerView list = screen.findViewById(R.id.rv_select_user);
        // "car" matches only Carol of the two seeded names, so the list is awaited down to a
        // single row.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // Laid out so the row has a view to tap.
        CircleTestSupport.layOut(list);
        CircleTestSupport.tap(list.getChildAt(0));
        TestBackend.await(() -> CircleTestSupport.circle(backend).membersOf(id).contains("u-3"));
        // Bob was filtered out and never tapped, so only Carol joins.
        assertFalse(CircleTestSupport.circle(backend).membersOf(id).contains("u-2"));
        // The list still shows the one matching row after the pick.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
