/*
 * Tests push delivery under Robolectric along two paths. In the first, PushForegroundService
 * receives an intent carrying a PushDataBean and starts PushReceiveService, which posts the
 * notification. In the second, PushJobIntentService handles message data for a signed-in account
 * and loads the conversation from a TestBackend. The end-to-end scenario has a second user post
 * over HTTP, then waits for the text to appear in an open ConversationActivity on a Xiaomi or
 * Huawei device. Each backend test starts its own TestBackend and stops it in a finally block, and
 * the helpers push, run and layout are shared by the tests.
 */
package com.zalnonex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cydelor.model.ConvId;
import com.cydelor.service.ServiceContext;
import com.cydelor.services.fcm.PushKeys;
import com.zalnonex.push.bean.PushDataBean;

import java.util.Arrays;

import backend.Backend;
import backend.PushDevice;
import backend.TestBackend;
import backend.routes.PushRegRoutes;
import backend.routes.ChatRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    /**
     * Builds a bean with result type 3, a fixed sender and a JSON content naming a user; callers
     * that need a real account replace the content afterwards.
     */
    private static PushDataBean push(String title, String text) {
        PushDataBean bean = new PushDataBean();
        bean.setResultType(3);
        bean.setTitle(title);
        bean.setDescription(text);
        bean.setSenderId("sender-1");
        bean.setContent("{\"user\":\"u1\"}");
        return bean;
    }

    @Test
    public void pushFromForegroundServiceReachesReceiveServiceAndShowsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Intent delivered = new Intent(app, PushForegroundService.class)
                .putExtra("type", 3)
                .putExtra("push_data", push("新消息", "你有一条新消息"))
                .putExtra("push_platform", "xiaomi");
        // startCommand(0, 1) delivers the intent with no flags and start id 1, running the
        // service's command handling synchronously.
        Robolectric.buildService(PushForegroundService.class, delivered).create().startCommand(0, 1);

        // The main app's router hands the push to its PushReceiveService.
        Intent handed = shadowOf(app).getNextStartedService();
        assertNotNull(handed);
        assertEquals("com.zalnonex.push.PushReceiveService", handed.getComponent().getClassName());
        // The platform is passed only as the push_platform extra, so finding it as the bean's
        // source shows the service copied it in before handing the bean on.
        assertEquals("xiaomi", ((PushDataBean) handed.getSerializableExtra("push_data")).getSource());
        // The default is true, so this passes only if the handed intent explicitly carries
        // is_foreground = false.
        assertFalse(handed.getBooleanExtra("is_foreground", true));

        Robolectric.buildService(PushReceiveService.class, handed).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the id PushReceiveConfig hands out; null would mean
        // nothing was posted under that id.
        Notification shown = shadowOf(nm).getNotification(PushReceiveConfig.INSTANCE.getNotificationId());
        assertNotNull(shown);
        assertEquals("新消息", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你有一条新消息", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushForASignedInAccountFetchesWhatIsNewForIt() throws Exception {
        Backend backend = TestBackend.start();
        try {
            ChatRoutes chat = backend.routes(ChatRoutes.class);
            String alice = chat.addUser("alice", "pw-alice");
            String bob = chat.addUser("bob", "pw-bob");
            final ServiceContext zms = TestBackend.logIn("alice", "pw-alice");
            final ConvId conv = new ConvId(chat.createConversation(bob, "Team", Arrays.asList(alice)));
            // Precondition: the conversation is not yet in local storage, so its later appearance
            // can only come from handling the push.
            assertTrue(zms.conversationStorage().getNow(conv).isEmpty());

            PushDataBean bean = push("新消息", "你有一条新消息");
            // The content is rewritten to key alice's id under the push user key, so the push is
            // addressed to the account signed in as zms.
            bean.setContent("{\"" + PushKeys.INSTANCE.userKey() + "\":\"" + alice + "\"}");
            Intent work = new Intent().putExtra("message_data", bean.toMessageData()).putExtra("push_platform", "xiaomi");
            // onHandleWork is called directly on the created service instead of being enqueued, so
            // the work runs on the test thread.
            PushJobIntentService service = Robolectric.buildService(PushJobIntentService.class).create().get();
            service.onHandleWork(work);
            // Passes once the push handling has fetched the conversation into alice's storage.
            TestBackend.await(() -> zms.conversationStorage().getNow(conv).isDefined());
        } finally {
            TestBackend.stop(backend);
        }
    }

    /** Signed in on a Xiaomi phone, the user has the chat open; a member's new message shows without leaving the screen. */
    @Test
    @org.robolectric.annotation.Config(shadows = PushDevice.Jobs.class)
    public void aMembersMessageArrivesInTheOpenChatThroughPush() throws Exception {
        PushDevice.setUp();
        membersMessageArrivesInTheOpenChat();
    }

    /** The same on a Huawei phone: the message comes through HMS. */
    @Test
    @org.robolectric.annotation.Config(shadows = PushDevice.Jobs.class)
    public void aMembersMessageArrivesInTheOpenChatThroughHuaweiPush() throws Exception {
        PushDevice.setUp();
        // The manufacturer is set after setUp and before the scenario, so the app sees a Huawei
        // device when it registers for push.
        org.robolectric.shadows.ShadowBuild.setManufacturer("HUAWEI");
        membersMessageArrivesInTheOpenChat();
    }

    /**
     * Alice is a member of bob's conversation and signs in through the main screen. Once her
     * device is registered, the chat is opened, bob logs in and posts over HTTP, and the scenario
     * waits for the text to show on her screen.
     */
    private static void membersMessageArrivesInTheOpenChat() throws Exception {
        Backend backend = TestBackend.start();
        try {
            ChatRoutes chat = backend.routes(ChatRoutes.class);
            String alice = chat.addUser("alice", "pw-alice");
            String bob = chat.addUser("bob", "pw-bob");
            String conv = chat.createConversation(bob, "Team", Arrays.asList(alice));
            TestBackend.openMain("alice", "pw-alice");
            // run() executes the device's pending push work on every check and returns true, so
            // the registration count is read after each round; exactly one registered device is
            // required.
            TestBackend.await(() -> run() && backend.routes(PushRegRoutes.class).devices(alice) == 1);

            com.cydelor.zclient.ConversationActivity screen = Robolectric.buildActivity(com.cydelor.zclient.ConversationActivity.class,
                    com.cydelor.zclient.ConversationActivity.newIntent(RuntimeEnvironment.getApplication(), new ConvId(conv))).setup().get();
            okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
            // Bob's bearer token is read from data.access_token of the login response.
            String token = new org.json.JSONObject(http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"name\":\"bob\",\"password\":\"pw-bob\"}")).build())
                    .execute().body().string()).getJSONObject("data").getString("access_token");
            // The response is closed at once because only the side effect of sending matters;
            // closing releases the connection.
            http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/otr/messages").header("Authorization", "Bearer " + token)
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), new org.json.JSONObject().put("sender", bob)
                            .put("text", com.cydelor.zclient.ChatFlowTest.textJson("hi alice")).toString())).build()).execute().close();
            android.view.View messages = screen.findViewById(com.cydelor.zclient.R.id.conversation_messages);
            // Each check runs pending push work and lays the list out again, so rows bound since
            // the last check exist before findText searches them.
            TestBackend.await(() -> run() && layout(messages) && TestBackend.findText(messages, "hi alice") != null);
        } finally {
            TestBackend.stop(backend);
        }
    }

    /**
     * Wraps PushDevice.run so it can sit inside an await condition: a checked exception becomes an
     * AssertionError that fails the test, and the constant true lets it be chained with &&.
     */
    private static boolean run() {
        try {
            PushDevice.run();
            return true;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean layout(android.view.View view) {
        // A measure spec of 0 means UNSPECIFIED with size 0, so the view sizes itself freely.
        view.measure(0, 0);
        // The 1080 by 10000 pixel bounds are tall enough for many rows to be laid out at once.
        view.layout(0, 0, 1080, 10000);
        return true;
    }

    @Test
    public void foregroundServiceWithoutPushDataOnlyStops() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PushForegroundService.class, new Intent(app, PushForegroundService.class))
                .create().startCommand(0, 1);
        // With no push_data extra the service only stops itself, so no other service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
