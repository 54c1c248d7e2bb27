/*
 * Drives the wallet consensus screens as alice and bob against a backend started for each test.
 * The acting user is switched by saving a new sign-in. Each screen's start method records an
 * intent on a host activity, and the test builds the screen from the next started intent. Helpers
 * do what other screens would do: startedByAlice opens a consensus and pays alice's share,
 * returning the message model, bobPays pays bob's share, and openFromEstablishedList opens the
 * action screen from the established list. Balances are read from WalletRoutes.Wallet objects and
 * compared with compareTo, so decimal scale does not matter.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.ConsensusApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.StartConsensusResponseModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.ConsensusJsonModel;
import com.zalnonex.common.acts.wallet.WalletBeCompleteConsensusActivity;
import com.zalnonex.common.acts.wallet.WalletEstablishedConsensusActivity;
import com.cydelor.zclient.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.WalletRoutes;

/**
 * The consensus screens (start one in a chat, pay the other share, ask to close it) started with
 * the intent their start methods build, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsensusScreensTest {
    /**
     * Recreated for every test. app is the Robolectric application, which is used to read strings
     * and the latest popup.
     */
    private Backend backend;
    private Application app;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Every test starts as alice. Tests acting as bob call signIn again, which replaces the
        // saved sign-in used by later requests.
        signIn("alice");
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    private void signIn(String user) {
        TestBackend.saveSignIn(backend, user);
    }

    /**
     * Builds the wallet model a screen receives. The wallet and total balance are both set to
     * balance, with an amount precision of 4.
     */
    private static UserWalletModel wallet(String coin, String balance) {
        UserWalletModel w = new UserWalletModel();
        w.setType(coin);
        w.setWallet_balance(balance);
        w.setTotal_balance(balance);
        w.setAmount_precision("4");
        return w;
    }

    /** The pay popup's button, as the user taps it once the popup is up. */
    private void tapPayInPopup() {
        // The latest popup is the payment confirmation, and its immediate-payment button continues
        // the payment. Callers wait for the popup first, because reading it too early could return
        // nothing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bt_immediate_payment).performClick();
    }

    /** alice starts a consensus with bob and pays her share, as the chat screen does. */
    private ConsensusJsonModel startedByAlice(String share) throws Exception {
        // startConsensus gets bob for its first two arguments and the share for both amounts. The
        // response supplies the order id, two trade numbers and the merchant ids used below.
        AtomicReference<StartConsensusResponseModel> started = new AtomicReference<>();
        ConsensusApi.getInstance().startConsensus("bob", "bob", share, share, null, new HttpCallback<StartConsensusResponseModel>() {
            @Override
            public void onSuccess(StartConsensusResponseModel model, String json) {
                started.set(model);
            }
        });
        TestBackend.await(() -> started.get() != null);
        StartConsensusResponseModel m = started.get();
        AtomicReference<Boolean> paid = new AtomicReference<>();
        // alice pays with trade_no1, type 20 and passcode 0. trade_no2 goes into the message for
        // the other party to pay with.
        JSONObject pay = new JSONObject().put("type", 20).put("coin", "SIE").put("trade_no", m.getTrade_no1())
                .put("amount", share).put("passcode", 0).put("merchant_id", m.getMerchant_id()).put("merchant_uuid", m.getMerchant_uuid());
        // onComplete, not onSuccess, marks the end of the call that the following wait polls for.
        AppletsApi.getInstance().postWalletAppTrans(pay, null, new HttpCallback<AppletsTransResponseModel>() {
            @Override
            public void onComplete() {
                paid.set(true);
            }
        });
        TestBackend.await(() -> paid.get() != null);
        ConsensusJsonModel message = new ConsensusJsonModel();
        message.orderNo = m.getOrder_id();
        message.trade_no = m.getTrade_no2();
        message.moneyType = "SIE";
        message.payAmount = share;
        // The total is the two shares added, so a share of "2" gives "4". toPlainString keeps the
        // result out of exponent form.
        message.totalAmount = new BigDecimal(share).add(new BigDecimal(share)).toPlainString();
        message.merchant_id = m.getMerchant_id();
        message.merchant_uuid = m.getMerchant_uuid();
        // conversation is the peer's name as bob would see it, here alice, and the message id is
        // fixed because each test has only one consensus.
        message.conversation = "alice";
        message.messageId = "msg-1";
        return message;
    }

    @Test
    public void consensusStartedInAChatPaysTheShareAndWaitsForTheOtherParty() throws Exception {
        // deposit returns the wallet object whose balance the backend updates, so it can be
        // checked after the screen pays.
        WalletRoutes.Wallet alices = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        android.app.Activity chat = Robolectric.setupActivity(android.app.Activity.class);
        ConversationConsensusActivity.start(chat, "bob", "bob", wallet("SIE", "10"));
        ConversationConsensusActivity screen = Robolectric.buildActivity(ConversationConsensusActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.edt_consensus_friend)).setText("6");
        ((EditText) screen.findViewById(R.id.edt_consensus_me)).setText("7");
        // An own share of 7 with the friend's share at 6 is refused with the own-share tip toast,
        // and nothing is started.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.personal_wallet_consensus_amount_me_tip3), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_consensus_me)).setText("3");
        // With the own share at 3, confirm goes ahead and shows the pay popup. The test waits for
        // it before tapping.
        screen.findViewById(R.id.btn_confirm).performClick();
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null);
        tapPayInPopup();
        TestBackend.await(screen::isFinishing);
        // Paying the share of 3 leaves alice with 10 minus 3, which is 7.
        assertEquals(0, new BigDecimal("7").compareTo(alices.wallet_balance));
    }

    /** A lone "." as the user's share is no amount: confirm asks for it and starts nothing. */
    @Test
    public void aShareOfOnlyADecimalPointIsAskedForAgain() throws Exception {
        android.app.Activity chat = Robolectric.setupActivity(android.app.Activity.class);
        ConversationConsensusActivity.start(chat, "bob", "bob", wallet("SIE", "10"));
        ConversationConsensusActivity screen = Robolectric.buildActivity(ConversationConsensusActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.edt_consensus_friend)).setText("6");
        ((EditText) screen.findViewById(R.id.edt_consensus_me)).setText(".");
        // A share of only "." brings a different toast from the own-share rule above.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.personal_wallet_consensus_amount_tip3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherPartyPaysTheirShareFromTheMessage() throws Exception {
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        // alice starts a consensus with a share of 2 and pays it from her 10. The returned message
        // carries the trade number that bob pays.
        ConsensusJsonModel message = startedByAlice("2");
        signIn("bob");
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "5");
        android.app.Activity chat = Robolectric.setupActivity(android.app.Activity.class);
        ConsensusPayActivity.start(chat, message, "alice");
        ConsensusPayActivity screen = Robolectric.buildActivity(ConsensusPayActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        View payLayout = screen.findViewById(R.id.ll_consensus_pay);
        // The pay section becomes visible only once the screen has loaded the consensus, so the
        // pay button is not tapped before that.
        TestBackend.await(() -> payLayout.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.btn_consensus_pay).performClick();
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null);
        tapPayInPopup();
        TextView result = screen.findViewById(R.id.tv_consensus_result);
        TestBackend.await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.personal_wallet_consensus_state_done), result.getText().toString());
        // bob pays his share of 2 out of 5, leaving 3, and the result view shows the done text.
        assertEquals(0, new BigDecimal("3").compareTo(bobs.wallet_balance));
    }

    @Test
    public void rejectedConsensusRefundsTheInitiatorAndOpensAsRejected() throws Exception {
        WalletRoutes.Wallet alices = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        ConsensusJsonModel message = startedByAlice("2");
        signIn("bob");
        backend.routes(WalletRoutes.class).deposit("bob", "SIE", "5");
        android.app.Activity chat = Robolectric.setupActivity(android.app.Activity.class);
        ConsensusPayActivity.start(chat, message, "alice");
        // The intent is kept so the same message can be opened a second time after the rejection.
        Intent open = shadowOf(chat).getNextStartedActivity();
        ConsensusPayActivity screen = Robolectric.buildActivity(ConsensusPayActivity.class, open).setup().get();
        View payLayout = screen.findViewById(R.id.ll_consensus_pay);
        TestBackend.await(() -> payLayout.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.btn_consensus_reject).performClick();
        TestBackend.await(screen::isFinishing);
        // Rejecting gives alice back her 2, so her balance returns to 10.
        assertEquals(0, new BigDecimal("10").compareTo(alices.wallet_balance));

        // A new screen built from the same intent loads the consensus again and must now show the
        // refuse-success text.
        ConsensusPayActivity again = Robolectric.buildActivity(ConsensusPayActivity.class, open).setup().get();
        TextView result = again.findViewById(R.id.tv_consensus_result);
        TestBackend.await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.personal_wallet_consensus_refuse_success), result.getText().toString());
    }

    /** The consensus waiting for the user's share is paid from the wallet's pending list and leaves it. */
    @Test
    public void pendingConsensusIsPaidFromTheWalletsList() throws Exception {
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        startedByAlice("2");
        signIn("bob");
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "5");
        Bundle bundle = new Bundle();
        // The screen reads its wallet from a Bundle under the key wallet, which is passed in the
        // wallet_bundle extra.
        bundle.putParcelable("wallet", wallet("SIE", "5"));
        WalletBeCompleteConsensusActivity screen = Robolectric.buildActivity(WalletBeCompleteConsensusActivity.class,
                new Intent(app, WalletBeCompleteConsensusActivity.class).putExtra("wallet_bundle", bundle)).setup().get();
        RecyclerView list = screen.findViewById(R.id.be_complete_consensus_recycler);
        // bob has exactly one consensus waiting for his share, the one alice started.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // Layout turns row 0 into a real child view so its pay button can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        list.getChildAt(0).findViewById(R.id.btn_consensus_pay).performClick();
        // Both conditions, a popup existing and that popup showing, must hold before the pay
        // button inside it is tapped.
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        tapPayInPopup();
        // After payment the list empties, and bob's 5 minus the share of 2 leaves 3.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, new BigDecimal("3").compareTo(bobs.wallet_balance));
    }

    /** bob pays his share of the consensus in the message, as the pay screen does. */
    private void bobPays(ConsensusJsonModel message) throws Exception {
        // bob is signed in and given 5 before paying with the trade_no2 and the amount carried in
        // the message.
        signIn("bob");
        backend.routes(WalletRoutes.class).deposit("bob", "SIE", "5");
        AtomicReference<Boolean> paid = new AtomicReference<>();
        JSONObject pay = new JSONObject().put("type", 20).put("coin", "SIE").put("trade_no", message.trade_no)
                .put("amount", message.payAmount).put("passcode", 0).put("merchant_id", message.merchant_id)
                .put("merchant_uuid", message.merchant_uuid);
        AppletsApi.getInstance().postWalletAppTrans(pay, null, new HttpCallback<AppletsTransResponseModel>() {
            @Override
            public void onComplete() {
                paid.set(true);
            }
        });
        TestBackend.await(() -> paid.get() != null);
    }

    /** Opens the consensus from the established list, as a tap on its row does. */
    private ConsensusActionActivity openFromEstablishedList() throws Exception {
        // The list shows consensuses for whoever is signed in, and it must hold exactly one row
        // before the row is tapped.
        WalletEstablishedConsensusActivity established = Robolectric.buildActivity(WalletEstablishedConsensusActivity.class).setup().get();
        RecyclerView list = established.findViewById(R.id.be_complete_consensus_recycler);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The row tap records an intent on the list screen, and that intent is used to build
        // ConsensusActionActivity.
        return Robolectric.buildActivity(ConsensusActionActivity.class, shadowOf(established).getNextStartedActivity()).setup().get();
    }

    @Test
    public void closingAskedByOnePartyIsRefusedByTheOther() throws Exception {
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        // With both shares paid, the consensus appears in the established list for each user.
        bobPays(startedByAlice("2"));

        signIn("alice");
        ConsensusActionActivity alices = openFromEstablishedList();
        View apply = alices.findViewById(R.id.btn_consensus_apply);
        // Both the apply button and the action content must be visible before the click, which
        // shows that the consensus has loaded.
        TestBackend.await(() -> apply.getVisibility() == View.VISIBLE && alices.findViewById(R.id.ll_consensus_action_content).getVisibility() == View.VISIBLE);
        apply.performClick();
        TestBackend.await(alices::isFinishing);
        // alice's close request shows the apply-success toast and finishes her screen.
        assertEquals(app.getString(R.string.personal_wallet_consensus_apply_success), ShadowToast.getTextOfLatestToast());

        signIn("bob");
        ConsensusActionActivity bobs = openFromEstablishedList();
        View refuse = bobs.findViewById(R.id.btn_consensus_refuse);
        TestBackend.await(() -> refuse.getVisibility() == View.VISIBLE && bobs.findViewById(R.id.ll_consensus_action_content).getVisibility() == View.VISIBLE);
        // After alice's request, bob's screen must show the closing state before he refuses.
        assertEquals(app.getString(R.string.personal_wallet_consensus_state_closing),
                ((TextView) bobs.findViewById(R.id.tv_consensus_state)).getText().toString());
        refuse.performClick();
        TestBackend.await(bobs::isFinishing);
        // bob's refusal finishes his screen and shows the refuse-success toast.
        assertEquals(app.getString(R.string.personal_wallet_consensus_refuse_success), ShadowToast.getTextOfLatestToast());
    }
}
