/*
 * Checks that a group's admin screen, opened through GroupAdminRouter from a plain host activity,
 * lists the members with the admin role by name. The router's started intent is caught from the
 * host's shadow and used to build the screen. The list is waited on, then laid out so that its
 * rows exist.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.api.IConversation;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** A group's admins as the group's settings open their screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminManageActivityTest {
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
    public void theGroupsAdminsAreListedByName() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String carol = chat.addUser("carol", "pw-carol");
        // alice creates "Team" with bob and carol; only bob is then made admin, so the list should
        // hold one row.
        String conv = chat.createConversation(alice, "Team", Arrays.asList(bob, carol));
        chat.setRole(conv, bob, "admin");
        TestBackend.logInAndSync("alice", "pw-alice");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupAdminRouter.instance.open(host, new RConvId(conv), IConversation.Type.GROUP);
        // The router only starts an activity, so its intent is taken from the host and the screen
        // is built from it.
        Intent started = shadowOf(host).getNextStartedActivity();
        GroupAdminManageActivity screen = Robolectric.buildActivity(GroupAdminManageActivity.class, started).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rvGroupUsers);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView makes no child rows until it is measured and laid out; without this,
        // getChildAt(0) would have no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("bob", ((TextView) list.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
    }
}
