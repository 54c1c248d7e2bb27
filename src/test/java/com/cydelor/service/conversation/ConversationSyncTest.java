/*
 * Runs sync tests against a local backend that is started in setUp and stopped in tearDown, so no
 * test sees another's users or conversations. Each test makes changes on the backend side through
 * ChatRoutes or direct HTTP calls: new groups, members, access settings, pictures, per-user state
 * and message timers. It then runs alice's history sync or full sync and checks what her service
 * context has stored. Futures are awaited with a limit, usually 20 seconds, before storage is read
 * with getNow. TestBackend.await polls for effects that have no future to wait on.
 */
package com.cydelor.service.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;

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
    /**
     * A new backend is started for every test, so ids from one test mean nothing in the next.
     */
    private Backend backend;
    private ChatRoutes chat;
    /**
     * User ids returned by addUser. Tests wrap them in UserId, and a one-to-one or request
     * conversation is addressed as new ConvId(bob), so the other user's id also serves as that
     * conversation's id.
     */
    private String alice;
    private String bob;
    /**
     * Alice's signed-in context; every local check goes through its storages and services.
     */
    private ServiceContext ctx;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        chat = backend.routes(ChatRoutes.class);
        alice = chat.addUser("alice", "pw-alice");
        bob = chat.addUser("bob", "pw-bob");
        // alice must already be registered on the backend before logInAndSync can sign her in.
        ctx = TestBackend.logInAndSync("alice", "pw-alice");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void addedToAGroupNotYetKnownTheGroupIsKeptWithItsMembers() throws Exception {
        // Only bob and carol are in the group at first, and alice is added afterwards, so her
        // device learns of the group from the member-join notification and not from a list it
        // synced earlier.
        String carol = chat.addUser("carol", "pw-carol");
        String conv = chat.createConversation(bob, "Crew", List.of(carol));
        chat.addMembers(bob, conv, List.of(alice));
        // a push brings the notifications in (FCMHandlerService)
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));

        // value() returns an Option of a Try holding an Option; the three get calls unwrap them in
        // that order. This only works because the awaited sync has already completed the lookup;
        // an unfinished future would make the first get throw.
        ConversationData group = ctx.conversationStorage().findByRemoteId(new com.cydelor.model.RConvId(conv)).value().get().get().get();
        assertEquals(IConversation.Type.GROUP, group.convType());
        assertTrue(group.isActive());
        // containsAll checks that alice and bob are present but does not rule out other ids, such
        // as carol's.
        assertTrue(ctx.membersStorage().memberIds(group.id()).containsAll(List.of(new UserId(alice), new UserId(bob))));
        // The sync must also have fetched bob's user record, so his name is readable from storage
        // without waiting.
        assertEquals("bob", ctx.usersStorage().getNow(new UserId(bob)).get().name().str());
    }

    @Test
    public void aConversationWithoutAccessRoleIsRefreshedAndItsInviteLinkLoaded() throws Exception {
        String conv = chat.createConversation(bob, "Open", List.of(alice));
        // A null access role is set before the first sync, so the stored conversation starts with
        // an empty accessRole, as the next assertion confirms.
        chat.setAccess(conv, List.of("invite", "code"), null);
        Await.result(ctx.sync(), Duration.create(20, "s"));
        ConvId id = new ConvId(conv);
        assertTrue(ctx.conversationStorage().getNow(id).get().accessRole().isEmpty());

        // The backend now has a role, but no sync runs afterwards; selecting the conversation is
        // the only step that can bring the role and the invite link in.
        chat.setAccess(conv, List.of("invite", "code"), "activated");
        // opening the conversation
        new com.cydelor.zclient.conversation.ConversationController(ctx).selectConversation(Option.apply(id), com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester.CONVERSATION_LIST, null);
        // Selecting the conversation does not return a future, so the test polls until the link is
        // stored and only then reads the role.
        TestBackend.await(() -> ctx.conversationStorage().getNow(id).get().link().isDefined());
        assertEquals(Option.apply(IConversation.AccessRole.ACTIVATED), ctx.conversationStorage().getNow(id).get().accessRole());
        assertTrue(ctx.conversationStorage().getNow(id).get().link().get().url().contains("/join/"));
    }

    @Test
    public void aGroupsPictureIsLoadedFromTheBackend() throws Exception {
        String conv = chat.createConversation(bob, "Pics", List.of(alice));
        // The picture is set with bob's token because bob created the group.
        String token = backend.signIn(bob);
        // A preview-size asset with key k1 is attached to the conversation; the later assertion
        // expects that key as the small asset id.
        okhttp3.Response set = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/assets")
                .header("Authorization", "Bearer " + token).put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"assets\":[{\"key\":\"k1\",\"size\":\"preview\",\"mime\":\"image/png\",\"length\":3}]}")).build()).execute();
        assertTrue(set.isSuccessful());
        // Closing the response releases its connection; the body is never read.
        set.close();
        Await.result(ctx.sync(), Duration.create(20, "s"));
        assertEquals("k1", ctx.conversationStorage().getNow(new ConvId(conv)).get().smallRAssetId().str());
    }

    @Test
    public void anActivatedGroupsInviteLinkComesAndGoesWithItsEvents() throws Exception {
        String conv = chat.createConversation(bob, "Open", List.of(alice));
        // The conversation is stored before any access change, so the link below can only arrive
        // through events.
        Await.result(ctx.sync(), Duration.create(20, "s"));
        ConvId id = new ConvId(conv);
        // An access list with "code" in it yields an invite link once the history sync applies the
        // event.
        chat.setAccess(conv, List.of("invite", "code"), "activated");
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        assertTrue(ctx.conversationStorage().getNow(id).get().link().get().url().contains("/join/"));

        // Dropping "code" from the access list, while keeping the same role, must clear the stored
        // link on the next history sync.
        chat.setAccess(conv, List.of("invite"), "activated");
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        assertTrue(ctx.conversationStorage().getNow(id).get().link().isEmpty());
    }

    @Test
    public void membersJoiningOrLeavingAKnownGroupAreFollowed() throws Exception {
        String carol = chat.addUser("carol", "pw-carol");
        // carol is a member from the start, so the first sync already stores her.
        String conv = chat.createConversation(bob, "Crew", List.of(alice, carol));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        // currentValue reads the members signal's present value without subscribing; get fails if
        // the signal has none yet.
        scala.collection.immutable.Set<UserId> before = ctx.membersStorage().members(new ConvId(conv)).currentValue("test").get();
        assertTrue(before.contains(new UserId(carol)));

        chat.addMembers(bob, conv, List.of(chat.addUser("dave", "pw-dave")));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        // Index 3 relies on the backend listing the creator first and then members in the order
        // they were added: bob, alice, carol, dave.
        assertEquals("dave", ctx.usersStorage().getNow(new UserId(chat.membersOf(conv).get(3))).get().name().str());

        // carol leaves on her device: the group's members shown here follow
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // carol signs in on her own session; the token is taken from data.access_token in the
        // login response.
        String token = new org.json.JSONObject(http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"name\":\"carol\",\"password\":\"pw-carol\"}")).build())
                .execute().body().string()).getJSONObject("data").getString("access_token");
        // The DELETE uses carol's own token, so she removes herself rather than being removed by
        // bob.
        http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/members/" + carol)
                .header("Authorization", "Bearer " + token).delete().build()).execute().close();
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        assertTrue(!ctx.membersStorage().members(new ConvId(conv)).currentValue("test").get().contains(new UserId(carol)));
    }
    @Test
    public void anEventOfAConversationNotStoredSyncsItFirstAndGivesUpOnOneTheBackendDoesNotList() throws Exception {
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        ConvId id = new ConvId(conv);
        // a state change of a conversation this device no longer holds
        Await.result(ctx.conversationStorage().remove(id), Duration.create(5, "s"));
        // The event targets a conversation that is no longer stored locally, so the device must
        // fetch the conversation before it can apply the event.
        chat.stateChanged(alice, conv, java.util.Map.of("place_top", true));
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        // the event is retried once the conversation is synced
        TestBackend.await(() -> ctx.conversationStorage().getNow(id).isDefined() && ctx.conversationStorage().getNow(id).get().place_top());

        // alice is not a member of this conversation, so the backend does not list it for her, and
        // her state change on it must leave nothing stored locally.
        String other = chat.createConversation(bob, "Closed", List.of(chat.addUser("carol", "pw-carol")));
        chat.stateChanged(alice, other, java.util.Map.of("not_disturb", true));
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        assertTrue(ctx.conversationStorage().getNow(new ConvId(other)).isEmpty());
    }

    @Test
    public void syncsStartedTogetherApplyEachNotificationOnce() throws Exception {
        String conv = chat.createConversation(bob, "Crew", List.of(alice));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        chat.addMembers(bob, conv, List.of(chat.addUser("carol", "pw-carol")));
        // the main screen syncs on create and on resume, the chat screen on resume: all at once
        java.util.List<scala.concurrent.Future<?>> syncs = new java.util.ArrayList<>();
        // The three history syncs are started without waiting in between, so they overlap; they
        // are awaited afterwards in the order they were started.
        for (int i = 0; i < 3; i++) syncs.add(ctx.pushService().syncHistory(Option.empty(), false));
        for (scala.concurrent.Future<?> sync : syncs) Await.result(sync, Duration.create(20, "s"));
        // a later sync's page starts with the notification applied last
        chat.stateChanged(alice, conv, java.util.Map.of("place_top", true));
        // This extra sync receives a page that begins with the notification applied last, which
        // would add carol's join a second time if duplicates were not skipped.
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        int joins = 0;
        // JavaConverters turns the Scala sequence of messages into a Java list so that the loop
        // can iterate over it.
        for (com.cydelor.model.MessageData m : scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(
                Await.result(ctx.messagesStorage().getMessages(new ConvId(conv)), Duration.create(5, "s"))).asJava()) {
            if (m.msgType() == com.cydelor.api.Message.Type.MEMBER_JOIN) joins++;
        }
        // However many syncs overlapped or repeated the page, exactly one MEMBER_JOIN message is
        // expected.
        assertEquals(1, joins);
    }

    @Test
    public void aSyncThatLoadedTheListBeforeARequestWasIgnoredLeavesItIgnored() throws Exception {
        String conv = chat.createConversation(bob, "Crew", List.of(alice));
        // bob sends alice a connection request; its conversation is stored under bob's id.
        backend.call(bob, "POST", "/chat/connections", java.util.Map.of("user", alice));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        ConvId request = new ConvId(bob);
        assertTrue(ctx.conversationStorage().getNow(request).get().isActive());
        // a sync loads the list (the group, which carol has joined, then bob's request) and is held once it has stored the group's members
        chat.addMembers(bob, conv, List.of(chat.addUser("carol", "pw-carol")));
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);
        // The first time the group has three members, the subscriber counts held down and then
        // blocks on go. The sync that emitted this value stops there, after storing the members
        // but before storing the request it loaded.
        ctx.membersStorage().members(new ConvId(conv)).subscribe(ids -> {
            // Checking held.getCount() means only the first three-member value blocks; later
            // emissions pass straight through.
            if (ids.size() == 3 && held.getCount() > 0) {
                held.countDown();
                try {
                    go.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the interruption is not lost.
                    Thread.currentThread().interrupt();
                }
            }
        });
        scala.concurrent.Future<scala.runtime.BoxedUnit> sync = ctx.conversations().syncConversations();
        // Returns false after 20 seconds if the sync never reached the three-member state; the
        // assertion then fails.
        assertTrue(held.await(20, java.util.concurrent.TimeUnit.SECONDS));
        // meanwhile the user ignores the request; then the held sync stores what it loaded before
        Await.result(ctx.connections().ignoreConnection(new UserId(bob)), Duration.create(10, "s"));
        // Releasing go lets the held sync store the list it loaded before the ignore, which marked
        // the request as active.
        go.countDown();
        Await.result(sync, Duration.create(20, "s"));
        // The request must stay ignored, so the held sync's older copy must not overwrite the
        // ignore that happened after it was loaded.
        assertTrue(!ctx.conversationStorage().getNow(request).get().isActive());
    }

    @Test
    public void aSyncKeepsTheUsersStateAndBringsTheGroupsSettings() throws Exception {
        String conv = chat.createConversation(alice, "Team", List.of(bob));
        // alice's own state (a muted status of 3 and pinned to top) is set before the first sync.
        chat.stateChanged(alice, conv, java.util.Map.of("otr_muted_status", 3, "place_top", true));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        // the creator blocks the group and sets its notice (e.g. on another device)
        ConvId id = new ConvId(conv);
        // These calls go to the backend through alice's conversation client rather than to local
        // storage, so they only reach the device through the next sync.
        Await.result(ctx.conversationClient().setBlockTime(id, Option.apply("-1")), Duration.create(10, "s"));
        Await.result(ctx.conversationClient().setAdvisory(id, "周五开会"), Duration.create(10, "s"));
        Await.result(ctx.sync(), Duration.create(20, "s"));

        ConversationData stored = ctx.conversationStorage().getNow(id).get();
        // After the second sync, the pinned flag and the MuteSet(3) from the earlier state must
        // still be there, next to the advisory that just arrived.
        assertTrue(stored.place_top() && stored.muted().equals(new com.cydelor.model.MuteSet(3)));
        assertEquals(Option.apply("周五开会"), stored.advisory());
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start launches the settings screen from the host activity; the intent it fires is taken
        // from the host's shadow and used to build the screen.
        com.zalnonex.common.acts.GroupSettingActivity.start(host, new com.cydelor.model.RConvId(conv));
        final com.zalnonex.common.acts.GroupSettingActivity screen = org.robolectric.Robolectric.buildActivity(com.zalnonex.common.acts.GroupSettingActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The screen loads its conversation asynchronously, so the test waits for it before
        // reading the block switch.
        TestBackend.await(() -> screen.conversationData() != null);
        assertTrue(((com.cydelor.zclient.preferences.views.SwitchPreference) screen.findViewById(com.cydelor.zclient.R.id.group_setting_block)).isChecked());
    }


    @Test
    public void aMessageTimerAMemberSetsForTheGroupWinsOverTheUsersOwn() throws Exception {
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        Await.result(ctx.sync(), Duration.create(20, "s"));
        ConvId id = new ConvId(conv);
        scala.concurrent.duration.FiniteDuration minute = Duration.create(1, "min");
        // alice first sets her own ten-second timer for the conversation.
        Await.result(ctx.conversations().setExpiration(id, Option.apply(Duration.create(10, "s"))), Duration.create(5, "s"));
        // bob sets one minute for every member on his device
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        String token = new org.json.JSONObject(http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"name\":\"bob\",\"password\":\"pw-bob\"}")).build())
                .execute().body().string()).getJSONObject("data").getString("access_token");
        // bob's message_timer of 60000 ms is one minute, which is why the expected value is
        // ConvExpiry(minute).
        http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/message-timer").header("Authorization", "Bearer " + token)
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"message_timer\":60000}")).build()).execute().close();
        Await.result(ctx.pushService().syncHistory(Option.empty(), false), Duration.create(20, "s"));
        // The group timer bob set (ConvExpiry) replaces alice's own ten-second value in
        // ephemeralExpiration.
        assertEquals(Option.apply(new com.cydelor.model.ConvExpiry(minute)), ctx.conversationStorage().getNow(id).get().ephemeralExpiration());

        // Clearing the group timer brings back alice's own ten seconds, now stored as an
        // EphemeralDuration.
        Await.result(ctx.conversations().setGlobalExpiration(id, Option.<scala.concurrent.duration.FiniteDuration>empty()), Duration.create(10, "s"));
        assertEquals(Option.apply(new com.cydelor.model.EphemeralDuration(Duration.create(10, "s"))), ctx.conversationStorage().getNow(id).get().ephemeralExpiration());
    }
}
