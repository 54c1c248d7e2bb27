/*
 * Exercises the conversation screen's pager and its applet tab row under Robolectric, with a test
 * backend started for each test and the room state destroyed afterwards. Tests seed users,
 * connection requests, applets and a community, either through the backend's routes or through raw
 * HTTP posts. They then open the screen through TestBackend, click tabs found by tabs, and inspect
 * the page that currentPage takes from the pager adapter at the current index. A connection
 * request opens a request page whose accept turns it into a chat and whose ignore finishes the
 * screen. Messages posted through sendAs drive the chat tab's unread mark.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageId$;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.zclient.pages.main.circle.community.CommunityConversationFragment;
import com.cydelor.zclient.pages.main.circle.community.adapter.ConversationViewPagerAdapter2;
import com.cydelor.zclient.views.ConversationFragment;
import com.zalnonex.common.fragment.EnterMiniProgramFragment;
import com.zalnonex.house.SecretHouseManager;
import com.zalnonex.house.ui.SecretHouseFirstFragment;
import com.zalnonex.house.ui.SecretHouseMainFragment;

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
import backend.routes.CircleRoutes;
import backend.routes.GroupCommunityRoutes;

/** The chat screen's pager: the applet tabs switch between the chat and the group's applet pages. */
@RunWith(RobolectricTestRunner.class)
public class ConversationPagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // the user allowed storage (mini program pages keep their files there)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Clears the room state held by SecretHouseManager before the backend is stopped, so a
        // room page built in one test is not left for the next.
        SecretHouseManager.destroySecretHouse();
        TestBackend.stop(backend);
    }

    /**
     * Measures with unspecified specs and lays the row out 10000 px wide so every tab gets a child
     * view, then returns each child's applet_name label in order. Index 0 is the chat tab; callers
     * click a tab through the label's parent, which is the row view.
     */
    private static List<TextView> tabs(RecyclerView list) {
        List<TextView> out = new ArrayList<>();
        list.measure(0, 0);
        list.layout(0, 0, 10000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i).findViewById(R.id.applet_name));
        }
        return out;
    }

    /**
     * Measures with EXACTLY specs at 1080x1920 and lays the list out, so a list inside a fragment
     * creates its rows; it returns the same list so it can be chained inside await conditions.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Another user's request straight to the backend (its form in the query). */
    private static void post(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void anIncomingRequestAcceptedBecomesAOneToOneChat() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        // Bob asks alice for a connection: an authenticated JSON body with alice's id under
        // "user", posted to /chat/connections.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/chat/connections").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + backend.signIn(bob));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("user", alice).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());

        // the request is a conversation named by bob's id; its page lists bob with accept and ignore
        ConversationActivity screen = TestBackend.openChat("alice", "pw-alice", bob).get();
        // The page, its view and its request row appear asynchronously, so each check lays the
        // list out again until exactly one row exists.
        TestBackend.await(() -> currentPage(screen) != null && currentPage(screen).getView() != null
                && layOut((RecyclerView) currentPage(screen).getView().findViewById(R.id.friend_request_list)).getChildCount() == 1);
        android.view.View row = ((RecyclerView) currentPage(screen).getView().findViewById(R.id.friend_request_list)).getChildAt(0);
        assertEquals("bob", ((TextView) row.findViewById(R.id.friend_request_name)).getText().toString());

        row.findViewById(R.id.friend_request_accept).performClick();
        // Accepting replaces the request page with a chat page in the same pager slot.
        TestBackend.await(() -> currentPage(screen) instanceof ConversationFragment);
        // Afterwards ConnectionRoutes lists no conversations for bob.
        assertTrue(backend.routes(backend.routes.ConnectionRoutes.class).conversationsOf(bob).isEmpty());
    }

    /**
     * Builds the same request as the inline one in the accept test: it signs in as from, posts a
     * JSON body with to under "user" to /chat/connections, and requires HTTP 200.
     */
    private void requestConnection(String from, String to) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/chat/connections").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + backend.signIn(from));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("user", to).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void anIgnoredRequestLeavesTheListAndItsPageListsOnlyItsUser() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        requestConnection(bob, alice);
        // Two pending requests, from bob and carol, so the main list must reach two entries.
        requestConnection(chat.addUser("carol", "pw-carol"), alice);

        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> convs.getAdapter().getItemCount() == 2);
        // Built directly with Robolectric rather than through openChat, using the signed-in main
        // activity as the intent's context.
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main, new ConvId(bob))).setup().get();
        // the request names its user (once the user is loaded, which may come after the conversations)
        TestBackend.await(() -> currentPage(screen) != null && currentPage(screen).getView() != null
                && layOut((RecyclerView) currentPage(screen).getView().findViewById(R.id.friend_request_list)).getChildCount() > 0
                && "bob".contentEquals(((TextView) ((RecyclerView) currentPage(screen).getView().findViewById(R.id.friend_request_list)).getChildAt(0).findViewById(R.id.friend_request_name)).getText()));
        RecyclerView requests = currentPage(screen).getView().findViewById(R.id.friend_request_list);
        // Only bob is listed on this page, even though carol's request also exists.
        assertEquals(1, requests.getAdapter().getItemCount());

        requests.getChildAt(0).findViewById(R.id.friend_request_ignore).performClick();
        // Ignoring finishes the request screen, and the main list drops to a single entry.
        TestBackend.await(() -> screen.isFinishing() && convs.getAdapter().getItemCount() == 1);
    }

    /** A text message from another user, posted to the backend as that user's app posts one. */
    private void sendAs(String user, String conv, String text) throws Exception {
        // Builds a GenericMessage with a fresh message id and a TextJson body whose msgType is
        // "text" and whose msgData holds the text. It serialises the message to bytes,
        // Base64-encodes them without line breaks into the "text" field beside "sender", and posts
        // the result to the conversation's otr/messages route while signed in as user.
        Messages.GenericMessage msg = package$GenericMessage$.MODULE$.apply(MessageId$.MODULE$.apply().uid(),
                GenericContent$TextJson$.MODULE$.apply(new JSONObject().put("msgType", "text").put("msgData", new JSONObject().put("text", text)).toString()),
                GenericContent$TextJson$.MODULE$);
        String body = new JSONObject().put("sender", user).put("text", Base64.encodeToString(package$GenericMessage$.MODULE$.toByteArray(msg), Base64.NO_WRAP)).toString();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/chat/conversations/" + conv + "/otr/messages").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + backend.signIn(user));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Asks the pager adapter for the fragment at the pager's current index; callers check the
     * result for null while the screen is still loading.
     */
    private static Fragment currentPage(ConversationActivity screen) {
        return ((ConversationViewPagerAdapter2) screen.scrollLayout().getAdapter()).getItem(screen.scrollLayout().getCurrentItem());
    }

    @Test
    public void aGroupsCommunityAndRoomTabsShowTheirPages() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        AppletsRoutes applets = backend.routes(AppletsRoutes.class);
        // Two applets are published and added to the group along with a third id, so with the chat
        // there are four tabs: index 1 is the community, 2 the room and 3 the mini program.
        applets.publish("0x00000000000002", "社群", "群的社群动态。", "owner-community");
        applets.publish("0x00000000000004", "房间", "群的语音房间。", "owner-house");
        applets.addedTo(conv).add("0x00000000000002");
        applets.addedTo(conv).add("0x00000000000004");
        applets.addedTo(conv).add("a1b2c3d4e5f60002");
        // the backend ties the group to bob's community, where bob has posted
        long community = (Long) backend.routes(CircleRoutes.class).addCommunity(bob, "骑行", "周末骑行").get("id");
        // Bob's post, with its text percent-encoded in the query, is what the first row of the
        // feed must show below.
        post(backend.url() + "/community/post?uid=" + bob + "&cid=" + community + "&text=%E5%91%A8%E5%85%AD%E9%9B%86%E5%90%88");
        backend.routes(GroupCommunityRoutes.class).tie(conv, community);

        org.robolectric.android.controller.ActivityController<ConversationActivity> controller = TestBackend.openChat("alice", "pw-alice", conv);
        ConversationActivity screen = controller.get();

        RecyclerView tabList = screen.findViewById(R.id.conversation_applet_tabs);
        // Four tabs in the row and four pages in the pager, with the chat page shown first.
        TestBackend.await(() -> tabs(tabList).size() == 4 && screen.scrollLayout().getAdapter().getCount() == 4);
        assertTrue(currentPage(screen) instanceof ConversationFragment);

        ((android.view.View) tabs(tabList).get(1).getParent()).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof CommunityConversationFragment && currentPage(screen).getView() != null);
        RecyclerView feed = currentPage(screen).getView().findViewById(R.id.recycleList);
        // Each check lays the feed out again until its first row has a content view.
        TestBackend.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0 && layOut(feed).getChildCount() > 0
                && layOut(feed).getChildAt(0).findViewById(R.id.tv_content) != null);
        assertEquals("周六集合", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // bob writes in the chat while alice reads the community page: the chat tab gets its mark
        android.view.View chatMark = ((android.view.View) tabs(tabList).get(0).getParent()).findViewById(R.id.applet_anim);
        // The chat tab's mark starts out hidden while the community page is shown.
        assertEquals(android.view.View.GONE, chatMark.getVisibility());
        sendAs(bob, conv, "周六见");
        // The screen is cycled through pause and resume after bob's message is posted, and only
        // then does the test wait for the chat tab's mark to show.
        controller.pause().resume();
        TestBackend.await(() -> ((android.view.View) tabs(tabList).get(0).getParent()).findViewById(R.id.applet_anim).getVisibility() == android.view.View.VISIBLE);
        // the page's close button returns to the chat
        currentPage(screen).getView().findViewById(R.id.flMoreParent).performClick();
        // The close button acts at once: there is no wait before checking the chat page and the
        // first indicator dot.
        assertTrue(currentPage(screen) instanceof ConversationFragment);
        assertTrue(((ConversationActivity.PageIndicator) screen.findViewById(R.id.conversation_page_indicator)).getChildAt(0).isSelected());

        // the group has no room yet: its room page offers to create one
        ((android.view.View) tabs(tabList).get(2).getParent()).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof SecretHouseMainFragment && currentPage(screen).getView() != null);
        SecretHouseMainFragment house = (SecretHouseMainFragment) currentPage(screen);
        // With no room yet, the room page fills its container with SecretHouseFirstFragment.
        TestBackend.await(() -> house.getChildFragmentManager().findFragmentById(com.zalnonex.house.R.id.container_main) instanceof SecretHouseFirstFragment);
        // The pager stays at index 2 while the room page is shown.
        assertEquals(2, screen.scrollLayout().getCurrentItem());
        // its back button returns to the chat, the screen stays
        house.requireView().findViewById(com.zalnonex.house.R.id.miniRightBack).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof ConversationFragment);
        // The back button only moved the pager; the activity is not finishing.
        assertTrue(!screen.isFinishing());

        // a mini program's tab shows its page, which asks to be authorized before it loads
        ((android.view.View) tabs(tabList).get(3).getParent()).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof EnterMiniProgramFragment && currentPage(screen).getView() != null
                && currentPage(screen).getView().findViewById(R.id.authorize_layout).getVisibility() == android.view.View.VISIBLE);
        // The authorize layout already shows the applet's name before anything is loaded.
        assertEquals("投票", ((TextView) currentPage(screen).getView().findViewById(R.id.tvH5programName)).getText().toString());
        // once allowed, its package is downloaded from the backend and unpacked, and its page loads
        currentPage(screen).getView().findViewById(R.id.tv_allow).performClick();
        android.webkit.WebView web = currentPage(screen).getView().findViewById(R.id.webView);
        // Waits until the web view's last loaded URL is a file URL ending in the applet id's
        // folder and index.html.
        TestBackend.await(() -> String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).matches("file://.*/a1b2c3d4e5f60002/index.html"));
        String page = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().substring(7))), "UTF-8");
        assertTrue(page, page.contains("<h1>投票</h1>"));
    }

    @Test
    public void theRoomPageStartsOnlyWhenItsTabIsChosen() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String conv = chat.createConversation(chat.addUser("bob", "pw-bob"), "Team", List.of(alice));
        AppletsRoutes applets = backend.routes(AppletsRoutes.class);
        applets.publish("0x00000000000002", "社群", "群的社群动态。", "owner-community");
        applets.publish("0x00000000000004", "房间", "群的语音房间。", "owner-house");
        applets.addedTo(conv).add("0x00000000000002");
        applets.addedTo(conv).add("0x00000000000004");

        ConversationActivity screen = TestBackend.openChat("alice", "pw-alice", conv).get();
        RecyclerView tabList = screen.findViewById(R.id.conversation_applet_tabs);
        // Three tabs and three pages: chat, community and room.
        TestBackend.await(() -> tabs(tabList).size() == 3 && screen.scrollLayout().getAdapter().getCount() == 3);
        while (org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity() != null) ;
        // the community page builds the room page beside it, which waits
        ((android.view.View) tabs(tabList).get(1).getParent()).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof CommunityConversationFragment && currentPage(screen).getView() != null);
        // Pager index 2 holds the room page, which exists but is not shown.
        SecretHouseMainFragment house = (SecretHouseMainFragment) ((ConversationViewPagerAdapter2) screen.scrollLayout().getAdapter()).getItem(2);
        // Gives background work time and then runs the queued main-thread tasks, so a room that
        // started on its own would show up in the checks below.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // While the room page is not chosen, no activity has been started and its container holds
        // no child fragment.
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals(null, house.getChildFragmentManager().findFragmentById(com.zalnonex.house.R.id.container_main));
        // chosen, it opens the group's room
        ((android.view.View) tabs(tabList).get(2).getParent()).performClick();
        // Choosing the room tab starts an activity; peek leaves it in the queue.
        TestBackend.await(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
    }

    @Test
    public void aRestartMarksTheChatTabOnlyForANewMessage() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        // One applet, so there are two tabs: the chat and the applet.
        backend.routes(AppletsRoutes.class).addedTo(conv).add("a1b2c3d4e5f60002");
        // This message already exists before the screen opens.
        sendAs(bob, conv, "早");
        org.robolectric.android.controller.ActivityController<ConversationActivity> controller = TestBackend.openChat("alice", "pw-alice", conv);
        ConversationActivity screen = controller.get();
        RecyclerView tabList = screen.findViewById(R.id.conversation_applet_tabs);
        // Blocks for up to 20 seconds until the conversation sync finishes, so the earlier message
        // is loaded before the checks.
        scala.concurrent.Await.result(screen.conversationController().serviceContext().sync(), scala.concurrent.duration.Duration.create(20, "s"));
        TestBackend.await(() -> tabs(tabList).size() == 2);
        // the chat, on screen, has taken its last message
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.view.View) tabs(tabList).get(1).getParent()).performClick();
        // away and back with the applet's page on screen: the last message is not new
        controller.pause().stop().restart().start().resume();
        // Lets the restart settle before the mark is read.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View chatMark = ((android.view.View) tabs(tabList).get(0).getParent()).findViewById(R.id.applet_anim);
        // The message sent before the restart is not counted as new.
        assertEquals(android.view.View.GONE, chatMark.getVisibility());
        sendAs(bob, conv, "午");
        // Starts a sync without waiting for it; the await below polls for the mark instead.
        screen.conversationController().serviceContext().sync();
        TestBackend.await(() -> ((android.view.View) tabs(tabList).get(0).getParent()).findViewById(R.id.applet_anim).getVisibility() == android.view.View.VISIBLE);
    }
}
