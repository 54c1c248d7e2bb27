/*
 * Drives whole user flows through the app's activities, built with Robolectric, against a local
 * backend started for each test. Users are registered directly through ChatRoutes. Other members
 * act through HTTP calls made with their own tokens, while alice acts through the screens. call
 * makes one JSON request and returns its data object, failing on any unsuccessful status. textJson
 * builds the Base64 GenericMessage the app itself sends. texts lays out a RecyclerView so its rows
 * exist and collects one text per row. Tests wait with TestBackend.await for asynchronous effects
 * and then check views, the backend's stored messages and members, or local storage.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageId$;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.zclient.appentry.AppEntryActivity;
import com.cydelor.zclient.conversationlist.ConversationListManagerFragment;
import com.cydelor.zclient.utils.UserUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The chat jobs as a user goes through them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {
    private Backend backend;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /** Another client of the backend (the other members of the group). */
    private JSONObject call(String method, String path, String token, JSONObject body) throws Exception {
        // A token of null sends the request without an Authorization header, which the login call
        // relies on.
        Request.Builder b = new Request.Builder().url(backend.url() + path);
        if (token != null) b.header("Authorization", "Bearer " + token);
        // With a body, any method carries it as JSON; a GET without a body keeps the builder's
        // default method.
        if (body != null) b.method(method, RequestBody.create(MediaType.parse("application/json"), body.toString()));
        else if (!"GET".equals(method)) b.method(method, null);
        try (Response r = http.newCall(b.build()).execute()) {
            // The body is parsed before the status is checked, so a failing assertion carries the
            // backend's reply as its message.
            JSONObject json = new JSONObject(r.body().string());
            assertTrue(json.toString(), r.isSuccessful());
            return json.getJSONObject("data");
        }
    }

    /** A user who signed up with the backend (outside the app). */
    private String register(String name) {
        // Passwords follow the "pw-" plus name rule, which login and the sign-in helpers depend
        // on.
        return backend.routes(ChatRoutes.class).addUser(name, "pw-" + name);
    }

    private String login(String name) throws Exception {
        return call("POST", "/chat/login", null, new JSONObject().put("name", name).put("password", "pw-" + name)).getString("access_token");
    }

    public static String textJson(String text) throws Exception {
        return textJson("text", text);
    }

    private static String textJson(String msgType, String text) throws Exception {
        // Every message gets a fresh id; the content is JSON with msgType and msgData.text, as the
        // app's own text messages carry.
        Messages.GenericMessage msg = package$GenericMessage$.MODULE$.apply(MessageId$.MODULE$.apply().uid(),
                GenericContent$TextJson$.MODULE$.apply(new JSONObject().put("msgType", msgType).put("msgData", new JSONObject().put("text", text)).toString()),
                GenericContent$TextJson$.MODULE$);
        // NO_WRAP keeps the Base64 on one line, so it can sit in a JSON string field.
        return Base64.encodeToString(package$GenericMessage$.MODULE$.toByteArray(msg), Base64.NO_WRAP);
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        // A RecyclerView creates no child rows until it is measured and laid out; the 1080 by
        // 10000 frame is tall enough for all the rows of these short lists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Rows without the requested view are skipped, so the result can be shorter than the
            // number of children; the order follows the children's order on screen.
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    private AppEntryActivity signIn(String name, String password) throws Exception {
        AppEntryActivity entry = Robolectric.buildActivity(AppEntryActivity.class).setup().get();
        ((EditText) entry.findViewById(R.id.entry_name)).setText(name);
        ((EditText) entry.findViewById(R.id.entry_password)).setText(password);
        // Returns without waiting; callers poll for the screen to finish or for the error to
        // appear.
        click(entry, R.id.entry_sign_in);
        return entry;
    }

    @Test
    public void signInChatWithTheGroupAndSignOut() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String carol = register("carol");
        String bobToken = login("bob");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(alice, carol));
        // carol is made an admin so that the members list shows a third role.
        backend.routes(ChatRoutes.class).setRole(conv, carol, "admin");

        // The entry screen signs in and opens the main screen.
        AppEntryActivity entry = signIn("alice", "pw-alice");
        // Waits until the entry screen either starts another activity or finishes, and then
        // requires the finish.
        TestBackend.await(() -> shadowOf(entry).getNextStartedActivity() != null || entry.isFinishing());
        assertTrue(entry.isFinishing());

        // The conversation list shows the group.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("Team"));

        // The conversation, with its creator and managers, is kept in the account's database.
        com.cydelor.content.ContentDatabase reopened = new com.cydelor.content.ContentDatabase(main, "chat_" + alice + ".db");
        com.cydelor.model.ConversationData kept = new com.cydelor.content.ConversationStorage(reopened).getNow(new com.cydelor.model.ConvId(conv)).get();
        reopened.close();
        assertEquals("Team", kept.displayName().str());
        assertEquals(bob, kept.creator().str());
        assertEquals(List.of(new com.cydelor.model.UserId(carol)), scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(kept.manager()).asJava());

        // Opening it shows the chat screen; a text sent reaches the backend.
        convs.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ConversationActivity> chatController = Robolectric.buildActivity(ConversationActivity.class, open).setup();
        ConversationActivity chat = chatController.get();
        ((EditText) chat.findViewById(R.id.cursor_edit_text)).setText("hello team");
        click(chat, R.id.cursor_send);
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        // The backend records each message with its sender and Base64 text; exactly one must
        // arrive.
        TestBackend.await(() -> routes.messagesIn(conv).size() == 1);
        Map<String, Object> stored = routes.messagesIn(conv).get(0);
        assertEquals(alice, stored.get("from"));
        Messages.GenericMessage sent = Messages.GenericMessage.parseFrom(Base64.decode((String) stored.get("text"), Base64.DEFAULT));
        // The text sits at msgData.text inside the JSON content of the decoded GenericMessage.
        assertEquals("hello team", new JSONObject(sent.getTextJson().content).getJSONObject("msgData").getString("text"));
        RecyclerView messages = chat.findViewById(R.id.conversation_messages);
        TestBackend.await(() -> texts(messages, R.id.message_text).contains("hello team"));

        // A message bob sends arrives when the screen syncs.
        call("POST", "/chat/conversations/" + conv + "/otr/messages", bobToken, new JSONObject().put("sender", bob).put("text", textJson("hi alice")));
        // Pausing and resuming the chat screen is what starts the sync that brings bob's message
        // in.
        chatController.pause().resume();
        TestBackend.await(() -> texts(messages, R.id.message_text).contains("hi alice"));

        // The members show with their roles.
        click(chat, R.id.conversation_members_button);
        RecyclerView members = chat.findViewById(R.id.conversation_participants);
        TestBackend.await(() -> texts(members, R.id.participant_role).size() == 3);
        // The members are listed as the creator, then the user, then the admin, and the role
        // labels below follow the same order.
        assertEquals(List.of("bob", "alice", "carol"), texts(members, R.id.participant_name));
        assertEquals(List.of("群主", "自己", "管理员"), texts(members, R.id.participant_role));

        // Signing out returns to the entry screen, and the app's requests are no longer signed.
        click(main, R.id.main_sign_out);
        TestBackend.await(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppEntryActivity.class.getName(), next.getComponent().getClassName());
        // Signing out empties the stored token, which falls back to the default "" when read.
        assertEquals("", UserUtils.getString(main, UserUtils.PREFS_NAME, "token", ""));
    }

    @Test
    public void theListShowsEachConversationsLastMessage() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String bobToken = login("bob");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(alice));
        ActivityController<MainActivity> mainController = TestBackend.openMain("alice", "pw-alice");
        RecyclerView convs = mainController.get().findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("Team"));

        call("POST", "/chat/conversations/" + conv + "/otr/messages", bobToken, new JSONObject().put("sender", bob).put("text", textJson("first")));
        call("POST", "/chat/conversations/" + conv + "/otr/messages", bobToken, new JSONObject().put("sender", bob).put("text", textJson("latest news")));
        // Resuming the main screen syncs, and the list row must show the newer of bob's two
        // messages.
        mainController.pause().resume();
        TestBackend.await(() -> texts(convs, R.id.conversation_last_message).contains("latest news"));

        // A group report the group blocked is no conversation's last message.
        call("POST", "/chat/conversations/" + conv + "/otr/messages", bobToken,
                new JSONObject().put("sender", bob).put("text", textJson(com.zalnonex.common.utils.JsonUtils2.TextUtils2.GROUP_REPORT_BLOCKED, "reported")));
        mainController.pause().resume();
        // currentValue gives an Option of the active context, which is itself an Option, hence the
        // two get calls.
        com.cydelor.service.ServiceContext zms = com.cydelor.service.ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        // Three messages in storage means the report was synced. The short sleep and looper idle
        // then let the list rebind before it is read.
        TestBackend.await(() -> zms.messagesStorage().getMessages(new com.cydelor.model.ConvId(conv)).value().get().get().size() == 3);
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The single row still shows "latest news", so the report message did not become the last
        // message.
        assertEquals(List.of("latest news"), texts(convs, R.id.conversation_last_message));
    }

    /** Signed in again, the user opens a chat without applets again: its stored applets ("[]") are read back as none. */
    @Test
    public void signedInAgainTheUserOpensAChatWithoutApplets() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        // A null name makes a one-to-one conversation, which the list names after bob.
        backend.routes(ChatRoutes.class).createConversation(bob, null, List.of(alice));
        // The second pass signs in again on the same device, so the chat's applets are read back
        // from storage rather than from a fresh sync.
        for (int i = 0; i < 2; i++) {
            MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
            RecyclerView convs = main.findViewById(R.id.main_conversation_list);
            TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("bob"));
            convs.getChildAt(0).performClick();
            ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // The one-to-one is addressed by the other user's id.
            TestBackend.await(() -> new com.cydelor.model.ConvId(bob).equals(chat.currentConvId()));
            assertTrue(chat.appDetail().isEmpty());
            click(main, R.id.main_sign_out);
            // The main screen must finish before the loop signs in again.
            TestBackend.await(main::isFinishing);
        }
    }

    /** A message the user sent from another device reaches the app too; the app's own message shows once. */
    @Test
    public void theUsersOwnMessagesFromAnotherDeviceArriveAndEachShowsOnce() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        // A second login for alice stands for her other device; messages posted with this token
        // arrive at the app as hers.
        String laptop = login("alice");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(alice));
        call("POST", "/chat/conversations/" + conv + "/otr/messages", laptop, new JSONObject().put("sender", alice).put("text", textJson("from my laptop")));
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_last_message).contains("from my laptop"));

        ActivityController<ConversationActivity> chatController = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main, new com.cydelor.model.ConvId(conv))).setup();
        ((EditText) chatController.get().findViewById(R.id.cursor_edit_text)).setText("from my phone");
        click(chatController.get(), R.id.cursor_send);
        com.cydelor.service.ServiceContext zms = com.cydelor.service.ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        TestBackend.await(() -> { // till the post is answered, the phone's message stands at the phone's time, not the stand-in's
            scala.collection.IndexedSeq<com.cydelor.model.MessageData> m = zms.messagesStorage().getMessages(new com.cydelor.model.ConvId(conv)).value().get().get();
            return m.size() == 2 && m.last().state() == com.cydelor.api.Message.Status.SENT;
        });
        // Posted only after the phone's message is SENT, so the three messages have a definite
        // order.
        call("POST", "/chat/conversations/" + conv + "/otr/messages", laptop, new JSONObject().put("sender", alice).put("text", textJson("later")));
        chatController.pause().resume();
        RecyclerView messages = chatController.get().findViewById(R.id.conversation_messages);
        TestBackend.await(() -> texts(messages, R.id.message_text).contains("later"));
        // Each message appears once and in send order, including the phone's own message after it
        // comes back from the backend.
        assertEquals(List.of("from my laptop", "from my phone", "later"), texts(messages, R.id.message_text));
    }

    @Test
    public void removedFromTheGroupTheChatScreenCloses() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String bobToken = login("bob");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(alice));
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("Team"));
        ActivityController<ConversationActivity> chatController = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(main, new com.cydelor.model.ConvId(conv))).setup();
        assertTrue(!chatController.get().isFinishing());

        // bob removes alice from the group; DELETE is sent without a body.
        call("DELETE", "/chat/conversations/" + conv + "/members/" + alice, bobToken, null);
        // Resuming syncs, and the sync finds alice gone and closes the chat screen while the main
        // screen stays open.
        chatController.pause().resume();
        TestBackend.await(() -> chatController.get().isFinishing());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void whileTheGroupIsMutedAMembersMessageIsRefused() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String carol = register("carol");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(alice, carol));
        backend.routes(ChatRoutes.class).setRole(conv, carol, "admin");
        // bob, the creator, sets a block_time of "-1" on the group's settings before alice opens
        // the chat.
        call("PUT", "/chat/conversations/" + conv + "/settings", login("bob"), new JSONObject().put("block_time", "-1"));
        ActivityController<ConversationActivity> chat = TestBackend.openChat("alice", "pw-alice", conv);
        try {
            ((EditText) chat.get().findViewById(R.id.cursor_edit_text)).setText("hello team");
            click(chat.get(), R.id.cursor_send);
            RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);
            TestBackend.await(() -> texts(messages, R.id.message_state).contains(chat.get().getString(R.string.chat_send_failed)));
            // The refused message never reached the backend, although it is still listed locally
            // as failed.
            assertTrue(backend.routes(ChatRoutes.class).messagesIn(conv).isEmpty());
            // the group's admin still posts
            call("POST", "/chat/conversations/" + conv + "/otr/messages", login("carol"), new JSONObject().put("sender", carol).put("text", textJson("收到")));
        } finally {
            // The chat activity is torn down even when an assertion above fails.
            chat.pause().stop().destroy();
        }
    }

    @Test
    public void aOneToOneIsNamedAfterTheOtherUserAndReachesThem() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String bobToken = login("bob");
        backend.routes(ChatRoutes.class).createConversation(bob, null, List.of(alice));
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("bob"));

        convs.getChildAt(0).performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.cursor_edit_text)).setText("hi bob");
        click(chat, R.id.cursor_send);
        TestBackend.await(() -> {
            try {
                // Polls bob's notifications until the last one's first payload is a message added
                // to the conversation with alice; from bob's side, that conversation's id is
                // alice's id.
                JSONArray nots = call("GET", "/chat/notifications", bobToken, null).getJSONArray("notifications");
                if (nots.length() == 0) return false;
                JSONObject last = nots.getJSONObject(nots.length() - 1).getJSONArray("payload").getJSONObject(0);
                return "conversation.otr-message-add".equals(last.getString("type")) && alice.equals(last.getString("conversation"));
            } catch (Exception e) {
                // Any checked exception from call inside the poll is rethrown as an
                // AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anInvitedUserJoinsTheGroup() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String carol = register("carol");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(carol));
        AppEntryActivity entry = signIn("alice", "pw-alice");
        TestBackend.await(entry::isFinishing);

        // The invitation carries JSON with msgType invite and the conversation's id, as the invite
        // screen reads it.
        Intent invite = new Intent(entry, com.cydelor.zclient.participants.GroupParticipantInviteActivity.class)
                .putExtra(com.cydelor.zclient.participants.GroupParticipantInviteActivity.EXTRA_INVITE_MESSAGE,
                        new JSONObject().put("msgType", "invite").put("msgData", new JSONObject().put("conversationId", conv)).toString());
        com.cydelor.zclient.participants.GroupParticipantInviteActivity screen = Robolectric.buildActivity(
                com.cydelor.zclient.participants.GroupParticipantInviteActivity.class, invite).setup().get();
        assertEquals(screen.getString(R.string.chat_invite_prompt), ((TextView) screen.findViewById(R.id.invite_state)).getText().toString());
        click(screen, R.id.invite_action);
        TestBackend.await(screen::isFinishing);
        // alice is appended after the existing members bob and carol.
        assertEquals(List.of(bob, carol, alice), backend.routes(ChatRoutes.class).membersOf(conv));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("Team"));

        // Once in the group, the invitation opens it.
        com.cydelor.zclient.participants.GroupParticipantInviteActivity again = Robolectric.buildActivity(
                com.cydelor.zclient.participants.GroupParticipantInviteActivity.class, invite).setup().get();
        assertEquals(again.getString(R.string.chat_invite_already_joined), ((TextView) again.findViewById(R.id.invite_state)).getText().toString());
        click(again, R.id.invite_action);
        TestBackend.await(again::isFinishing);
        Intent opened = shadowOf(again).getNextStartedActivity();
        assertEquals(conv, opened.getStringExtra(ConversationActivity.EXTRA_CONV_ID));
    }

    @Test
    public void theTimerButtonSetsTheGroupsTimerForItsCreatorElseTheUsersOwn() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String own = backend.routes(ChatRoutes.class).createConversation(alice, "Mine", List.of(bob));
        // alice created Mine but bob created Team, so the same button sets a different kind of
        // timer in each.
        String team = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(alice));
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).containsAll(List.of("Mine", "Team")));
        scala.concurrent.duration.FiniteDuration timer = scala.concurrent.duration.Duration.create(10, "s");
        for (String conv : List.of(own, team)) {
            ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main, new com.cydelor.model.ConvId(conv))).setup().get();
            click(chat, R.id.cursor_message_timer);
            // For a conversation alice created, the button sets a ten-second group timer
            // (ConvExpiry); elsewhere it sets her own ten seconds (EphemeralDuration).
            com.cydelor.model.EphemeralDuration expected = conv.equals(own) ? new com.cydelor.model.ConvExpiry(timer) : new com.cydelor.model.EphemeralDuration(timer);
            // The stored value is compared by class as well as by duration, so the two kinds do
            // not match each other.
            TestBackend.await(() -> scala.Option.apply(expected).equals(chat.conversationController().serviceContext().conversationStorage().getNow(new com.cydelor.model.ConvId(conv)).get().ephemeralExpiration()));
            chat.finish();
        }
    }

    @Test
    public void aMembersTimerNamesItselfGoesWithTheMessagesAndTheyGo() throws Exception {
        String alice = register("alice");
        String team = backend.routes(ChatRoutes.class).createConversation(register("bob"), "Team", List.of(alice));
        ConversationActivity chat = TestBackend.openChat("alice", "pw-alice", team).get();
        TextView timer = chat.findViewById(R.id.cursor_message_timer);
        // The button starts with only its label; after one tap the label also shows the ten-second
        // setting, matching the 10_000 ms checked below.
        TestBackend.await(() -> "阅后即焚".contentEquals(timer.getText()));
        timer.performClick();
        TestBackend.await(() -> "阅后即焚 10秒".contentEquals(timer.getText()));

        ((EditText) chat.findViewById(R.id.cursor_edit_text)).setText("只说一次");
        click(chat, R.id.cursor_send);
        RecyclerView messages = chat.findViewById(R.id.conversation_messages);
        TestBackend.await(() -> backend.routes(ChatRoutes.class).messagesIn(team).size() == 1 && texts(messages, R.id.message_text).contains("只说一次"));
        Messages.GenericMessage sent = Messages.GenericMessage.parseFrom(Base64.decode((String) backend.routes(ChatRoutes.class).messagesIn(team).get(0).get("text"), Base64.DEFAULT));
        // The message is sent wrapped in an Ephemeral whose expireAfterMillis is 10_000.
        assertEquals(10_000, sent.getEphemeral().expireAfterMillis);
        assertEquals("只说一次", new JSONObject(sent.getEphemeral().getTextJson().content).getJSONObject("msgData").getString("text"));
        // Moving the main looper 11 seconds forward passes the ten-second timer, so the message
        // must leave the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        TestBackend.await(() -> !texts(messages, R.id.message_text).contains("只说一次"));
    }

    /** The chat screen of the group with its members list open, signed in as the user. */
    private ConversationActivity openMembers(String name, String conv) throws Exception {
        MainActivity main = TestBackend.openMain(name, "pw-" + name).get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("Team"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(main, new com.cydelor.model.ConvId(conv))).setup().get();
        click(chat, R.id.conversation_members_button);
        RecyclerView members = chat.findViewById(R.id.conversation_participants);
        // The group has three members, so the wait ends once every row is bound.
        TestBackend.await(() -> texts(members, R.id.participant_name).size() == 3);
        return chat;
    }

    /** The names of the members whose row offers to remove them. */
    private static List<String> removable(RecyclerView members) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < members.getChildCount(); i++) {
            View remove = members.getChildAt(i).findViewById(R.id.participant_remove);
            // Only rows that have a visible remove button count; rows without one are skipped.
            if (remove != null && remove.getVisibility() == View.VISIBLE) out.add(((TextView) members.getChildAt(i).findViewById(R.id.participant_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void theCreatorRemovesAMemberOnceConfirmed() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String carol = register("carol");
        String conv = backend.routes(ChatRoutes.class).createConversation(alice, "Team", List.of(bob, carol));
        backend.routes(ChatRoutes.class).setRole(conv, carol, "admin");
        ConversationActivity chat = openMembers("alice", conv);
        RecyclerView members = chat.findViewById(R.id.conversation_participants);
        // As creator, alice may remove both other members; the list shows the admin carol before
        // bob.
        assertEquals(List.of("carol", "bob"), removable(members));

        // texts skips children without a name, so the +1 turns bob's position among the named rows
        // into a child index. This only holds if exactly one child before his row has no
        // participant_name view.
        members.getChildAt(texts(members, R.id.participant_name).indexOf("bob") + 1).findViewById(R.id.participant_remove).performClick();
        TestBackend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> !backend.routes(ChatRoutes.class).membersOf(conv).contains(bob));
        // Once the removal goes through, the members list is hidden.
        assertEquals(View.GONE, members.getVisibility());
    }

    @Test
    public void aManagerMayRemoveOnlyPlainMembers() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String carol = register("carol");
        String conv = backend.routes(ChatRoutes.class).createConversation(alice, "Team", List.of(bob, carol));
        backend.routes(ChatRoutes.class).setRole(conv, carol, "admin");
        RecyclerView members = openMembers("carol", conv).findViewById(R.id.conversation_participants);
        // carol, as admin, cannot remove the creator alice or herself; only bob is removable.
        assertEquals(List.of("bob"), removable(members));
    }

    @Test
    public void launcherWithoutAnAccountOpensTheEntryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a signed-in account, the main screen finishes at once and starts the entry
        // screen.
        assertTrue(main.isFinishing());
        assertEquals(AppEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        register("alice");
        AppEntryActivity entry = signIn("alice", "wrong");
        TextView error = entry.findViewById(R.id.entry_error);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        // The error view must show the backend's message, and the entry screen must stay open.
        assertTrue(error.getText().toString(), error.getText().toString().contains("invalid name or password"));
        assertTrue(!entry.isFinishing());
    }

    @Test
    public void aMessageTheBackendDoesNotTakeIsMarkedFailed() throws Exception {
        String alice = register("alice");
        String bob = register("bob");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Pair", List.of(alice));
        ActivityController<MainActivity> mainController = TestBackend.openMain("alice", "pw-alice");
        RecyclerView convs = mainController.get().findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> texts(convs, R.id.conversation_name).contains("Pair"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(mainController.get(), new com.cydelor.model.ConvId(conv))).setup().get();
        // The backend is stopped only after the chat screen has opened, so the send is the request
        // that fails.
        backend.stop();
        ((EditText) chat.findViewById(R.id.cursor_edit_text)).setText("lost");
        click(chat, R.id.cursor_send);
        RecyclerView messages = chat.findViewById(R.id.conversation_messages);
        TestBackend.await(() -> texts(messages, R.id.message_state).contains(chat.getString(R.string.chat_send_failed)));
        // The failed message stays in the list, with its text once and the failed state shown.
        assertEquals(List.of("lost"), texts(messages, R.id.message_text));
    }

    @Test
    public void theMainScreensCircleButtonShowsTheCircleOverTheListAndBackReturns() throws Exception {
        register("alice");
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();

        click(main, R.id.main_circle);
        // The fragment change runs on the main looper, so it has to be idled before the fragment
        // manager is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The circle screen is added as a child fragment of the list manager fragment, and the
        // conversation list is hidden while it shows.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ConversationListManagerFragment.TAG).getChildFragmentManager()
                .findFragmentByTag("CircleRootFragment") != null);
        assertEquals(View.GONE, main.findViewById(R.id.main_conversation_list).getVisibility());

        // Back removes the circle screen, and the list shows again once the looper has run.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_conversation_list).getVisibility());
    }
}
