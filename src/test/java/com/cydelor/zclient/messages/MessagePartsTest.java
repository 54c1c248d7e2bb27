/*
 * Checks how the chat screen shows and acts on messages: wallet and notice parts, edit requests
 * and the group's edit flag, and the long-press sheet's actions. It also covers mentions and
 * messages handed in over RxBus. Other users' messages are built as TextJson generic messages and
 * posted over HTTP as the sender, after which a pause and resume of the chat precedes the wait for
 * the row. rowShowing lays a list out tall and finds a row with a visible view showing the text.
 * sheetItem long-presses a row and waits for the sheet.
 */
package com.cydelor.zclient.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.UserId;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageId$;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.R;

import com.zalnonex.common.adapter.ParticipantsLikesAdapter;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.utils.rxbus2.RxBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.cydelor.model.MessageData;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.app.AlertDialog;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The chat screen's message rows show each message through the part view of its part. */
@RunWith(RobolectricTestRunner.class)
public class MessagePartsTest {
    private Backend backend;
    /**
     * Filled only by openAsAlice; tests that later check the conversation list read the main
     * screen from here.
     */
    private MainActivity main;
    private ChatRoutes routes;
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        routes = backend.routes(ChatRoutes.class);
        alice = routes.addUser("alice", "pw-alice");
        bob = routes.addUser("bob", "pw-bob");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Builds a TextJson generic message from json with a fresh id and mentions attached, then
     * serializes it and Base64-encodes it without wraps. It posts the result to conv's OTR
     * endpoint with sender from, authorized by token, and fails unless the reply is 2xx.
     */
    private void post(String conv, String token, String from, JSONObject json, Messages.Mention... mentions) throws Exception {
        Messages.TextJson content = GenericContent$TextJson$.MODULE$.apply(json.toString());
        // mentions is the varargs array, empty when none are given, set straight into the
        // content's mention field.
        content.mention = mentions;
        Messages.GenericMessage msg = package$GenericMessage$.MODULE$.apply(MessageId$.MODULE$.apply().uid(), content, GenericContent$TextJson$.MODULE$);
        JSONObject body = new JSONObject().put("sender", from)
                .put("text", Base64.encodeToString(package$GenericMessage$.MODULE$.toByteArray(msg), Base64.NO_WRAP));
        Request request = new Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/otr/messages")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            assertTrue(r.isSuccessful());
        }
    }

    /**
     * Logs name in with password "pw-" + name, the password every user here is created with, and
     * returns data.access_token from the reply.
     */
    private String login(String name) throws Exception {
        Request request = new Request.Builder().url(backend.url() + "/chat/login").post(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject().put("name", name).put("password", "pw-" + name).toString())).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(r.body().string()).getJSONObject("data").getString("access_token");
        }
    }

    /**
     * Opens the main screen signed in as alice first, then sets up the chat for conv on top of it.
     */
    private ActivityController<ConversationActivity> openAsAlice(String conv) throws Exception {
        main = TestBackend.openMain("alice", "pw-alice").get();
        return Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main, new ConvId(conv))).setup();
    }

    /** Bob's text in the conversation; answers the chat's messages once, back at the front, it shows it. */
    private RecyclerView bobSays(ActivityController<ConversationActivity> chat, String conv, String text, Messages.Mention... mentions) throws Exception {
        // Logs bob in again on each call for a fresh token.
        post(conv, login("bob"), bob, new JSONObject().put("msgType", "text").put("msgData", new JSONObject().put("text", text)), mentions);
        chat.pause().resume();
        RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);
        TestBackend.await(() -> rowShowing(messages, R.id.message_text, text) != null);
        return messages;
    }

    private static View rowShowing(RecyclerView list, int id, String text) {
        list.measure(0, 0);
        // A height of 10000 lets many rows bind in one layout.
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Only a VISIBLE view counts, so a row hiding its text part is skipped even when the
            // hidden view holds the same text.
            if (view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void redPacketsTransfersAndWalletNoticesShowInTheirPartViews() throws Exception {
        String conv = routes.createConversation(bob, "Team", List.of(alice));
        String bobToken = login("bob");
        ActivityController<ConversationActivity> chat = openAsAlice(conv);

        // Bob posts, in order, a type 1 message with a title, a type 2 with amount and moneyType,
        // a 10201 with amount and currency, and a plain text. The rows are expected to read "[红包]
        // 新年快乐", "[转账] 5 USDT", the notice "收款到账 5 USDT" and "收到了".
        post(conv, bobToken, bob, new JSONObject().put("msgType", "1").put("msgData", new JSONObject().put("title", "新年快乐")));
        post(conv, bobToken, bob, new JSONObject().put("msgType", "2").put("msgData", new JSONObject().put("amount", "5").put("moneyType", "USDT")));
        post(conv, bobToken, bob, new JSONObject().put("msgType", "10201")
                .put("msgData", new JSONObject().put("amount", "5").put("currency", "USDT")));
        post(conv, bobToken, bob, new JSONObject().put("msgType", "text").put("msgData", new JSONObject().put("text", "收到了")));
        chat.pause().resume();
        RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);

        // The plain text is posted last, so once its row shows, the earlier rows are looked up in
        // the same layout.
        TestBackend.await(() -> rowShowing(messages, R.id.message_text, "收到了") != null);
        // after a notice, shown apart, the sender's next message is headed by their name again
        assertEquals(View.VISIBLE, rowShowing(messages, R.id.message_text, "收到了").findViewById(R.id.message_sender).getVisibility());
        View redPacket = rowShowing(messages, R.id.message_text, "[红包] 新年快乐");
        assertEquals(View.VISIBLE, redPacket.findViewById(R.id.message_sender).getVisibility());
        assertTrue(rowShowing(messages, R.id.message_text, "[转账] 5 USDT") != null);
        // A notice is set apart: no sender above it and no text part.
        View notice = rowShowing(messages, R.id.message_notice, "收款到账 5 USDT");
        assertEquals(View.GONE, notice.findViewById(R.id.message_sender).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.message_text).getVisibility());
    }

    @Test
    public void aManagerAgreesToARequestToEditMessages() throws Exception {
        String conv = routes.createConversation(alice, "Team", List.of(bob));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        // Bob posts a 20011 message whose text the row shows in edit_verify_text, with agree and
        // refuse buttons for alice, who created the group.
        post(conv, login("bob"), bob, new JSONObject().put("msgType", "20011").put("msgData", new JSONObject().put("text", "bob 申请开启群消息编辑")));
        chat.pause().resume();
        RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);
        TestBackend.await(() -> rowShowing(messages, R.id.edit_verify_text, "bob 申请开启群消息编辑") != null);
        // Before any answer, the group's edit flag is off.
        assertTrue(!chat.get().conversationController().currentConv().currentValue("test").get().enabled_edit_msg());
        // 同意 (blue) is read on the notice's grey, not on a button of the app's blue
        com.google.android.material.button.MaterialButton agree = rowShowing(messages, R.id.edit_verify_text, "bob 申请开启群消息编辑").findViewById(R.id.edit_verify_agree);
        // The agree button's tint in its current state must have alpha 0, fully transparent.
        assertEquals(0, android.graphics.Color.alpha(agree.getBackgroundTintList().getColorForState(agree.getDrawableState(), 0)));

        rowShowing(messages, R.id.edit_verify_text, "bob 申请开启群消息编辑").findViewById(R.id.edit_verify_agree).performClick();

        // After agreeing, the row reads 已同意开启群消息编辑 and the agree button is GONE; the wait that
        // follows needs the edit flag on.
        TestBackend.await(() -> rowShowing(messages, R.id.edit_verify_text, "已同意开启群消息编辑") != null);
        View answered = rowShowing(messages, R.id.edit_verify_text, "已同意开启群消息编辑");
        assertEquals(View.GONE, answered.findViewById(R.id.edit_verify_agree).getVisibility());
        TestBackend.await(() -> chat.get().conversationController().currentConv().currentValue("test").get().enabled_edit_msg());
    }

    /**
     * Reads the edit flag of the chat's current conversation from its controller.
     */
    private static boolean editing(ActivityController<ConversationActivity> chat) {
        return chat.get().conversationController().currentConv().currentValue("test").get().enabled_edit_msg();
    }

    @Test
    public void theGroupsEditingFollowsTheNewestAnswerOnEveryPhone() throws Exception {
        String carol = routes.addUser("carol", "pw-carol");
        String conv = routes.createConversation(alice, "Team", List.of(bob, carol));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        // Three requests in order, from bob, carol and alice; alice's own is posted under her
        // token, as if sent from another phone.
        post(conv, login("bob"), bob, new JSONObject().put("msgType", "20011").put("msgData", new JSONObject().put("text", "bob 申请开启群消息编辑")));
        post(conv, login("carol"), carol, new JSONObject().put("msgType", "20011").put("msgData", new JSONObject().put("text", "carol 申请开启群消息编辑")));
        post(conv, login("alice"), alice, new JSONObject().put("msgType", "20011").put("msgData", new JSONObject().put("text", "alice 申请开启群消息编辑")));
        chat.pause().resume();
        RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);
        TestBackend.await(() -> rowShowing(messages, R.id.edit_verify_text, "alice 申请开启群消息编辑") != null);
        // her own request, sent from her other phone, waits for the others: it offers her no answer
        assertEquals(View.GONE, rowShowing(messages, R.id.edit_verify_text, "alice 申请开启群消息编辑").findViewById(R.id.edit_verify_agree).getVisibility());

        // bob's request refused, then carol's agreed to: the agreement is the newest answer
        rowShowing(messages, R.id.edit_verify_text, "bob 申请开启群消息编辑").findViewById(R.id.edit_verify_refuse).performClick();
        // carol's request still waits for its answer (the refusal is not shown on the row that shows it now)
        TestBackend.await(() -> rowShowing(messages, R.id.edit_verify_text, "已拒绝开启群消息编辑") != null && rowShowing(messages, R.id.edit_verify_text, "carol 申请开启群消息编辑") != null);
        rowShowing(messages, R.id.edit_verify_text, "carol 申请开启群消息编辑").findViewById(R.id.edit_verify_agree).performClick();
        // Agreeing to carol's request comes after refusing bob's, so the flag must end up on.
        TestBackend.await(() -> editing(chat));
        // reopened, the chat shows the refusal again; the flag stays the agreement's
        ActivityController<ConversationActivity> again = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main, new ConvId(conv))).setup();
        RecyclerView shown = again.get().findViewById(R.id.conversation_messages);
        TestBackend.await(() -> rowShowing(shown, R.id.edit_verify_text, "已拒绝开启群消息编辑") != null && TestBackend.busyPool() == null);
        assertTrue(editing(again));
        // bob's phone gets both answers and follows the newest one too
        com.cydelor.service.ServiceContext bobs = TestBackend.logInAndSync("bob", "pw-bob");
        TestBackend.await(() -> bobs.conversationStorage().getNow(new ConvId(conv)).get().enabled_edit_msg());
    }

    /** The sheet's item titled title, once the sheet a long press on row opens shows it. */
    private static TextView sheetItem(View row, String title) throws Exception {
        // Long-presses row and polls until the latest dialog's view tree holds title, then returns
        // that view. The sheet stays open, so callers can check its other items.
        row.performLongClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
        return TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
    }

    @Test
    public void copyingAMessageFromItsSheetPutsItsTextOnTheClipboard() throws Exception {
        String conv = routes.createConversation(alice, "Team", List.of(bob));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        RecyclerView messages = bobSays(chat, conv, "明天见");

        View row = rowShowing(messages, R.id.message_text, "明天见");
        TextView copy = sheetItem(row, "复制");
        // Group editing is off: the sheet offers no delete.
        assertTrue(TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除") == null);
        copy.performClick();

        ClipboardManager clipboard = (ClipboardManager) chat.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天见", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editingThenDeletingOnesMessageWhereGroupEditingIsOn() throws Exception {
        String conv = routes.createConversation(alice, "Team", List.of(bob));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        post(conv, login("bob"), bob, new JSONObject().put("msgType", "text").put("msgData", new JSONObject().put("text", "到了吗")));
        chat.pause().resume();
        ((EditText) chat.get().findViewById(R.id.cursor_edit_text)).setText("发错了");
        chat.get().findViewById(R.id.cursor_send).performClick();
        RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);
        TestBackend.await(() -> rowShowing(messages, R.id.message_text, "发错了") != null);
        // Turns the group's edit flag on through a MessagesController built on the chat's
        // conversation controller; the wait confirms the chat's signal sees it.
        new MessagesController(chat.get().conversationController()).setEnabledEditMsg(new ConvId(conv), true);
        TestBackend.await(() -> chat.get().conversationController().currentConv().currentValue("test").get().enabled_edit_msg());

        sheetItem(rowShowing(messages, R.id.message_text, "发错了"), "编辑").performClick();
        // 编辑 opens an AlertDialog whose EditText holds the old text. The field is found by that
        // text and replaced before the positive button is clicked.
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) TestBackend.findText(edit.getWindow().getDecorView(), "发错了")).setText("改好了");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> rowShowing(messages, R.id.message_text, "改好了") != null);

        sheetItem(rowShowing(messages, R.id.message_text, "改好了"), "删除").performClick();

        TestBackend.await(() -> rowShowing(messages, R.id.message_text, "改好了") == null);
        // After the delete only bob's message is left in storage; value().get().get() unwraps the
        // completed future and its result.
        scala.collection.IndexedSeq<MessageData> stored = chat.get().conversationController().serviceContext().messagesStorage().getMessages(new ConvId(conv)).value().get().get();
        assertEquals(1, stored.size());
        // The conversation list's last message goes back to the one before.
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        // The conversation list's row must fall back to bob's "到了吗".
        TestBackend.await(() -> rowShowing(convs, R.id.conversation_last_message, "到了吗") != null);
    }

    @Test
    public void aMessageThatAWalletScreenHandsOnIsSentInTheOpenChat() throws Exception {
        String conv = routes.createConversation(alice, "Team", List.of(bob));
        openAsAlice(conv);
        // Posts on the RxBus, as from TransferActivity, an entity carrying type 2 and its JSON.
        // The open chat is expected to send it, so the backend gets one message, from alice.
        RxBus.getInstance().post(new SendTextJsonMessageEntity("TransferActivity", "2", "{\"msgType\":\"2\",\"msgData\":{\"amount\":\"4\"}}"));
        TestBackend.await(() -> routes.messagesIn(conv).size() == 1);
        assertEquals(alice, routes.messagesIn(conv).get(0).get("from"));
    }

    @Test
    public void theGroupsCreatorHidesAMembersMessageFromTheGroup() throws Exception {
        String conv = routes.createConversation(alice, "Team", List.of(bob));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        RecyclerView messages = bobSays(chat, conv, "广告");

        // 屏蔽 removes bob's row locally. It also makes alice send a second message whose forbid
        // field names the hidden message's id.
        sheetItem(rowShowing(messages, R.id.message_text, "广告"), "屏蔽").performClick();

        TestBackend.await(() -> rowShowing(messages, R.id.message_text, "广告") == null);
        TestBackend.await(() -> routes.messagesIn(conv).size() == 2);
        Messages.GenericMessage hidden = Messages.GenericMessage.parseFrom(Base64.decode((String) routes.messagesIn(conv).get(0).get("text"), Base64.DEFAULT));
        Messages.GenericMessage forbid = Messages.GenericMessage.parseFrom(Base64.decode((String) routes.messagesIn(conv).get(1).get("text"), Base64.DEFAULT));
        assertEquals(alice, routes.messagesIn(conv).get(1).get("from"));
        assertEquals(hidden.messageId, forbid.getForbid().messageId);
    }

    @Test
    public void aMessageMentioningTheUserShowsTheMention() throws Exception {
        String conv = routes.createConversation(bob, "Team", List.of(alice, routes.addUser("carol", "pw-carol")));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        // The mention spans characters 0 to 6, "@alice", and points at alice's id.
        Messages.Mention self = new Messages.Mention();
        self.start = 0;
        self.length = 6;
        self.setUserId(alice);
        RecyclerView messages = bobSays(chat, conv, "@alice 明天见", self);

        android.text.Spanned text = (android.text.Spanned) ((TextView) rowShowing(messages, R.id.message_text, "@alice 明天见").findViewById(R.id.message_text)).getText();
        com.cydelor.zclient.messages.parts.MentionsViewPart.SelfMentionBackgroundSpan[] spans =
                text.getSpans(0, text.length(), com.cydelor.zclient.messages.parts.MentionsViewPart.SelfMentionBackgroundSpan.class);
        // Exactly one self-mention background span, six characters long, marks "@alice".
        assertEquals(1, spans.length);
        assertEquals(6, text.getSpanEnd(spans[0]) - text.getSpanStart(spans[0]));
    }

    @Test
    public void aMessageLikedFromItsSheetTellsTheMembersAndOffersUnlike() throws Exception {
        String conv = routes.createConversation(bob, "Team", List.of(alice));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        RecyclerView messages = bobSays(chat, conv, "好主意");

        // 点赞 makes alice send a second message, a reaction naming the liked message's id with a
        // non-empty emoji.
        sheetItem(rowShowing(messages, R.id.message_text, "好主意"), "点赞").performClick();
        TestBackend.await(() -> routes.messagesIn(conv).size() == 2);
        Messages.GenericMessage like = Messages.GenericMessage.parseFrom(Base64.decode((String) routes.messagesIn(conv).get(1).get("text"), Base64.DEFAULT));
        Messages.GenericMessage liked = Messages.GenericMessage.parseFrom(Base64.decode((String) routes.messagesIn(conv).get(0).get("text"), Base64.DEFAULT));
        assertEquals(liked.messageId, like.getReaction().messageId);
        assertTrue(!like.getReaction().emoji.isEmpty());
        // Closing the sheet means the next long press opens a new one, whose items reflect the
        // like.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(sheetItem(rowShowing(messages, R.id.message_text, "好主意"), "取消点赞") != null);
        // Once liked, the sheet offers 取消点赞 and no longer offers 点赞.
        assertEquals(null, TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点赞"));
    }

    @Test
    public void aMessageForwardedFromItsSheetReachesThePickedFriend() throws Exception {
        String carol = routes.addUser("carol", "pw-carol");
        String conv = routes.createConversation(bob, "Team", List.of(alice));
        // A one-to-one between alice and carol, with no name, makes carol a friend alice can pick
        // in the share screen.
        routes.createConversation(alice, null, List.of(carol));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        RecyclerView messages = bobSays(chat, conv, "周五聚餐");

        sheetItem(rowShowing(messages, R.id.message_text, "周五聚餐"), "转发").performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(chat.get()).getNextStartedActivity();
        android.app.Activity picker = Robolectric.buildActivity(com.zalnonex.common.acts.GroupShareSelectUserActivity.class, started).setup().get();
        RecyclerView friends = picker.findViewById(R.id.rv_share_group_users);
        TestBackend.await(() -> rowShowing(friends, R.id.tv_share_user_name, "carol") != null);
        rowShowing(friends, R.id.tv_share_user_name, "carol").performClick();
        picker.findViewById(R.id.tv_share_group_send).performClick();

        // The picker finishing after send is the signal the forward has gone out.
        TestBackend.await(picker::isFinishing);
        // Carol is told of the message in her one-to-one with alice.
        Request request = new Request.Builder().url(backend.url() + "/chat/notifications").header("Authorization", "Bearer " + login("carol")).build();
        org.json.JSONArray events;
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            events = new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("notifications");
        }
        // The first payload of the last event in carol's notifications holds the forwarded
        // message.
        JSONObject last = events.getJSONObject(events.length() - 1).getJSONArray("payload").getJSONObject(0);
        // For this one-to-one the payload's conversation field is expected to equal alice's user
        // id.
        assertEquals(alice, last.getString("conversation"));
        Messages.GenericMessage sent = Messages.GenericMessage.parseFrom(Base64.decode(last.getJSONObject("data").getString("text"), Base64.DEFAULT));
        // The forwarded TextJson keeps the original msgData.text.
        assertEquals("周五聚餐", new JSONObject(sent.getTextJson().content).getJSONObject("msgData").getString("text"));
    }

    @Test
    public void aMessagesDetailsListTheMembersWhoLikedIt() throws Exception {
        String conv = routes.createConversation(bob, "Team", List.of(alice, routes.addUser("carol", "pw-carol")));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        RecyclerView messages = bobSays(chat, conv, "好主意");
        sheetItem(rowShowing(messages, R.id.message_text, "好主意"), "点赞").performClick();
        TestBackend.await(() -> routes.messagesIn(conv).size() == 2);

        sheetItem(rowShowing(messages, R.id.message_text, "好主意"), "详情").performClick();

        // The details dialog must head its likes list "点赞的人(1)", one liker, and must not list
        // carol, who did not like the message.
        TestBackend.await(() -> ShadowAlertDialog.getLatestDialog() != null && TestBackend.findText(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "点赞的人(1)") != null);
        assertEquals(null, TestBackend.findText(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "carol"));
        // Alice's row is the likes adapter's: its click tells her id.
        View liker = (View) TestBackend.findText(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "alice").getParent();
        ParticipantsLikesAdapter.ParticipantRowViewHolder row = (ParticipantsLikesAdapter.ParticipantRowViewHolder) ((RecyclerView) liker.getParent()).getChildViewHolder(liker);
        List<UserId> clicked = new java.util.ArrayList<>();
        row.userClicked().subscribe(clicked::add);
        liker.performClick();
        assertEquals(List.of(new UserId(alice)), clicked);
    }

    @Test
    public void aLongPressOnAMessagesTextOpensItsSheet() throws Exception {
        String conv = routes.createConversation(bob, "Team", List.of(alice));
        ActivityController<ConversationActivity> chat = openAsAlice(conv);
        RecyclerView messages = bobSays(chat, conv, "看 https://example.org");

        // performLongClick on the text view itself must return true, handled, even though the text
        // holds a URL, and the sheet with 复制 must open.
        assertTrue(rowShowing(messages, R.id.message_text, "看 https://example.org").findViewById(R.id.message_text).performLongClick());
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制") != null);
    }

    @Test
    public void aGroupInvitationAndARoomNoticeShowAsNoticesInTheChatAndTheList() throws Exception {
        String conv = routes.createConversation(bob, "Team", List.of(alice));
        String bobToken = login("bob");
        ActivityController<MainActivity> main = TestBackend.openMain("alice", "pw-alice");
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main.get(), new ConvId(conv))).setup();
        // Bob posts a type 20010 with a group name and a type 20007 with a title. The chat shows
        // them as notices built from 骑行群 and 周末聊天.
        post(conv, bobToken, bob, new JSONObject().put("msgType", "20010").put("msgData", new JSONObject().put("conv", "c2").put("name", "骑行群").put("img", "").put("join_url", "")));
        post(conv, bobToken, bob, new JSONObject().put("msgType", "20007").put("msgData", new JSONObject().put("title", "周末聊天")));
        chat.pause().resume();
        RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);

        TestBackend.await(() -> rowShowing(messages, R.id.message_notice, "语音房间「周末聊天」已开启") != null);
        assertTrue(rowShowing(messages, R.id.message_notice, "邀请你加入群聊「骑行群」") != null);
        main.pause().resume();
        RecyclerView list = main.get().findViewById(R.id.main_conversation_list);
        // The list's last message is the room notice, the later of the two posts.
        TestBackend.await(() -> rowShowing(list, R.id.conversation_last_message, "语音房间「周末聊天」已开启") != null);
    }

    @Test
    public void walletMessagesReadInTheListAsInTheirRows() throws Exception {
        String conv = routes.createConversation(bob, "Team", List.of(alice));
        String bobToken = login("bob");
        ActivityController<MainActivity> main = TestBackend.openMain("alice", "pw-alice");
        RecyclerView list = main.get().findViewById(R.id.main_conversation_list);
        // Each row gives msgType, msgData JSON and the list text expected. For example, type 5
        // with orgAmount 10, orgCurrency SIE and targetCurrency USDT reads "[兑换] 10 SIE → USDT",
        // and type 6 adds targetAmount 9.
        String[][] sent = {{"1", "{\"title\":\"新年快乐\"}", "[红包] 新年快乐"}, {"2", "{\"amount\":\"5\",\"moneyType\":\"USDT\"}", "[转账] 5 USDT"},
                {"5", "{\"orgAmount\":\"10\",\"orgCurrency\":\"SIE\",\"targetCurrency\":\"USDT\"}", "[兑换] 10 SIE → USDT"},
                {"6", "{\"orgAmount\":\"10\",\"orgCurrency\":\"SIE\",\"targetAmount\":\"9\",\"targetCurrency\":\"USDT\"}", "兑换已成交 10 SIE → 9 USDT"}};
        // Messages are posted one at a time, each followed by a resume and a wait, so each in turn
        // is the newest and its own text must show as the last message.
        for (String[] m : sent) {
            post(conv, bobToken, bob, new JSONObject().put("msgType", m[0]).put("msgData", new JSONObject(m[1])));
            main.pause().resume();
            TestBackend.await(() -> rowShowing(list, R.id.conversation_last_message, m[2]) != null);
        }
    }
}
