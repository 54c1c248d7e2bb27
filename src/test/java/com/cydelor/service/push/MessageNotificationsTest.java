/*
 * Tests the local notifications alice gets for messages that other group members post. setUp
 * creates a three-member group, Team, with bob as creator, and then signs alice in. Each test has
 * bob or carol post an encoded message straight to the backend, runs alice's full sync, and reads
 * the Robolectric notification manager. post signs the sender in on every call and sends the
 * message bytes as Base64. say builds a text message whose content is JSON holding msgType and
 * msgData.text.
 */
package com.cydelor.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageId$;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/** Local notifications of the messages other users post: shown once, unless muted, not wanted now, or hidden by a manager. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationsTest {
    private Backend backend;
    private ChatRoutes chat;
    private ServiceContext alice;
    private String conv;
    /**
     * A single HTTP client is shared by all the posts in one test instance.
     */
    private final okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        chat = backend.routes(ChatRoutes.class);
        String aliceId = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String carol = chat.addUser("carol", "pw-carol");
        conv = chat.createConversation(bob, "Team", List.of(aliceId, carol));
        alice = TestBackend.logInAndSync("alice", "pw-alice");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private void sync() throws Exception {
        // Notifications are produced during the full sync, so each check of the tray follows this
        // await.
        Await.result(alice.sync(), Duration.create(20, "s"));
    }

    private ShadowNotificationManager tray() {
        // Reads the shadow of the app's NotificationManager; its count only covers notifications
        // still posted, so cancelled ones drop out.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into the string "null" rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Posts as the user; the answer is the message's id. */
    private String post(String user, Messages.GenericMessage msg) throws Exception {
        // The password follows setUp's "pw-" plus name rule, so post works for any user registered
        // there.
        JSONObject login = new JSONObject(http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), new JSONObject().put("name", user).put("password", "pw-" + user).toString())).build())
                .execute().body().string()).getJSONObject("data");
        // The sender field holds the id taken from the login response, not the user name.
        JSONObject body = new JSONObject().put("sender", login.getJSONObject("user").getString("id"))
                .put("text", Base64.encodeToString(package$GenericMessage$.MODULE$.toByteArray(msg), Base64.NO_WRAP));
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/otr/messages")
                .header("Authorization", "Bearer " + login.getString("access_token"))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        // The returned id lets later messages, such as a forbid or a reaction, point back at this
        // one.
        return msg.messageId;
    }

    private String say(String user, String text) throws Exception {
        // Each call draws a fresh message id, so two texts with the same words stay separate
        // messages.
        return post(user, package$GenericMessage$.MODULE$.apply(MessageId$.MODULE$.apply().uid(),
                GenericContent$TextJson$.MODULE$.apply(new JSONObject().put("msgType", "text").put("msgData", new JSONObject().put("text", text)).toString()),
                GenericContent$TextJson$.MODULE$));
    }

    @Test
    public void aMessageFromAnotherMemberIsShownOnce() throws Exception {
        say("bob", "hi alice");
        sync();
        List<Notification> shown = tray().getAllNotifications();
        assertEquals(1, shown.size());
        // The title is the group's name, and the text joins the sender's name and the message as
        // "bob: hi alice".
        assertEquals("Team", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("bob: hi alice", text(shown.get(0)));

        // the next sync brings the same notification again (its page starts with it): no second notification
        sync();
        // notificationsStorage still holds one record, now marked as displayed, so the repeated
        // notification adds no second entry.
        assertEquals(1, Await.result(alice.pushHandler().notificationsStorage.list(), Duration.create(5, "s")).size());
        assertTrue(Await.result(alice.pushHandler().notificationsStorage.list(), Duration.create(5, "s")).head().hasBeenDisplayed());

        // the conversation on screen: its notification goes
        ZMessagingGlobals.INSTANCE.messageNotifications().setVisibleConversations(alice.getSelfUserId(),
                (scala.collection.immutable.Set<com.cydelor.model.ConvId>) scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new Object[]{new com.cydelor.model.ConvId(conv)})));
        assertEquals(0, tray().size());
    }

    @Test
    public void mutedOrDoNotDisturbConversationsShowNothing() throws Exception {
        String self = alice.getSelfUserId().str();
        chat.stateChanged(self, conv, Map.of("otr_muted_status", 3));
        say("bob", "muted");
        sync();
        assertEquals(0, tray().size());

        // A muted status of 1 also yields no notification for this message.
        chat.stateChanged(self, conv, Map.of("otr_muted_status", 1));
        say("bob", "no mention");
        sync();
        assertEquals(0, tray().size());

        // Status 0 lifts the mute, but not_disturb still holds the notification back.
        chat.stateChanged(self, conv, Map.of("otr_muted_status", 0, "not_disturb", true));
        say("bob", "busy");
        sync();
        assertEquals(0, tray().size());

        // otr_muted_status stays 0 from the change before, so only the not_disturb flag changes
        // here.
        chat.stateChanged(self, conv, Map.of("not_disturb", false));
        say("bob", "now");
        sync();
        // The tray holds nothing from the three earlier messages, so get(0) is this message's
        // notification.
        assertEquals("bob: now", text(tray().getAllNotifications().get(0)));
    }

    @Test
    public void aMessageAManagerHidLosesItsNotification() throws Exception {
        String spam = say("bob", "spam");
        sync();
        assertEquals(1, tray().size());

        Messages.GenericMessage hide = new Messages.GenericMessage();
        // The hiding message needs its own fresh id; the id of the hidden message goes into
        // forbid.messageId.
        hide.messageId = MessageId$.MODULE$.apply().uid().str();
        Messages.Forbid forbid = new Messages.Forbid();
        forbid.messageId = spam;
        forbid.emoji = "forbid";
        forbid.optName = "carol";
        hide.setForbid(forbid);
        // carol posts the forbid that points at bob's message, and after the sync that message's
        // notification is gone.
        post("carol", hide);
        sync();
        assertEquals(0, tray().size());
    }

    @Test
    public void aLikeFromAnotherMemberIsKeptWithoutANotification() throws Exception {
        String hi = say("bob", "hi");
        sync();
        Messages.GenericMessage like = new Messages.GenericMessage();
        like.messageId = MessageId$.MODULE$.apply().uid().str();
        Messages.Reaction reaction = new Messages.Reaction();
        reaction.messageId = hi;
        // The reaction points at bob's message by id and uses the LIKE emoji that MessagesService
        // defines.
        reaction.emoji = com.cydelor.service.messages.MessagesService.LIKE;
        like.setReaction(reaction);
        post("carol", like);
        sync();
        // carol's id is looked up by name because setUp kept it in a local variable.
        assertEquals(List.of(new com.cydelor.model.UserId((String) chat.usersNamed("carol").get(0).get("id"))),
                scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(alice.reactionsStorage().likesNow(new com.cydelor.model.MessageId(hi))).asJava());
        // The single notification left is the one for bob's text; the like added none.
        assertEquals(1, tray().size());
    }
}
