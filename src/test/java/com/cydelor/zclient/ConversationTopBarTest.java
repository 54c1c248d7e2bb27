/*
 * Drives a group chat screen against a local test backend and checks three things: the applet
 * lists in its top bar, its row of page tabs, and its voice-room banner. Each test signs up users
 * through ChatRoutes, creates a conversation, and adds applets through AppletsRoutes. It then
 * opens the chat through TestBackend.openChat, which returns the ConversationActivity. New data
 * reaches the open screen only after an explicit serviceContext().sync(). Because lists fill
 * asynchronously, assertions wait on TestBackend.await. The helpers names and item force a layout
 * pass and then read each row's applet_name text.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageId$;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AppletsRoutes;
import backend.routes.ChatRoutes;

/** The chat screen's top bar, applet tabs and voice-room banner, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTopBarTest {
    private Backend backend;
    /**
     * Set only by openTeamWithTwoApplets and read by the notice tests that use it; the other tests
     * declare a local conv that shadows it.
     */
    private String conv;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Without a measure and layout pass the RecyclerView has no current child views to read.
        // The 10000 by 1000 box leaves room for every row the lists here hold.
        list.measure(0, 0);
        list.layout(0, 0, 10000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.applet_name)).getText().toString());
        }
        return out;
    }

    /** A call of another member's client. */
    private JSONObject post(String path, String token, JSONObject body) throws Exception {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(backend.url() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString()));
        // A null token sends the request with no Authorization header, which the login call needs
        // because it has no token yet.
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            JSONObject json = new JSONObject(r.body().string());
            // Passing the body as the assertion message means a failing status prints the server's
            // reply. On success only the "data" object is returned.
            assertTrue(json.toString(), r.isSuccessful());
            return json.getJSONObject("data");
        }
    }

    private String token(String name) throws Exception {
        // The password must be "pw-" plus the name, matching how every test here registers its
        // users with addUser.
        return post("/chat/login", null, new JSONObject().put("name", name).put("password", "pw-" + name)).getString("access_token");
    }

    /** Alice's chat screen of bob's group Team, to which the group added two applets (投票, 签到). */
    private ConversationActivity openTeamWithTwoApplets() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        // Bob creates the group and alice is its other member, so the chat opened below is alice's
        // view of bob's group.
        conv = chat.createConversation(chat.addUser("bob", "pw-bob"), "Team", List.of(alice));
        // The applets are added in this order, which is the order the assertions expect: 投票, then
        // 签到.
        backend.routes(AppletsRoutes.class).addedTo(conv).add("a1b2c3d4e5f60002");
        backend.routes(AppletsRoutes.class).addedTo(conv).add("a1b2c3d4e5f60003");
        return TestBackend.openChat("alice", "pw-alice", conv).get();
    }

    @Test
    public void aGroupShowsTheAppletsItAddedAsTopBarAndTabs() throws Exception {
        ConversationActivity screen = openTeamWithTwoApplets();
        RecyclerView applets = screen.findViewById(R.id.conversation_added_applets);
        // The applet list fills asynchronously, so the test waits for two rows before comparing
        // their names.
        TestBackend.await(() -> names(applets).size() == 2);
        assertEquals(List.of("投票", "签到"), names(applets));
        // The tab row is the applets with 聊天 placed first, so three tabs come from two applets.
        assertEquals(List.of("聊天", "投票", "签到"), names(screen.findViewById(R.id.conversation_applet_tabs)));
        // The first indicator dot is selected, matching the 聊天 page at position 0 that the screen
        // opens on.
        assertTrue(((ConversationActivity.PageIndicator) screen.findViewById(R.id.conversation_page_indicator)).getChildAt(0).isSelected());
    }

    @Test
    public void aOneToOneHasOnlyTheChatTab() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        // A null title makes this a two-person conversation. An applet is still added to it, yet
        // only 聊天 shows and the top view stays GONE.
        String conv = chat.createConversation(alice, null, List.of(chat.addUser("carol", "pw-carol")));
        backend.routes(AppletsRoutes.class).addedTo(conv).add("a1b2c3d4e5f60002");

        ConversationActivity screen = TestBackend.openChat("alice", "pw-alice", conv).get();
        RecyclerView tabs = screen.findViewById(R.id.conversation_applet_tabs);
        TestBackend.await(() -> names(tabs).size() == 1);
        assertEquals(List.of("聊天"), names(tabs));
        assertEquals(View.GONE, screen.findViewById(R.id.conversation_top_view).getVisibility());
    }

    @Test
    public void aVoiceRoomNoticeInTheGroupShowsTheBanner() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        ConversationActivity screen = TestBackend.openChat("alice", "pw-alice", conv).get();
        View banner = screen.findViewById(R.id.conversation_house_banner);
        // The banner starts hidden, so the VISIBLE state waited for below can only come from the
        // posted notice.
        assertEquals(View.GONE, banner.getVisibility());

        // The JSON carries msgType "20007" and a msgData with room_id and title. It is wrapped as
        // a text message with a fresh uid.
        String notice = new JSONObject().put("msgType", "20007").put("msgData", new JSONObject().put("room_id", "room-1").put("title", "Team")).toString();
        Messages.GenericMessage msg = package$GenericMessage$.MODULE$.apply(MessageId$.MODULE$.apply().uid(),
                GenericContent$TextJson$.MODULE$.apply(notice), GenericContent$TextJson$.MODULE$);
        // The message is sent as bob over HTTP, so it reaches alice's client as a message from
        // another member. The bytes are Base64 with NO_WRAP, so no line breaks enter the JSON
        // field.
        post("/chat/conversations/" + conv + "/otr/messages", token("bob"), new JSONObject().put("sender", bob)
                .put("text", android.util.Base64.encodeToString(package$GenericMessage$.MODULE$.toByteArray(msg), android.util.Base64.NO_WRAP)));
        // Alice's client learns of the message only after this sync; without it the banner wait
        // would time out.
        screen.conversationController().serviceContext().sync();
        TestBackend.await(() -> banner.getVisibility() == View.VISIBLE);
    }

    /** The item of the list that shows the name. */
    private static View item(RecyclerView list, String name) {
        // The names result is discarded; the call only forces the layout pass. When no row
        // matches, item returns null, so a click on it throws.
        names(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.applet_name)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theTopBarsRowsAreNamedAndTheirAppletsOpenTheirTabs() throws Exception {
        ConversationActivity screen = openTeamWithTwoApplets();
        RecyclerView added = screen.findViewById(R.id.conversation_added_applets);
        // The pager must also hold three pages (chat plus two applets) before clicks can move it
        // to pages 1 and 2.
        TestBackend.await(() -> names(added).size() == 2 && screen.scrollLayout().getAdapter().getCount() == 3);
        for (String label : List.of("群应用", "常用", "介绍")) {
            assertTrue(label, TestBackend.findText(screen.getWindow().getDecorView(), label) != null);
        }
        // A page's index equals its tab's position with 聊天 at 0. So 签到 in the added-applets list
        // goes to page 2, and 投票 in the top apps goes to page 1.
        item(added, "签到").performClick();
        assertEquals(2, screen.scrollLayout().getCurrentItem());
        item(screen.findViewById(R.id.conversation_top_apps), "投票").performClick();
        assertEquals(1, screen.scrollLayout().getCurrentItem());
    }

    @Test
    public void anAppletsNoticeMarksItsTabWhileTheChatShows() throws Exception {
        ConversationActivity screen = openTeamWithTwoApplets();
        RecyclerView tabs = screen.findViewById(R.id.conversation_applet_tabs);
        TestBackend.await(() -> names(tabs).size() == 3);

        // The notice targets the second applet id only, so only its tab gains the applet_anim mark
        // while the chat page is showing.
        backend.routes(AppletsRoutes.class).postNotice(conv, "a1b2c3d4e5f60003", "今日签到开始了");
        screen.conversationController().serviceContext().sync();
        TestBackend.await(() -> item(tabs, "签到").findViewById(R.id.applet_anim).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, item(tabs, "投票").findViewById(R.id.applet_anim).getVisibility());
    }

    @Test
    public void openingAMarkedTabTakesItsMarkAway() throws Exception {
        ConversationActivity screen = openTeamWithTwoApplets();
        RecyclerView tabs = screen.findViewById(R.id.conversation_applet_tabs);
        TestBackend.await(() -> names(tabs).size() == 3);
        // Switching to the 投票 page first means the chat page is no longer showing when the notice
        // arrives.
        item(tabs, "投票").performClick();

        backend.routes(AppletsRoutes.class).postNotice(conv, "a1b2c3d4e5f60003", "今日签到开始了");
        screen.conversationController().serviceContext().sync();
        // The wait requires marks on both 签到 and 聊天 before any tab is clicked.
        TestBackend.await(() -> item(tabs, "签到").findViewById(R.id.applet_anim).getVisibility() == View.VISIBLE
                && item(tabs, "聊天").findViewById(R.id.applet_anim).getVisibility() == View.VISIBLE);
        // Each click clears only the clicked tab's mark. The last check shows that opening 聊天
        // afterwards does not bring back 签到's mark.
        item(tabs, "签到").performClick();
        TestBackend.await(() -> item(tabs, "签到").findViewById(R.id.applet_anim).getVisibility() == View.GONE);
        item(tabs, "聊天").performClick();
        TestBackend.await(() -> item(tabs, "聊天").findViewById(R.id.applet_anim).getVisibility() == View.GONE);
        assertEquals(View.GONE, item(tabs, "签到").findViewById(R.id.applet_anim).getVisibility());
    }
}
