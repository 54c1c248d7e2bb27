/*
 * Runs the wallet screens end to end against a TestBackend that each test starts fresh. Each test
 * registers and funds users through route objects and signs one in. It then builds each screen
 * with Robolectric from the intent the previous screen started, following one entry point: a chat
 * button, a message row, the main screen or the wallet page. Where money moves, it checks the
 * balances the backend holds, not only the screen that opened. Screens load over the network, so
 * every wait goes through TestBackend.await. The alice and bob fields are filled only by
 * bobsConversationWithAlice, so the helpers and tests that read them need it called first.
 */
package com.zalnonex.common.acts.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.acts.SysNotificationTextJsonMsgDetailAct;
import com.zalnonex.common.acts.wallet_part.RedEnvelopeDialogActivity;
import com.zalnonex.common.acts.wallet_part.RedEnvelopeDetailsActivity;
import com.zalnonex.common.acts.wallet_part.SendRedEnvelopeActivity;
import com.zalnonex.common.fragment.wallet.WalletAccountFragment;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageId$;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import backend.routes.WalletRoutes;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The wallet's screens reached from where the app starts them: the main screen and the chat. */
@RunWith(RobolectricTestRunner.class)
public class WalletEntriesTest {
    /**
     * Replaced in start before every test and stopped in stop after it, so no test sees another's
     * users, wallets or messages.
     */
    private Backend backend;
    /**
     * Set only by bobsConversationWithAlice; tests that register users themselves use locals
     * instead, and these fields stay null there.
     */
    private String alice;
    private String bob;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    private String register(String name) {
        // The password is built from the name, so signIn can rebuild it from the name alone;
        // answers the id the backend gives the new user.
        return backend.routes(ChatRoutes.class).addUser(name, "pw-" + name);
    }

    /**
     * Signs the user in through the app's entry screen so later screens call the backend as this
     * user. The intent that screen starts next is taken from its queue and dropped.
     */
    private void signIn(String name) throws Exception {
        // the entry screen's hand-on to the main screen is not followed here
        shadowOf(TestBackend.signIn(name, "pw-" + name)).getNextStartedActivity();
    }

    /** Alice and bob, in the conversation bob starts with her (a one-to-one where name is null); answers its id. */
    private String bobsConversationWithAlice(String name) {
        // Bob creates the conversation and alice is its one other member. With a null name it is
        // one-to-one, which the transfer and consensus buttons need to find the payee.
        alice = register("alice");
        bob = register("bob");
        return backend.routes(ChatRoutes.class).createConversation(bob, name, List.of(alice));
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView outside a window binds no rows until it is measured and laid out. The
        // tall 1080×10000 area lets every row the tests post be laid out, so getChildAt(position)
        // matches the adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.getChildAt(position);
    }

    /** A member's text-JSON message reaches the conversation as the app sends one. */
    private void post(String conv, String from, JSONObject json) throws Exception {
        // Builds the message as the app does: a GenericMessage with a fresh message id and
        // TextJson content carrying the JSON. It is serialized to bytes and Base64-encoded with
        // NO_WRAP so the text has no line breaks inside the JSON body.
        String text = Base64.encodeToString(package$GenericMessage$.MODULE$.toByteArray(package$GenericMessage$.MODULE$.apply(
                MessageId$.MODULE$.apply().uid(), GenericContent$TextJson$.MODULE$.apply(json.toString()), GenericContent$TextJson$.MODULE$)), Base64.NO_WRAP);
        // Posts to the conversation's otr messages route with a bearer token from the sender's own
        // backend sign-in, so the message arrives from that member; anything but 200 fails the
        // test.
        Request post = new Request.Builder().url(backend.url() + "/chat/conversations/" + conv + "/otr/messages")
                .header("Authorization", "Bearer " + backend.signIn(from)).post(RequestBody.create(MediaType.parse("application/json"),
                        new JSONObject().put("sender", from).put("text", text).toString())).build();
        try (Response r = new OkHttpClient().newCall(post).execute()) {
            assertEquals(200, r.code());
        }
    }

    /**
     * The conversation's chat screen, started from another screen, once its chat page shows: the chat's own sync brings
     * the conversation, which no list has loaded after the sign-in, to the phone (the app opens chats from its list).
     */
    private static org.robolectric.android.controller.ActivityController<ConversationActivity> chatOf(String conv) throws InterruptedException {
        // newIntent needs a Context, so a plain Activity is built just to supply one.
        org.robolectric.android.controller.ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(Robolectric.setupActivity(android.app.Activity.class), new com.cydelor.model.ConvId(conv))).setup();
        // The message list is inflated only once the chat page is shown, so callers can look up
        // R.id.conversation_messages as soon as this returns.
        TestBackend.await(() -> chat.get().findViewById(R.id.conversation_messages) != null);
        return chat;
    }

    private ConversationActivity openChat(String conv) throws InterruptedException {
        ConversationActivity chat = chatOf(conv).get();
        // The transfer button appears separately from the message list, so openChat also waits for
        // it before any test clicks it.
        TestBackend.await(() -> chat.findViewById(R.id.cursor_transfer) != null);
        return chat;
    }

    /** The chat's messages once, back at the front, it shows count of them. */
    private static RecyclerView messagesShown(org.robolectric.android.controller.ActivityController<ConversationActivity> chat, int count) throws InterruptedException {
        // Sends the chat to the background and back, so it picks up messages posted while it was
        // built. The wait then needs exactly count rows, so an extra or a missing message times
        // out.
        chat.pause().resume();
        RecyclerView messages = chat.get().findViewById(R.id.conversation_messages);
        TestBackend.await(() -> messages.getAdapter().getItemCount() == count);
        return messages;
    }

    /** The chat's 转账 button pays the other member of a one-to-one chat; the transfer's row opens its result. */
    @Test
    public void aTransferFromTheChatsButtonArrivesAndItsRowOpensTheResult() throws Exception {
        String conv = bobsConversationWithAlice(null);
        // Only bob is funded, so alice's SIE balance starts at zero and ends at exactly the
        // transferred amount.
        backend.routes(WalletRoutes.class).deposit(bob, "SIE", "10");
        signIn("bob");
        ConversationActivity chat = openChat(conv);
        chat.findViewById(R.id.cursor_transfer).performClick();
        com.zalnonex.common.acts.transfer.TransferActivity pay = Robolectric.buildActivity(com.zalnonex.common.acts.transfer.TransferActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView balance = pay.findViewById(R.id.tv_transfer_balance);
        // The balance text names the coin only after the wallet loads; entering the amount before
        // then would confirm against an empty wallet.
        TestBackend.await(() -> balance.getText().toString().contains("SIE"));
        ((EditText) pay.findViewById(R.id.et_transfer_amount)).setText("4");
        pay.findViewById(R.id.bt_transfer_confirm).performClick();
        // Confirming opens a payment popup window instead of paying at once; the payment goes out
        // only through its immediate-payment button.
        TestBackend.await(() -> shadowOf(pay.getApplication()).getLatestPopupWindow() != null);
        shadowOf(pay.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        // The transfer screen starts its result screen only after the backend accepts the payment,
        // so once an activity is queued, alice's balance can be read. compareTo ignores scale, so
        // a stored 4.0000 still equals 4.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(0, new BigDecimal("4").compareTo(backend.routes(WalletRoutes.class).wallet(alice, "SIE").wallet_balance));

        RecyclerView messages = chat.findViewById(R.id.conversation_messages);
        // The transfer's message is the chat's only one, so the row at position 0 is the transfer.
        TestBackend.await(() -> messages.getAdapter().getItemCount() == 1);
        row(messages, 0).performClick();
        assertEquals(com.zalnonex.common.acts.transfer.TransferFinishActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // the wallet tells bob of it in 系统通知 (10202 转账支出); its row opens the detail, naming alice
        org.robolectric.android.controller.ActivityController<ConversationActivity> notices = chatOf(ChatRoutes.SERVER_CONVERSATION);
        try {
            // Exactly one notice is expected there: the one this transfer caused.
            row(messagesShown(notices, 1), 0).performClick();
            android.app.Activity shown = Robolectric.buildActivity(SysNotificationTextJsonMsgDetailAct.class,
                    shadowOf(notices.get()).getNextStartedActivity()).setup().get();
            assertEquals("转账支出", ((TextView) shown.findViewById(R.id.ttvTitle)).getText().toString());
            View detail = ((android.view.ViewGroup) shown.findViewById(R.id.flNotificationDetail)).getChildAt(0);
            assertEquals("alice", ((TextView) detail.findViewById(R.id.ttvName)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the second chat always ends its lifecycle.
            notices.pause().stop().destroy();
        }
    }

    /** The chat's 共识 button asks for the wallet to pay from, then opens the consensus with the other member. */
    @Test
    public void theChatsConsensusButtonPicksTheWalletAndStartsTheConsensus() throws Exception {
        String conv = bobsConversationWithAlice(null);
        backend.routes(WalletRoutes.class).deposit(bob, "SIE", "10");
        signIn("bob");
        ConversationActivity chat = openChat(conv);
        // The consensus button first asks which wallet to pay from, so the chat's next started
        // activity is the wallet picker, not the consensus.
        chat.findViewById(R.id.cursor_consensus).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        SelectWalletActivity picker = Robolectric.buildActivity(SelectWalletActivity.class, pick).setup().get();
        RecyclerView wallets = picker.findViewById(R.id.select_wallet_recycler);
        // Bob has only his SIE wallet, so the picker shows exactly one row once the list loads.
        TestBackend.await(() -> wallets.getAdapter().getItemCount() == 1);
        // Picks the first row as a tap on it would; the picker then sets its result intent.
        picker.onPrimaryAction(wallets, 0, 0);
        // Delivers the picker's result to the chat under the original intent, as the framework
        // would when the picker finishes, so the chat goes on to start the consensus.
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent consensus = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.zalnonex.common.acts.ConversationConsensusActivity.class.getName(), consensus.getComponent().getClassName());
        // In a one-to-one chat the other member is alice, and her id is passed to the consensus
        // screen.
        assertEquals(alice, consensus.getStringExtra(com.zalnonex.common.acts.ConversationConsensusActivity.EXTRA_USER_ID));
    }

    /** An exchange's and a consensus's rows open the screens that take a share and pay the other share. */
    @Test
    public void exchangeAndConsensusRowsOpenTheirScreens() throws Exception {
        // A named conversation holds several members. Alice watches the chat here and bob posts
        // into it through the backend.
        String conv = bobsConversationWithAlice("Team");
        signIn("alice");
        org.robolectric.android.controller.ActivityController<ConversationActivity> chat = chatOf(conv);
        // The exchange button just opens the exchange screen, and nothing is posted from it.
        chat.get().findViewById(R.id.cursor_coin_exchange).performClick();
        assertEquals(com.zalnonex.common.acts.coin_exchange.CoinExchangeActivity.class.getName(), shadowOf(chat.get()).getNextStartedActivity().getComponent().getClassName());
        // The first post shows as an exchange row: its orgAmount, orgCurrency and targetCurrency
        // make the row text "3 SIE → USDT" after the prefix. The second post shows as a consensus
        // row.
        post(conv, bob, new JSONObject().put("msgType", "5").put("msgData", new JSONObject().put("orgAmount", "3").put("orgCurrency", "SIE").put("targetCurrency", "USDT")));
        post(conv, bob, new JSONObject().put("msgType", "3").put("msgData", new JSONObject().put("totalAmount", "4").put("moneyType", "SIE")));
        // Rows keep the posting order: the exchange is row 0 and the consensus is row 1.
        RecyclerView messages = messagesShown(chat, 2);
        assertEquals("[兑换] 3 SIE → USDT", ((TextView) row(messages, 0).findViewById(R.id.message_text)).getText().toString());
        row(messages, 0).performClick();
        assertEquals(com.zalnonex.common.acts.coin_exchange.ExchangeCoinStatusActivity.class.getName(), shadowOf(chat.get()).getNextStartedActivity().getComponent().getClassName());
        // a tap on the row's text (it takes taps for its links) opens it too
        row(messages, 1).findViewById(R.id.message_text).performClick();
        assertEquals(com.zalnonex.common.acts.ConsensusPayActivity.class.getName(), shadowOf(chat.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMainScreensWalletButtonListsTheUsersWallets() throws Exception {
        String alice = register("alice");
        backend.routes(WalletRoutes.class).deposit(alice, "SIE", "12.5");
        signIn("alice");
        // Built with no intent; the sign-in above is what lets the main screen show the user's
        // data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_wallet).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        WalletAccountActivity wallet = Robolectric.buildActivity(WalletAccountActivity.class, open).setup().get();
        // The wallet list lives in a fragment added once the page loads. Idling the main looper
        // then runs its queued work, so the list has an adapter with rows before it is read.
        TestBackend.await(() -> wallet.getSupportFragmentManager().findFragmentByTag(WalletAccountFragment.TAG) != null);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = wallet.getSupportFragmentManager().findFragmentByTag(WalletAccountFragment.TAG);
        View sie = row((RecyclerView) list.getView().findViewById(R.id.wallet_account_recycler), 0);
        assertEquals("SIE", ((TextView) sie.findViewById(R.id.wallet_name)).getText().toString());
        // The deposit of "12.5" is shown with four decimal places.
        assertEquals("12.5000", ((TextView) sie.findViewById(R.id.wallet_money)).getText().toString());
    }

    private WalletAccountActivity openWalletPage() throws Exception {
        // Built without an intent, as the wallet page has no required extras in these tests.
        WalletAccountActivity wallet = Robolectric.buildActivity(WalletAccountActivity.class).setup().get();
        TestBackend.await(() -> wallet.getSupportFragmentManager().findFragmentByTag(WalletAccountFragment.TAG) != null);
        return wallet;
    }

    /** The wallet page's scan reads a payment code and opens the payment to the code's owner. */
    @Test
    public void theWalletPagesScanPaysTheScannedCodesOwner() throws Exception {
        register("alice");
        String bob = register("bob");
        // The payment code is a fixed prefix followed by bob's extid, the identifier the wallet
        // page resolves to a user.
        String code = "https://pay.example/" + backend.routes(backend.routes.SelfRoutes.class).extidOf(bob);
        signIn("alice");
        WalletAccountActivity wallet = openWalletPage();
        wallet.findViewById(R.id.wallet_account_scan).performClick();
        Intent scan = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ScanWalletActivity.class.getName(), scan.getComponent().getClassName());
        // Returns the scan result the scanner would give, so this test needs no camera frames.
        shadowOf(wallet).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("wallet_address", code));
        // Turning the scanned code into a user takes a backend call, so the payment screen starts
        // only later.
        TestBackend.await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent pay = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets its payee as a UserIdName parcelable keyed by that class's
        // simple name; it must be bob, the code's owner.
        assertEquals(bob, ((com.zalnonex.common.model.UserIdName) pay.getParcelableExtra(com.zalnonex.common.model.UserIdName.class.getSimpleName())).getUserId());
    }

    /** The wallet page's 转入 opens the deposit over the user's coins, showing the first coin's address. */
    @Test
    public void theWalletPagesDepositShowsTheAddressOfTheUsersCoin() throws Exception {
        String alice = register("alice");
        // Keeps the returned wallet to build the expected address from its id.
        WalletRoutes.Wallet sie = backend.routes(WalletRoutes.class).deposit(alice, "SIE", "1");
        signIn("alice");
        WalletAccountActivity wallet = openWalletPage();
        wallet.findViewById(R.id.wallet_account_change_into).performClick();
        android.app.Activity into = Robolectric.buildActivity(AccountChangeIntoActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The address shown is "W" followed by the wallet id; for wallet id 7 it would read "W7".
        assertEquals("W" + sie.wallet_id, ((TextView) into.findViewById(R.id.my_address)).getText().toString());
    }

    /** Bob sends a packet from the chat's red-packet button; it arrives in the conversation, and alice opens it from its row. */
    @Test
    public void aRedPacketSentFromTheChatArrivesAndIsOpenedByTheOtherMember() throws Exception {
        String conv = bobsConversationWithAlice("Team");
        // The deposit of zero creates bob's SIE wallet, and the red-packet balance of 10 is then
        // set on the returned record, giving the packet something to draw on.
        backend.routes(WalletRoutes.class).deposit(bob, "SIE", "0").redbag_balance = new BigDecimal("10");
        signIn("bob");
        ConversationActivity chat = chatOf(conv).get();
        TestBackend.await(() -> chat.findViewById(R.id.cursor_red_packet) != null);
        chat.findViewById(R.id.cursor_red_packet).performClick();
        SendRedEnvelopeActivity send = Robolectric.buildActivity(SendRedEnvelopeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Runs the queued fragment transactions so the send page's fragment has a view to fill in.
        shadowOf(Looper.getMainLooper()).idle();
        View page = send.getSupportFragmentManager().getFragments().get(0).getView();
        // The coin name shows only after the wallet loads; the amount and count are entered after
        // that.
        TestBackend.await(() -> "SIE".contentEquals(((TextView) page.findViewById(R.id.tv_transfer_type_name)).getText()));
        ((EditText) page.findViewById(R.id.et_total_amount)).setText("3");
        ((EditText) page.findViewById(R.id.et_red_envelope_count)).setText("1");
        page.findViewById(R.id.bt_in_red_envelope).performClick();
        TestBackend.await(() -> shadowOf(send.getApplication()).getLatestPopupWindow() != null);
        // As with transfers, the packet is paid only from the popup's immediate-payment button.
        shadowOf(send.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        // The send screen closes itself once the packet is paid.
        TestBackend.await(send::isFinishing);

        // the packet's message reaches the conversation and shows in the chat
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        // The backend holds exactly one message in the conversation, and bob sent it.
        TestBackend.await(() -> routes.messagesIn(conv).size() == 1);
        assertEquals(bob, routes.messagesIn(conv).get(0).get("from"));
        RecyclerView messages = chat.findViewById(R.id.conversation_messages);
        TestBackend.await(() -> messages.getAdapter().getItemCount() == 1);

        // its row opens the packet; alice takes it
        row(messages, 0).performClick();
        Intent dialogIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(RedEnvelopeDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        // Switches the stored session to alice before the dialog is built, so its backend calls
        // take the packet as her rather than as bob.
        TestBackend.saveSignIn(backend, alice);
        RedEnvelopeDialogActivity dialog = Robolectric.buildActivity(RedEnvelopeDialogActivity.class, dialogIntent).setup().get();
        // The dialog screen opens its own dialog while it loads the packet; the open button is
        // clicked only once that dialog is no longer showing.
        TestBackend.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        View open = dialog.findViewById(R.id.iv_open_red_envelope);
        open.performClick();
        open.clearAnimation();
        // Taking the packet finishes the dialog and opens the packet's details.
        TestBackend.await(dialog::isFinishing);
        assertEquals(RedEnvelopeDetailsActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // Alice had no red-packet balance, so the 3 she took leaves it at exactly 3.
        assertEquals(0, new BigDecimal("3").compareTo(backend.routes(WalletRoutes.class).wallet(alice, "SIE").redbag_balance));
    }

    /** A location packet's row opens its map screen with the packet's conversation, in which the packet is then taken. */
    @Test
    public void aLocationPacketsRowOpensItsMapInItsConversation() throws Exception {
        String conv = bobsConversationWithAlice("Team");
        signIn("alice");
        org.robolectric.android.controller.ActivityController<ConversationActivity> chat = chatOf(conv);
        // A location packet carries redBagId, redPacketType and a locationMessageData object with
        // two coordinates; the app treats it as a location packet and opens a map screen from its
        // row.
        post(conv, bob, new JSONObject().put("msgType", "1").put("msgData", new JSONObject().put("redBagId", "5001").put("redPacketType", "1")
                .put("locationMessageData", new JSONObject().put("southCoordinate", "39.9087").put("westCoordinate", "116.3975"))));
        row(messagesShown(chat, 1), 0).performClick();
        Intent map = shadowOf(chat.get()).getNextStartedActivity();
        // The map screen gets the packet as a serialized RedBagJsonModel whose conversation is the
        // one the row was in, so it can take the packet there.
        assertEquals(conv, ((com.zalnonex.common.model.db.RedBagJsonModel) map.getSerializableExtra("RedBagJsonModel")).conversation);
    }

    /** A wallet notice in the chat opens its detail screen from its row. */
    @Test
    public void aWalletNoticesRowOpensItsDetail() throws Exception {
        String conv = bobsConversationWithAlice("Team");
        signIn("alice");
        org.robolectric.android.controller.ActivityController<ConversationActivity> chat = chatOf(conv);
        // A wallet notice posted as a chat message, carrying an amount and a currency, which the
        // detail screen must show.
        post(conv, bob, new JSONObject().put("msgType", "10201").put("msgData", new JSONObject().put("amount", "5").put("currency", "USDT")));
        RecyclerView messages = messagesShown(chat, 1);
        row(messages, 0).performClick();
        android.app.Activity shown = Robolectric.buildActivity(SysNotificationTextJsonMsgDetailAct.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup().get();
        assertEquals("USDT", ((TextView) shown.findViewById(R.id.ttvCurrency)).getText().toString());
    }
}
