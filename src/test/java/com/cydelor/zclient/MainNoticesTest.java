/*
 * Drives the main screen against a test backend to check group notices. Each test starts a fresh
 * backend, adds users and conversations through ChatRoutes, and opens MainActivity signed in as
 * alice. It then either posts a notice message as bob over HTTP or plants an entry in the saved
 * preferences, and waits for a row named after the group in the notices layout. The post helper
 * and the two row finders serve both tests, and tearDown stops the backend so no state leaks into
 * the next test.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageId$;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.zclient.participants.GroupParticipantInviteActivity;
import com.cydelor.zclient.utils.UserUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The main screen's group notices: a group invitation notice arrives, shows, and opens the invitation. */
@RunWith(RobolectricTestRunner.class)
public class MainNoticesTest {
    /**
     * Started anew before each test and stopped after it; routes is bound to it, so both are valid
     * only inside one test.
     */
    private Backend backend;
    private ChatRoutes routes;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        routes = backend.routes(ChatRoutes.class);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Sends body as JSON with OkHttp to the backend at path. The bearer header is added only when
     * token is non-null, which lets the login call pass null. A non-2xx reply fails the test;
     * otherwise the body text is returned, and try-with-resources closes the response.
     */
    private String post(String path, String token, JSONObject body) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.url() + path).post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            assertTrue(r.isSuccessful());
            return r.body().string();
        }
    }

    /**
     * Item count of the conversation list's adapter; the second test waits for 1 so the group has
     * arrived before the preference entry is planted.
     */
    private static int listed(MainActivity main) {
        return ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.main_conversation_list)).getAdapter().getItemCount();
    }

    /**
     * Returns the first child whose text equals name, or null; every child of the notices layout
     * is treated as a TextView.
     */
    private static TextView row(LinearLayout notices, String name) {
        for (int i = 0; i < notices.getChildCount(); i++) {
            TextView row = (TextView) notices.getChildAt(i);
            if (name.contentEquals(row.getText())) return row;
        }
        return null;
    }

    /** The row of the notice in the given style (an unread notice is bold). */
    private static TextView row(LinearLayout notices, String name, int style) {
        for (int i = 0; i < notices.getChildCount(); i++) {
            TextView row = (TextView) notices.getChildAt(i);
            if (name.contentEquals(row.getText()) && row.getTypeface().getStyle() == style) return row;
        }
        return null;
    }

    @Test
    public void aGroupInvitationNoticeShowsOnTheMainScreenAndOpensTheInvitation() throws Exception {
        String alice = routes.addUser("alice", "pw-alice");
        String bob = routes.addUser("bob", "pw-bob");
        String pair = routes.createConversation(bob, "Pair", List.of(alice));
        String team = routes.createConversation(bob, "Team", List.of());
        ActivityController<MainActivity> controller = TestBackend.openMain("alice", "pw-alice");
        MainActivity main = controller.get();
        LinearLayout notices = main.findViewById(R.id.main_notices);

        // Bob's access token comes from data.access_token of the login reply and authorizes the
        // post into pair below.
        String bobToken = new JSONObject(post("/chat/login", null, new JSONObject().put("name", "bob").put("password", "pw-bob"))).getJSONObject("data").getString("access_token");
        // msgData.conv carries team, a group alice is not in. The invite extra checked below must
        // return the same id under msgData.conversationId.
        JSONObject notice = new JSONObject().put("msgType", "20010")
                .put("msgData", new JSONObject().put("id", "n1").put("conv", team).put("name", "Team").put("img", "").put("join_url", ""));
        // A generic TextJson message with a fresh message id wraps the notice JSON. Its serialized
        // bytes, Base64-encoded without line wraps, become the text field of the OTR post.
        Messages.GenericMessage msg = package$GenericMessage$.MODULE$.apply(MessageId$.MODULE$.apply().uid(),
                GenericContent$TextJson$.MODULE$.apply(notice.toString()), GenericContent$TextJson$.MODULE$);
        post("/chat/conversations/" + pair + "/otr/messages", bobToken, new JSONObject().put("sender", bob)
                .put("text", Base64.encodeToString(package$GenericMessage$.MODULE$.toByteArray(msg), Base64.NO_WRAP)));
        // A pause and resume of the main screen comes before the wait for the notice row, as in
        // the other tests that post while a screen is open.
        controller.pause().resume();

        TestBackend.await(() -> row(notices, "Team") != null);
        // A fresh notice is unread, so no Team row may have the NORMAL style yet; only a bold row
        // exists.
        assertEquals(null, row(notices, "Team", Typeface.NORMAL));
        row(notices, "Team").performClick();
        // getNextStartedActivity pops the intent the click started from Robolectric's record of
        // started activities.
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupParticipantInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(team, new JSONObject(invite.getStringExtra(GroupParticipantInviteActivity.EXTRA_INVITE_MESSAGE)).getJSONObject("msgData").getString("conversationId"));
        // Opened, the notice is read.
        TestBackend.await(() -> row(notices, "Team", Typeface.NORMAL) != null);
    }

    @Test
    public void groupsSavedByAnOlderVersionBecomeNoticesOnce() throws Exception {
        String alice = routes.addUser("alice", "pw-alice");
        String team = routes.createConversation(routes.addUser("bob", "pw-bob"), "Team", List.of(alice));
        MainActivity first = TestBackend.openMain("alice", "pw-alice").get();
        TestBackend.await(() -> listed(first) == 1);
        // Stores "<conv>|unknown" under alice's key in the forever-saved preference, in the form a
        // group saved by an older version takes.
        UserUtils.putString(first, "SpUtils..SP_NAME_FOREVER_SAVED", alice, team + "|unknown");

        // A second MainActivity, set up from scratch, reads the planted entry during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout notices = main.findViewById(R.id.main_notices);
        TestBackend.await(() -> row(notices, "Team") != null);
        // Exactly one child: the saved group becomes one notice, not two.
        assertEquals(1, notices.getChildCount());
        // The saved entry is emptied after conversion, so a later start has nothing to turn into a
        // notice again.
        assertEquals("", UserUtils.getString(main, "SpUtils..SP_NAME_FOREVER_SAVED", alice, ""));
    }
}
