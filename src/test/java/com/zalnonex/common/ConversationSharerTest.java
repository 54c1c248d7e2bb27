/*
 * Exercises the ConversationSharer singleton against a backend started for each test. setUp
 * creates alice and bob and logs alice in, so the active account that ZMessagingGlobals gives out
 * is alice's. Tests that read local storage wait for a sync first, so that server-side data is
 * known to the client. One test shares JSON into a conversation and one resolves a known and an
 * unknown user id. The third checks the value that loadUsersWithDelay stores on the self user.
 */
package com.zalnonex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/** Sharing to a conversation and loading users as the active account, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationSharerTest {
    /**
     * Recreated for every test by setUp. alice and bob hold the ids that the backend assigned.
     */
    private Backend backend;
    private ChatRoutes chat;
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        chat = backend.routes(ChatRoutes.class);
        alice = chat.addUser("alice", "pw-alice");
        bob = chat.addUser("bob", "pw-bob");
        TestBackend.logIn("alice", "pw-alice");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void jsonSharedToAConversationReachesTheServer() throws Exception {
        String conv = chat.createConversation(alice, "Team", Arrays.asList(bob));
        // Reads the active account's service context as it stands at once instead of waiting for
        // one, which relies on the login done in setUp.
        ServiceContext zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        // Syncing first lets the client learn about the conversation created on the server before
        // sharing into it. Await fails the test after 10 seconds.
        Await.result(zms.sync(), Duration.create(10, "s"));
        ConversationSharer.instance.shareJsonToConversation(conv, "{\"msgType\":\"test\"}", RuntimeEnvironment.getApplication());
        // Exactly one message must reach the server, and its from field must be alice, showing
        // that the share went out as the active account.
        TestBackend.await(() -> chat.messagesIn(conv).size() == 1);
        assertEquals(alice, chat.messagesIn(conv).get(0).get("from"));
    }

    @Test
    public void aKnownUserIsLoadedAndAnUnknownOneIsMissing() throws Exception {
        // Callbacks may run on other threads, so a copy-on-write list keeps their adds visible to
        // the polling check.
        final List<String> seen = new CopyOnWriteArrayList<>();
        UserDataCallback callback = new UserDataCallback() {
            @Override
            public void onUserLoaded(UserData userData) {
                seen.add(userData.name().str());
            }

            @Override
            public void onUserMissing() {
                seen.add("missing");
            }
        };
        ConversationSharer.instance.subscribeToUser(new UserId(alice), callback);
        // An id the backend never issued must end in onUserMissing and not in silence, or the wait
        // for two entries would time out.
        ConversationSharer.instance.subscribeToUser(new UserId("nobody"), callback);
        // The two answers can come in either order, so the test waits for two entries and then
        // checks membership, not position.
        TestBackend.await(() -> seen.size() == 2);
        assertTrue(seen.contains("alice"));
        assertTrue(seen.contains("missing"));
    }

    @Test
    public void theDelayIsStoredWithTheSelfUser() throws Exception {
        ServiceContext zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        Await.result(zms.sync(), Duration.create(10, "s"));
        // loadUsersWithDelay(true) returns a future. Awaiting it makes sure the write has finished
        // before local storage is read.
        Await.result(ConversationSharer.instance.loadUsersWithDelay(true), Duration.create(10, "s"));
        // getNow reads the self user from local storage without waiting. payValidTime is read as a
        // Number and compared as an int, so the check does not depend on its boxed type.
        assertEquals(600, ((Number) zms.usersStorage().getNow(zms.getSelfUserId()).get().payValidTime().get()).intValue());
    }
}
