/*
 * Drives the long-press options menu of the conversation list under Robolectric, against a test
 * backend that is started before each test and stopped after it. Each test seeds users and a group
 * through ChatRoutes. It then signs in and long-presses the single conversation through
 * longPressTheConversation, and picks a menu entry by its string resource through option. Finally
 * it checks the effect: either a pinned launcher shortcut that carries the group's label and id,
 * or the user's removal from the group's members on the backend.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** A long press on a conversation in the list opens its options; "add to launcher" pins a shortcut that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationOptionsTest {
    /**
     * Assigned in setUp and stopped in tearDown; each test reaches its routes through it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /** Signs in as alice and long-presses her only conversation; answers the main screen. */
    private MainActivity longPressTheConversation() throws Exception {
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        // Waits until the list holds exactly one conversation, so that the long press below lands
        // on the seeded group; a test that seeded more would never meet this condition.
        TestBackend.await(() -> convs.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list at 1080x2000 here creates its row views, so
        // getChildAt(0) returns the first row.
        convs.measure(0, 0);
        convs.layout(0, 0, 1080, 2000);
        convs.getChildAt(0).performLongClick();
        return main;
    }

    private static TextView option(MainActivity main, int title) throws Exception {
        String text = main.getString(title);
        // The options appear in a dialog; the wait holds until the latest dialog exists and its
        // window contains the option's text, and the next line repeats the lookup to return that
        // view.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void addingAConversationToTheLauncherPinsAShortcutThatOpensIt() throws Exception {
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        String alice = routes.addUser("alice", "pw-alice");
        String conv = routes.createConversation(routes.addUser("bob", "pw-bob"), "Team", List.of(alice));
        MainActivity main = longPressTheConversation();
        option(main, R.string.conversation_options_add_to_launcher).performClick();

        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // Pinning may finish after the click returns, so the test waits for at least one pinned
        // shortcut before reading the first.
        TestBackend.await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("Team", pinned.getShortLabel().toString());
        // The shortcut's intent must carry the created conversation's id under
        // ConversationActivity.EXTRA_CONV_ID.
        assertEquals(conv, pinned.getIntent().getStringExtra(ConversationActivity.EXTRA_CONV_ID));
    }

    @Test
    public void leavingAGroupFromItsOptionsTakesTheUserOutOfItOnTheBackend() throws Exception {
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        String alice = routes.addUser("alice", "pw-alice");
        String bob = routes.addUser("bob", "pw-bob");
        String conv = routes.createConversation(bob, "Team", List.of(alice));
        MainActivity main = longPressTheConversation();
        option(main, R.string.conversation_options_leave).performClick();
        TestBackend.await(() -> !routes.membersOf(conv).contains(alice));
        // After alice leaves, bob, the creator, must be the only member left.
        assertEquals(List.of(bob), routes.membersOf(conv));
    }
}
