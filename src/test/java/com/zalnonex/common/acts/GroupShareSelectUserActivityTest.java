/*
 * Checks that a group link is sent only to the friends picked on the share screen, and that a send
 * the backend refuses is reported as an error. Each test builds users and conversations on a fresh
 * backend, then signs alice in and syncs. It starts the screen through
 * GroupShareSelectUserActivity.start from a plain host, waits for the friend list, taps rows and
 * taps send. messagesTo then asks the backend over HTTP, as the given user, for that user's
 * pending notifications. It joins the decoded texts of the message events, so an empty string
 * means nothing reached that user.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.api.IConversation;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** A group's link sent to a friend picked on the share screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupShareSelectUserActivityTest {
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
    public void theLinkReachesThePickedFriendOnly() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String carol = chat.addUser("carol", "pw-carol");
        String group = chat.createConversation(alice, "Team", Arrays.asList(bob, carol));
        // One-to-one chats with bob and with carol sit beside the group, and the list is expected
        // to show two friends.
        chat.createConversation(alice, null, Collections.singletonList(bob));
        chat.createConversation(alice, null, Collections.singletonList(carol));
        TestBackend.logInAndSync("alice", "pw-alice");

        // The link is an absolute backend URL with a /join/ path; only its text is compared, and
        // nothing is fetched from it.
        String link = backend.absolute("/join/abc123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupShareSelectUserActivity.start(host, link, new RConvId(group), new UserId(alice), IConversation.Type.GROUP);
        Intent started = shadowOf(host).getNextStartedActivity();
        GroupShareSelectUserActivity screen = Robolectric.buildActivity(GroupShareSelectUserActivity.class, started).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_share_group_users);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        // Rows exist only after measure and layout; each laid-out row is checked by name, and only
        // bob's is tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("bob".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_share_user_name)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        screen.findViewById(R.id.tv_share_group_send).performClick();

        TestBackend.await(screen::isFinishing);
        // The decoded text may write slashes as "\/", so they are put back before the link is
        // searched for.
        assertTrue(messagesTo(bob).replace("\\/", "/").contains(link));
        // carol was not picked, so she must have received no text at all.
        assertEquals("", messagesTo(carol));
    }

    @Test
    public void aLinkTheBackendRefusesIsNotReportedSent() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        // Here alice shares only the group with bob and has no one-to-one chat with him, yet he is
        // listed as the single row.
        String group = chat.createConversation(alice, "Team", Arrays.asList(bob));
        TestBackend.logInAndSync("alice", "pw-alice");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupShareSelectUserActivity.start(host, backend.absolute("/join/abc123"), new RConvId(group), new UserId(alice), IConversation.Type.GROUP);
        GroupShareSelectUserActivity screen = Robolectric.buildActivity(GroupShareSelectUserActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_share_group_users);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_share_group_send).performClick();

        // no one-to-one chat with bob: the backend refuses the message
        TestBackend.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.generic_error_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refused message leaves bob with no message text.
        assertEquals("", messagesTo(bob));
    }

    /** The messages the backend holds for the user to fetch (their texts decoded, one after another). */
    private String messagesTo(String user) throws Exception {
        // The token from backend.signIn(user) makes the request as that user, so the notifications
        // fetched are theirs.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.absolute("/chat/notifications")).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + backend.signIn(user));
        JSONArray notifications;
        try (InputStream in = c.getInputStream()) {
            // The reply's data.notifications array holds one entry per notification.
            notifications = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getJSONArray("notifications");
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < notifications.length(); i++) {
            // Only the first event of each entry's payload is read; any later events in the same
            // payload are skipped.
            JSONObject event = notifications.getJSONObject(i).getJSONArray("payload").getJSONObject(0);
            // Only message-add events contribute text; other event types add nothing.
            if ("conversation.otr-message-add".equals(event.getString("type"))) {
                // The text is base64, decoded as UTF-8 and appended with no separator, so two
                // messages "ab" and "cd" give "abcd".
                texts.append(new String(Base64.decode(event.getJSONObject("data").getString("text"), Base64.DEFAULT), StandardCharsets.UTF_8));
            }
        }
        return texts.toString();
    }
}
