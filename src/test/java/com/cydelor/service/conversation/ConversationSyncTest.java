package com.cydelor.service.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;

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
import scala.concurrent.duration.Duration;

/** The account's conversations kept in step with the backend's events and syncs. */
@RunWith(RobolectricTestRunner.class)
public class ConversationSyncTest {
    private Backend backend;
    private ChatRoutes chat;
    private String alice;
    private String bob;
    private ServiceContext ctx;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        chat = backend.routes(ChatRoutes.class);
        alice = chat.addUser("alice", "pw-alice");
        bob = chat.addUser("bob", "pw-bob");
        assertTrue(Await.result(ZMessagingGlobals.INSTANCE.accountsService().login("alice", "pw-alice"), Duration.create(10, "s")).isRight());
        ctx = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        Await.result(ctx.sync(), Duration.create(20, "s"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addedToAGroupNotYetKnownTheGroupIsKeptWithItsMembers() throws Exception {
        String carol = chat.addUser("carol", "pw-carol");
        String conv = chat.createConversation(bob, "Crew", List.of(carol));
        chat.addMembers(bob, conv, List.of(alice));
        // a push brings the notifications in (FCMHandlerService)
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));

        ConversationData group = ctx.conversationStorage().findByRemoteId(new com.cydelor.model.RConvId(conv)).value().get().get().get();
        assertEquals(IConversation.Type.GROUP, group.convType());
        assertTrue(group.isActive());
        assertTrue(ctx.membersStorage().memberIds(group.id()).containsAll(List.of(new UserId(alice), new UserId(bob))));
        assertEquals("bob", ctx.usersStorage().getNow(new UserId(bob)).get().name().str());
    }

    @Test
    public void aConversationWithoutAccessRoleIsRefreshedAndItsInviteLinkLoaded() throws Exception {
        String conv = chat.createConversation(bob, "Open", List.of(alice));
        chat.setAccess(conv, List.of("invite", "code"), null);
        Await.result(ctx.sync(), Duration.create(20, "s"));
        ConvId id = new ConvId(conv);
        assertTrue(ctx.conversationStorage().getNow(id).get().accessRole().isEmpty());

        chat.setAccess(conv, List.of("invite", "code"), "activated");
        // opening the conversation
        new com.cydelor.zclient.conversation.ConversationController(ctx).selectConversation(Option.apply(id), com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester.CONVERSATION_LIST, null);
        TestBackend.await(() -> ctx.conversationStorage().getNow(id).get().link().isDefined());
        assertEquals(Option.apply(IConversation.AccessRole.ACTIVATED), ctx.conversationStorage().getNow(id).get().accessRole());
        assertTrue(ctx.conversationStorage().getNow(id).get().link().get().url().contains("/join/"));
    }

    @Test
    public void membersJoiningOrLeavingAKnownGroupAreFollowed() throws Exception {
        String carol = chat.addUser("carol", "pw-carol");
        String conv = chat.createConversation(bob, "Crew", List.of(alice, carol));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        scala.collection.immutable.Set<UserId> before = ctx.membersStorage().members(new ConvId(conv)).currentValue("test").get();
        assertTrue(before.contains(new UserId(carol)));

        chat.addMembers(bob, conv, List.of(chat.addUser("dave", "pw-dave")));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        assertEquals("dave", ctx.usersStorage().getNow(new UserId(chat.membersOf(conv).get(3))).get().name().str());

        // carol leaves on her device: the group's members shown here follow
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        String token = new org.json.JSONObject(http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"name\":\"carol\",\"password\":\"pw-carol\"}")).build())
                .execute().body().string()).getJSONObject("data").getString("access_token");
        http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/members/" + carol)
                .header("Authorization", "Bearer " + token).delete().build()).execute().close();
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        assertTrue(!ctx.membersStorage().members(new ConvId(conv)).currentValue("test").get().contains(new UserId(carol)));
    }
    @Test
    public void anEventOfAConversationNotStoredSyncsItFirstAndGivesUpOnOneTheBackendDoesNotList() throws Exception {
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        chat.stateChanged(alice, conv, java.util.Map.of("place_top", true));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        ConvId id = new ConvId(conv);
        // the next page starts with that last state change: this device no longer holds its conversation
        Await.result(ctx.conversationStorage().remove(id), Duration.create(5, "s"));
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        // the event is retried once the conversation is synced
        TestBackend.await(() -> ctx.conversationStorage().getNow(id).isDefined() && ctx.conversationStorage().getNow(id).get().place_top());

        String other = chat.createConversation(bob, "Closed", List.of(chat.addUser("carol", "pw-carol")));
        chat.stateChanged(alice, other, java.util.Map.of("not_disturb", true));
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        assertTrue(ctx.conversationStorage().getNow(new ConvId(other)).isEmpty());
    }
}
