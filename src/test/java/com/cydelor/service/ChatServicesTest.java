/*
 * Runs the account, client and sync services against a TestBackend that is started before each
 * test and stopped after it. Each test sets up users, conversations, applets and messages through
 * ChatRoutes, AppletsRoutes or direct OkHttp calls. The app then logs in through TestBackend, and
 * the test reads the resulting state from an AccountManager or ServiceContext and its storages.
 * Futures are awaited with a ten-second limit. Some state is written only after a sync future has
 * completed, so TestBackend.await polls a condition before the assertions read it. Signals are
 * read with currentValue("test").
 */
package com.cydelor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelor.model.AccountData;
import com.cydelor.model.UserId;
import com.cydelor.model.otr.Client;
import com.cydelor.zclient.utils.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import scala.Option;
import scala.concurrent.Await;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;

/** The chat services against the backend stand-in: accounts and their clients, syncing conversations. */
@RunWith(RobolectricTestRunner.class)
public class ChatServicesTest {
    /**
     * A new backend for each test, so users and conversations from one test never reach the next.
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

    /**
     * A failed future rethrows its exception out of Await.result, which fails the test.
     */
    private static <T> T await(Future<T> f) throws Exception {
        return Await.result(f, Duration.create(10, "s"));
    }

    @Test
    public void removingThisDeviceNeedsThePasswordThenClearsTheAccount() throws Exception {
        // addUser returns the new user's id as a string, which the test wraps as a UserId.
        String alice = backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
        TestBackend.logIn("alice", "pw-alice");
        // The accounts service is reached through the process-wide ZMessagingGlobals instance.
        AccountsService accounts = ZMessagingGlobals.INSTANCE.accountsService();
        UserId id = new UserId(alice);
        assertTrue(accounts.accountsWithManagers().currentValue("test").get().contains(id));
        // head() takes the one manager, since only one account is logged in here.
        AccountManager manager = accounts.accountManagers().currentValue("test").get().head();
        // get() expects login to have registered a client. The next check requires the backend to
        // list exactly this client id for the user.
        Client self = await(manager.serviceContext().otrClients().selfClient()).get();
        assertEquals(backend.routes(ChatRoutes.class).clientsOf(alice), List.of(self.id().str()));

        // A wrong password gives a Left and leaves the backend's client in place. The right
        // password gives a Right and empties the list.
        assertTrue(await(manager.deleteOtrClient(self.id(), Option.apply(new AccountData.Password("wrong")))).isLeft());
        assertEquals(1, backend.routes(ChatRoutes.class).clientsOf(alice).size());
        assertTrue(await(manager.deleteOtrClient(self.id(), Option.apply(new AccountData.Password("pw-alice")))).isRight());
        assertTrue(backend.routes(ChatRoutes.class).clientsOf(alice).isEmpty());

        // clearAccount removes the account from the managers, from stored AccountData and from the
        // active account.
        await(manager.clearAccount());
        assertTrue(accounts.accountsWithManagers().currentValue("test").get().isEmpty());
        assertTrue(await(accounts.storage().list()).isEmpty());
        assertTrue(accounts.activeAccount().currentValue("test").get().isEmpty());
    }

    @Test
    public void theOwnClientAskedForOfflineIsAFailureNotARemovedClient() throws Exception {
        backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
        TestBackend.logIn("alice", "pw-alice");
        AccountManager manager = ZMessagingGlobals.INSTANCE.accountsService().accountManagers().currentValue("test").get().head();
        Client self = await(manager.serviceContext().otrClients().selfClient()).get();
        // The API base URL comes from this system property. Pointing it at port 1 on localhost
        // makes requests fail, and the finally block restores it so later steps reach the backend
        // again.
        String online = System.getProperty(ApiUrls.PROPERTY);
        System.setProperty(ApiUrls.PROPERTY, "http://127.0.0.1:1");
        try {
            Future<Option<Client>> offline = manager.serviceContext().otrClients().selfClient();
            // Await.ready waits without throwing, so the future's value can be inspected. It holds
            // a Failure, not Success(None), which keeps an unreachable backend apart from a
            // removed client.
            Await.ready(offline, Duration.create(10, "s"));
            assertTrue(offline.value().get().isFailure());
        } finally {
            System.setProperty(ApiUrls.PROPERTY, online);
        }
        // once the backend no longer holds it, the client reads as None
        assertTrue(await(manager.deleteOtrClient(self.id(), Option.apply(new AccountData.Password("pw-alice")))).isRight());
        assertTrue(await(manager.serviceContext().otrClients().selfClient()).isEmpty());
    }

    @Test
    public void anAccountStoredWithoutAClientReadsBackWithNoneAndStillOpens() throws Exception {
        AccountsService accounts = ZMessagingGlobals.INSTANCE.accountsService();
        UserId id = new UserId("no-client");
        // The account is stored with a null argument where the client would go and with two empty
        // options; the check below reads clientId back as empty.
        accounts.storage().put(com.cydelor.content.AccountStorage.account(id, "alice", "token-1", null,
                scala.Option$.MODULE$.<String>empty(), scala.Option$.MODULE$.<String>empty()));
        assertTrue(accounts.storage().getNow(id).get().clientId().isEmpty());
        // Making this account active must still produce an active context.
        await(accounts.setAccount(Option.apply(id)));
        assertTrue(accounts.activeContext().currentValue("test").get().isDefined());
    }

    @Test
    public void aPushVendorsRegistrationIsKeptOnTheActiveAccount() throws Exception {
        String alice = backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
        TestBackend.logIn("alice", "pw-alice");
        AccountsService accounts = ZMessagingGlobals.INSTANCE.accountsService();
        // Robolectric builds and creates the push service, and saveAccountRegid records a platform
        // and a registration id.
        com.zalnonex.push.PushJobIntentService service = org.robolectric.Robolectric.buildService(com.zalnonex.push.PushJobIntentService.class).create().get();
        service.saveAccountRegid(Option.apply("mipush"), "reg-1");
        // The save completes asynchronously, so the test polls until the push token is stored
        // before listing accounts.
        TestBackend.await(() -> accounts.storage().getNow(new UserId(alice)).get().pushToken().isDefined());
        // head() is the only stored account, the one logged in.
        AccountData kept = await(accounts.storage().list()).head();
        assertEquals(Option.apply("mipush"), kept.pushPlatform());
        assertEquals(Option.apply("reg-1"), kept.pushToken());
    }

    @Test
    public void aGroupHandedOnSyncsWithItsNewCreator() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String carol = chat.addUser("carol", "pw-carol");
        String conv = chat.createConversation(bob, "Team", List.of(alice, carol));
        // The creator logs in over plain HTTP, and the regex extracts the access_token value from
        // the response body.
        String bobToken = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"name\":\"bob\",\"password\":\"pw-bob\"}")).build())
                .execute().body().string().replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        // The group is handed to another member by calling the creator endpoint with the current
        // creator's token.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/conversations/" + conv + "/creator")
                .header("Authorization", "Bearer " + bobToken)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"new_creator\":\"" + carol + "\"}")).build()).execute()) {
            assertTrue(r.isSuccessful());
        }

        // A member who logs in and syncs afterwards must see the new creator on the stored
        // conversation.
        ServiceContext ctx = TestBackend.logInAndSync("alice", "pw-alice");
        assertEquals(carol, ctx.conversationStorage().getNow(new com.cydelor.model.ConvId(conv)).get().creator().str());
    }

    @Test
    public void aGroupsAddedAppletsComeWithItsSync() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        // The applet is attached on the backend before the member syncs, so it arrives with the
        // conversation data.
        backend.routes(backend.routes.AppletsRoutes.class).addedTo(conv).add("a1b2c3d4e5f60002");

        ServiceContext ctx = TestBackend.logInAndSync("alice", "pw-alice");
        com.cydelor.model.ConversationData stored = ctx.conversationStorage().getNow(new com.cydelor.model.ConvId(conv)).get();
        // apps is converted to a Java list so it can be compared with List.of; it holds only the
        // one applet id.
        assertEquals(List.of(new com.cydelor.model.WebAppId("a1b2c3d4e5f60002")), scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(stored.apps()).asJava());
        // The first top-app detail carries the app name the backend returns for this applet.
        assertEquals(Option.apply("投票"), stored.top_apps_detail().head().app_name());
    }

    @Test
    public void aWalletOpenedShowsTheWalletsNoticeConversations() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        ServiceContext ctx = TestBackend.logIn("alice", "pw-alice");
        // The wallet change happens after login, so it reaches the client only through the sync
        // that follows.
        chat.walletChanged(alice, true);
        await(ctx.sync());
        // Fixed ids of the two conversations that opening the wallet makes active.
        com.cydelor.model.ConvId notices = new com.cydelor.model.ConvId("00000000-0000-0000-0001-000000000001");
        com.cydelor.model.ConvId assistant = new com.cydelor.model.ConvId("00000000-0000-0000-0001-000000000002");
        // The first sync may finish before the conversation is stored, so the test polls for it.
        // It then syncs once more before checking that both conversations are active.
        TestBackend.await(() -> ctx.conversationStorage().getNow(notices).isDefined());
        await(ctx.sync());
        assertTrue(ctx.conversationStorage().getNow(notices).get().isActive());
        assertTrue(ctx.conversationStorage().getNow(assistant).get().isActive());

        // After the wallet is closed and synced, the test polls until the notices conversation is
        // inactive, then checks the other one.
        chat.walletChanged(alice, false);
        await(ctx.sync());
        TestBackend.await(() -> !ctx.conversationStorage().getNow(notices).get().isActive());
        assertTrue(!ctx.conversationStorage().getNow(assistant).get().isActive());
    }

    @Test
    public void aContactsChangedDetailsAreStoredAndADeletedAccountIsMarked() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        chat.createConversation(bob, "Team", List.of(alice));
        ServiceContext ctx = TestBackend.logInAndSync("alice", "pw-alice");
        UserId bobId = new UserId(bob);
        // Name, email and phone are changed with the flag false, and the test polls until the
        // email is stored.
        chat.userChanged(bob, java.util.Map.of("name", "Bobby", "email", "bob@example.org", "phone", "+100"), false);
        await(ctx.sync());
        TestBackend.await(() -> ctx.usersStorage().getNow(bobId).get().email().isDefined());
        assertEquals("Bobby", ctx.usersStorage().getNow(bobId).get().name().str());
        assertEquals(Option.apply("+100"), ctx.usersStorage().getNow(bobId).get().phone());

        // With the flag true and only the email given, the stored email becomes empty while phone
        // and name keep their values.
        chat.userChanged(bob, java.util.Map.of("email", "bob@example.org"), true);
        await(ctx.sync());
        TestBackend.await(() -> ctx.usersStorage().getNow(bobId).get().email().isEmpty());
        assertEquals(Option.apply("+100"), ctx.usersStorage().getNow(bobId).get().phone());
        assertEquals("Bobby", ctx.usersStorage().getNow(bobId).get().name().str());

        chat.deleteUser(bob);
        await(ctx.sync());
        // The deleted user stays stored but flagged as deleted.
        TestBackend.await(() -> ctx.usersStorage().getNow(bobId).get().deleted());
        // The first stored conversation then lists only the remaining user as a member.
        assertEquals(List.of(new UserId(alice)), ctx.membersStorage().memberIds(ctx.conversationStorage().contents().currentValue("test").get().keys().head()));
    }

    /** Bob, signed in, posts a TEXTJSON message of the given kind into the conversation. */
    private static String base64TextJson(String msgType, org.json.JSONObject msgData) throws Exception {
        // Builds a GenericMessage with a fresh id whose TextJson content is {msgType, msgData}. It
        // is then serialized and Base64-encoded without line breaks, the form the messages
        // endpoint takes in its text field.
        com.cydelor.model.nano.Messages.GenericMessage msg = com.cydelor.model.package$GenericMessage$.MODULE$.apply(com.cydelor.model.MessageId$.MODULE$.apply().uid(),
                com.cydelor.model.GenericContent$TextJson$.MODULE$.apply(new org.json.JSONObject().put("msgType", msgType).put("msgData", msgData).toString()),
                com.cydelor.model.GenericContent$TextJson$.MODULE$);
        return android.util.Base64.encodeToString(com.cydelor.model.package$GenericMessage$.MODULE$.toByteArray(msg), android.util.Base64.NO_WRAP);
    }

    /**
     * Posts one such message into conv as the given sender with a bearer token, and requires a
     * successful response.
     */
    private void post(String token, String conv, String sender, String msgType, org.json.JSONObject msgData) throws Exception {
        String body = new org.json.JSONObject().put("sender", sender).put("text", base64TextJson(msgType, msgData)).toString();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/otr/messages")
                .header("Authorization", "Bearer " + token).post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
    }

    /**
     * Logs in with password "pw-" plus the name, the pattern these tests pass to addUser, and
     * returns data.access_token from the JSON response.
     */
    private String tokenOf(String name) throws Exception {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"name\":\"" + name + "\",\"password\":\"pw-" + name + "\"}")).build()).execute()) {
            return new org.json.JSONObject(r.body().string()).getJSONObject("data").getString("access_token");
        }
    }

    @Test
    public void anInvitationToAGroupNotYetJoinedIsKeptAsANotice() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String carol = chat.addUser("carol", "pw-carol");
        // An unnamed direct conversation carries the invitations. The recipient is a member of
        // joined but not of other.
        String direct = chat.createConversation(bob, null, List.of(alice));
        String joined = chat.createConversation(bob, "Joined", List.of(alice));
        String other = chat.createConversation(bob, "Other", List.of(carol));
        String bobToken = tokenOf("bob");
        // n1 points to a group the recipient has not joined and carries a join URL. n2 points to a
        // group the recipient is already in.
        post(bobToken, direct, bob, "20010", new org.json.JSONObject().put("id", "n1").put("conv", other).put("name", "Other").put("join_url", "https://join/" + other));
        post(bobToken, direct, bob, "20010", new org.json.JSONObject().put("id", "n2").put("conv", joined).put("name", "Joined"));

        ServiceContext ctx = TestBackend.logInAndSync("alice", "pw-alice");
        com.cydelor.content.UserNoticeService notices = ctx.getUserNotices();
        // Polls until n1 is stored. await0 is used because the lambda cannot throw checked
        // exceptions.
        TestBackend.await(() -> await0(notices.findByNoticeId("n1")).isDefined());
        // The kept notice is found by the invited group's id as well, with its join URL and name.
        com.cydelor.model.UserNoticeData kept = await(notices.findByRemoteId(other)).get();
        assertEquals("https://join/" + other, kept.joinUrl());
        assertEquals("Other", kept.name());
        // n2 is not kept, since its group is one the user already belongs to.
        assertTrue(await(notices.findByNoticeId("n2")).isEmpty());
    }

    @Test
    public void theGroupsReportNoticesAreDeletedAndTheRestKept() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        String bobToken = tokenOf("bob");
        // One message of type "20009" and one plain text message go into the same group.
        post(bobToken, conv, bob, "20009", new org.json.JSONObject().put("content", "reported"));
        post(bobToken, conv, bob, "text", new org.json.JSONObject().put("text", "hello"));

        ServiceContext ctx = TestBackend.logInAndSync("alice", "pw-alice");
        com.cydelor.model.ConvId id = new com.cydelor.model.ConvId(conv);
        com.cydelor.content.ConvMessagesIndex index = await(ctx.messagesStorage().getIndex(id));
        // Waits until both messages are indexed before deleting.
        TestBackend.await(() -> index.entries().size() == 2);

        // deleteReportNoticeMessage removes the "20009" message from storage and then from the
        // index, leaving the text message in both.
        await(ctx.getMessagesService().deleteReportNoticeMessage(id));
        scala.collection.IndexedSeq<com.cydelor.model.MessageData> left = await(ctx.messagesStorage().getMessages(id));
        assertEquals(1, left.size());
        assertEquals("text", left.head().contentType().get());
        TestBackend.await(() -> index.entries().size() == 1);
    }

    @Test
    public void whoJoinsAGroupBecomesAMemberAndTheJoinIsNoted() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String bob = chat.addUser("bob", "pw-bob");
        String carol = chat.addUser("carol", "pw-carol");
        // The group starts with its creator only.
        String conv = chat.createConversation(bob, "Team", List.of());
        ServiceContext ctx = TestBackend.logInAndSync("bob", "pw-bob");

        // The joining user confirms the join with their own token.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.url() + "/conversations/" + conv + "/" + carol + "/member_join_confirm").header("Authorization", "Bearer " + tokenOf("carol"))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{}")).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        await(ctx.sync());
        com.cydelor.model.ConvId id = new com.cydelor.model.ConvId(conv);
        UserId carolId = new UserId(carol);
        // Both the membership and the join message arrive through sync, so the test polls for both
        // before asserting.
        TestBackend.await(() -> ctx.membersStorage().memberIds(id).contains(carolId)
                && await0(ctx.messagesStorage().getMessages(id)).nonEmpty());
        // The new member's user record is stored too, with their name.
        assertEquals("carol", ctx.usersStorage().getNow(carolId).get().name().str());
        // The last message is the join: sent by the new member, of type MEMBER_JOIN, and listing
        // them among its members.
        com.cydelor.model.MessageData joined = await(ctx.messagesStorage().getMessages(id)).last();
        assertEquals(carolId, joined.userId());
        assertEquals(com.cydelor.api.Message.Type.MEMBER_JOIN, joined.msgType());
        assertTrue(joined.members().contains(carolId));
    }

    @Test
    public void aServerNotificationComesInItsOwnConversationNamedAfterItsSender() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        ServiceContext ctx = TestBackend.logInAndSync("alice", "pw-alice");
        // The notice is sent to the user directly, not posted into a conversation the test
        // created. Sync must place it in the conversation whose id is SERVER_CONVERSATION.
        chat.serverNotice(alice, base64TextJson("20001", new org.json.JSONObject().put("content", "welcome")));
        await(ctx.sync());

        com.cydelor.model.ConvId id = new com.cydelor.model.ConvId(ChatRoutes.SERVER_CONVERSATION);
        // Polls until the conversation exists and has a non-empty display name, since the name can
        // be filled in after the conversation is stored.
        TestBackend.await(() -> ctx.conversationStorage().getNow(id).isDefined()
                && !ctx.conversationStorage().getNow(id).get().displayName().str().isEmpty());
        com.cydelor.model.ConversationData conv = ctx.conversationStorage().getNow(id).get();
        assertEquals("系统通知", conv.displayName().str());
        // The conversation's nature is set to the server-notification type.
        assertEquals(Option.apply(com.cydelor.model.NatureTypes$.MODULE$.Type_ServerNotifi()), conv.nature());
        // The stored message keeps the content type it was sent with.
        assertEquals("20001", await(ctx.messagesStorage().getMessages(id)).head().contentType().get());
    }

    /**
     * Wraps await for use inside lambdas, turning checked exceptions into AssertionError.
     */
    private static <T> T await0(Future<T> f) {
        try {
            return await(f);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
