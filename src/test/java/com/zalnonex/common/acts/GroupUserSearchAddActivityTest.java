/*
 * Works the group's user search screen as reached from the settings rows, against a backend where
 * alice created "Team", bob is a member and carol is outside it. openSearch signs alice in, opens
 * the settings, taps the given row and builds the search screen from the intent it starts. search
 * types a query and taps the button, and pick finds a result row by name in the fragment's list
 * and taps it. One test adds carol as a member. The other hands the group on from alice, first to
 * carol (refused, since she is not a member) and then to bob, and checks the settings afterwards.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import backend.routes.GroupCreatorRoutes;

/** The group's user search as its settings open it: adding a member, handing the group on. */
@RunWith(RobolectricTestRunner.class)
public class GroupUserSearchAddActivityTest {
    private Backend backend;
    private String conv;
    /**
     * bob and carol are kept for membership and creator checks; alice is needed only to create the
     * group.
     */
    private String bob;
    private String carol;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        bob = chat.addUser("bob", "pw-bob");
        carol = chat.addUser("carol", "pw-carol");
        // carol belongs to no conversation here.
        conv = chat.createConversation(alice, "Team", Arrays.asList(bob));
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /** Alice opens the group's settings and taps the row; the search screen opens as it starts it. */
    private GroupSettingActivity settings;
    /**
     * The controller is kept so the settings screen can be cycled through pause and resume after a
     * transfer.
     */
    private org.robolectric.android.controller.ActivityController<GroupSettingActivity> settingsController;

    private GroupUserSearchAddActivity openSearch(int row) throws Exception {
        TestBackend.logInAndSync("alice", "pw-alice");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings screen is opened through its own start method from a plain host, and its
        // intent is taken from the host's shadow.
        GroupSettingActivity.start(host, new RConvId(conv));
        settingsController = Robolectric.buildActivity(GroupSettingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        settings = settingsController.get();
        TestBackend.await(() -> settings.conversationData() != null);
        settings.findViewById(row).performClick();
        // Each call overwrites settings and settingsController.
        return Robolectric.buildActivity(GroupUserSearchAddActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private void search(GroupUserSearchAddActivity screen, String text) {
        // Clearing the toasts first makes a later wait on the latest toast see only one raised
        // after this search.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.group_search_add_input)).setText(text);
        screen.findViewById(R.id.group_search_add_button).performClick();
    }

    /** Waits for the found users and taps the one named. */
    private void pick(GroupUserSearchAddActivity screen, String name) throws Exception {
        // Results appear as a fragment in the container, so the wait is for that fragment before
        // its view is read as the list.
        TestBackend.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.group_search_add_container) != null);
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.group_search_add_container).getView();
        // An exact 1000 by 1000 measure and layout makes the rows exist so they can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Names are compared exactly, so a search may match several rows but only the named
            // one is tapped.
            if (((TextView) row.findViewById(R.id.tvUserName)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        // Reaching here means no laid-out row had that name.
        throw new AssertionError("not found: " + name);
    }

    @Test
    public void aMemberAddsAUserFoundByName() throws Exception {
        final GroupUserSearchAddActivity screen = openSearch(R.id.group_setting_add_member);
        // bob is in the group already: nothing to offer
        search(screen, "bob");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        // The empty-data toast is the screen's answer when no user can be offered.
        assertEquals(screen.getString(R.string.toast_circle_empty_data), ShadowToast.getTextOfLatestToast());

        // "CAR" in capitals still has to find carol.
        search(screen, "CAR");
        pick(screen, "carol");
        TestBackend.await(screen::isFinishing);
        // The backend lists carol as a member, and the wait below also needs the synced local
        // member list to include her.
        assertTrue(backend.routes(ChatRoutes.class).membersOf(conv).contains(carol));
        ServiceContext zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        TestBackend.await(() -> zms.membersStorage().memberIds(new ConvId(conv)).contains(new UserId(carol)));
    }

    @Test
    public void theCreatorHandsTheGroupToAMemberOnly() throws Exception {
        final GroupUserSearchAddActivity screen = openSearch(R.id.group_setting_transfer);
        final GroupCreatorRoutes creators = backend.routes(GroupCreatorRoutes.class);
        // the user themself is never offered
        search(screen, "alice");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.toast_circle_empty_data), ShadowToast.getTextOfLatestToast());
        // "o" matches both bob and carol but not alice, so rows for both are listed.
        search(screen, "o");
        pick(screen, "carol");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the dialog asks the backend to make carol the creator.
        dialog.findViewById(R.id.transfer_group_confirm).performClick();
        // carol is no member: the backend refuses and the group stays alice's
        TestBackend.await(() -> !dialog.isShowing());
        // The failure toast shows, and the search screen stays open for another pick.
        assertEquals(screen.getString(R.string.conversation_detail_transfer_group_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        pick(screen, "bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.transfer_group_confirm).performClick();
        // This time the screen finishes, and the backend names bob as the creator.
        TestBackend.await(screen::isFinishing);
        assertEquals(bob, creators.creatorOf(conv));
        // back in the settings, the old owner is no longer offered 转让群主, nor after reopening
        ServiceContext zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        // The local conversation must name bob as creator before the settings screen is cycled.
        TestBackend.await(() -> zms.conversationStorage().getNow(new ConvId(conv)).get().creator().equals(new UserId(bob)));
        // Cycling the settings through pause, stop, restart, start and resume makes it show again
        // as it would on returning to it.
        settingsController.pause().stop().restart().start().resume();
        // The transfer row must then be hidden.
        TestBackend.await(() -> settings.findViewById(R.id.group_setting_transfer).getVisibility() == android.view.View.GONE);
    }
}
