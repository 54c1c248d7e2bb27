package com.cydelor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelor.model.AccountData;
import com.cydelor.model.UserId;
import com.cydelor.model.otr.Client;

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
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T> T await(Future<T> f) throws Exception {
        return Await.result(f, Duration.create(10, "s"));
    }

    private AccountsService signIn(String name) throws Exception {
        AccountsService accounts = ZMessagingGlobals.INSTANCE.accountsService();
        assertTrue(await(accounts.login(name, "pw-" + name)).isRight());
        return accounts;
    }

    @Test
    public void removingThisDeviceNeedsThePasswordThenClearsTheAccount() throws Exception {
        String alice = backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
        AccountsService accounts = signIn("alice");
        UserId id = new UserId(alice);
        assertTrue(accounts.accountsWithManagers().currentValue("test").get().contains(id));
        AccountManager manager = accounts.accountManagers().currentValue("test").get().head();
        Client self = await(manager.serviceContext().otrClients().selfClient()).get();
        assertEquals(backend.routes(ChatRoutes.class).clientsOf(alice), List.of(self.id().str()));

        assertTrue(await(manager.deleteOtrClient(self.id(), Option.apply(new AccountData.Password("wrong")))).isLeft());
        assertEquals(1, backend.routes(ChatRoutes.class).clientsOf(alice).size());
        assertTrue(await(manager.deleteOtrClient(self.id(), Option.apply(new AccountData.Password("pw-alice")))).isRight());
        assertTrue(backend.routes(ChatRoutes.class).clientsOf(alice).isEmpty());

        await(manager.clearAccount());
        assertTrue(accounts.accountsWithManagers().currentValue("test").get().isEmpty());
        assertTrue(await(accounts.storage().list()).isEmpty());
        assertTrue(accounts.activeAccount().currentValue("test").get().isEmpty());
    }

    @Test
    public void aGroupHandedOnSyncsWithItsNewCreator() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String carol = chat.addUser("carol", "pw-carol");
        String conv = chat.createConversation(bob, "Team", List.of(alice, carol));
        String bobToken = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"name\":\"bob\",\"password\":\"pw-bob\"}")).build())
                .execute().body().string().replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/conversations/" + conv + "/creator")
                .header("Authorization", "Bearer " + bobToken)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"new_creator\":\"" + carol + "\"}")).build()).execute()) {
            assertTrue(r.isSuccessful());
        }

        ServiceContext ctx = signIn("alice").activeContext().currentValue("test").get().get();
        await(ctx.sync());
        assertEquals(carol, ctx.conversationStorage().getNow(new com.cydelor.model.ConvId(conv)).get().creator().str());
    }
}
