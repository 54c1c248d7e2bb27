package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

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

/** The main screen as the user leaves it and comes back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void returningToTheListKeepsItWithoutSettingItUpAgain() throws Exception {
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        String alice = routes.addUser("alice", "pw-alice");
        routes.createConversation(routes.addUser("bob", "pw-bob"), "Team", List.of(alice));
        ActivityController<MainActivity> controller = TestBackend.openMain("alice", "pw-alice");
        RecyclerView list = controller.get().findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        NoticeController notices = controller.get().noticeController();

        controller.pause().stop().restart().start().resume();
        controller.pause().stop().restart().start().resume();

        assertEquals(notices, controller.get().noticeController());
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void switchingAccountsShowsOnlyTheNewAccountsChats() throws Exception {
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        String alice = routes.addUser("alice", "pw-alice");
        String dave = routes.addUser("dave", "pw-dave");
        String bob = routes.addUser("bob", "pw-bob");
        routes.createConversation(bob, "Hiking", List.of(alice));
        routes.createConversation(bob, "Team", List.of(dave));
        TestBackend.logIn("alice", "pw-alice");
        com.cydelor.service.ServiceContext daves = TestBackend.logIn("dave", "pw-dave");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            RecyclerView list = controller.get().findViewById(R.id.main_conversation_list);
            TestBackend.await(() -> shows(list, "Team"));
            com.cydelor.service.ZMessagingGlobals.INSTANCE.accountsService().setAccount(new scala.Some<>(new com.cydelor.model.UserId(alice)));
            TestBackend.await(() -> shows(list, "Hiking"));

            routes.createConversation(bob, "Party", List.of(dave));
            scala.concurrent.Await.result(daves.sync(), scala.concurrent.duration.Duration.create(20, "s"));
            TestBackend.await(() -> daves.conversationStorage().contents().currentValue("test").get().size() == 2);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(true, shows(list, "Hiking"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static boolean shows(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter().getItemCount() == 1 && TestBackend.findText(list, name) != null;
    }

    @Test
    public void theSystemNoticesRowShowsItsLastNotice() throws Exception {
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        String alice = routes.addUser("alice", "pw-alice");
        ActivityController<MainActivity> controller = TestBackend.openMain("alice", "pw-alice");
        String notice = new org.json.JSONObject().put("msgType", "10201").put("msgData", new org.json.JSONObject().put("amount", "5").put("currency", "USDT")).toString();
        routes.serverNotice(alice, android.util.Base64.encodeToString(com.cydelor.model.package$GenericMessage$.MODULE$.toByteArray(com.cydelor.model.package$GenericMessage$.MODULE$.apply(
                com.cydelor.model.MessageId$.MODULE$.apply().uid(), com.cydelor.model.GenericContent$TextJson$.MODULE$.apply(notice), com.cydelor.model.GenericContent$TextJson$.MODULE$)), android.util.Base64.NO_WRAP));
        controller.pause().resume();

        RecyclerView list = controller.get().findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1 && "收款到账 5 USDT".contentEquals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.conversation_last_message)).getText());
        });
    }
}
