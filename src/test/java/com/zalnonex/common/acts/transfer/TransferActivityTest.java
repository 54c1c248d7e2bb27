/*
 * Drives the transfer screen under Robolectric against a test backend that is started before each
 * test, with alice signed in, and stopped after it. Each test deposits 10 SIE into alice's wallet
 * and opens the screen through TransferActivity.start from a plain Activity. It waits until the
 * balance row shows the coin, then types amounts and clicks confirm. A paid transfer passes
 * through the payment popup's immediate-payment button to the finish screen, after which both
 * wallets and the bill list are checked.
 */
package com.zalnonex.common.acts.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.acts.wallet.WalletBillActivity;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.Backend;
import backend.TestBackend;
import backend.routes.WalletRoutes;

/** A transfer to the other user of a chat, from the screen TransferActivity.start opens, and the bill it leaves. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {
    /**
     * Test backend serving the screen's requests; a new one is started for every test.
     */
    private Backend backend;
    private Application app;

    /**
     * Runs before every test, so each screen finds alice already signed in against a backend with
     * no earlier deposits from other tests.
     */
    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.saveSignIn(backend, "alice");
    }

    @After
    public void stop() {
        // Stops the backend even when the test failed, so the next test can start its own.
        TestBackend.stop(backend);
    }

    @Test
    public void transferMovesTheAmountToTheChatPartnerAndShowsTheResult() throws Exception {
        // The returned wallet object is read again after the transfer, so the test expects the
        // backend to update this same object.
        WalletRoutes.Wallet alices = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        Activity chat = Robolectric.setupActivity(Activity.class);
        TransferActivity.start(chat, new UserIdName("bob", "Bob"), new RConvId("conv-1"));
        // The screen is built from the intent start handed to the chat activity, so the extras it
        // receives are the ones a real caller would send.
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView balance = screen.findViewById(R.id.tv_transfer_balance);
        // The balance loads asynchronously; clicking before it is shown would test an unloaded
        // screen.
        TestBackend.await(() -> balance.getVisibility() == View.VISIBLE && balance.getText().toString().contains("SIE"));

        // With the amount still empty, confirm is refused with a toast and no popup opens.
        screen.findViewById(R.id.bt_transfer_confirm).performClick();
        assertEquals(app.getString(R.string.conversation_please_enter_transfer_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_transfer_amount)).setText("0");
        // A typed zero passes the empty check and is refused by the zero check.
        screen.findViewById(R.id.bt_transfer_confirm).performClick();
        assertEquals(app.getString(R.string.conversation_amount_cannot_be_zreo), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_transfer_amount)).setText("4");
        // 4 is within the balance of 10, so confirm opens the payment popup, which may appear
        // after a request completes.
        screen.findViewById(R.id.bt_transfer_confirm).performClick();
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        // The finish screen starts only after the backend answers the payment.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransferFinishActivity.class.getName(), result.getComponent().getClassName());
        // 10 deposited minus the 4 sent leaves 6; compareTo ignores scale, so 6.0000 also matches.
        assertEquals(0, new BigDecimal("6").compareTo(alices.wallet_balance));
        // bob's SIE wallet, which the test never funds, holds exactly the 4 sent.
        assertEquals(0, new BigDecimal("4").compareTo(backend.routes(WalletRoutes.class).wallet("bob", "SIE").wallet_balance));

        // the wallet's bill list, opened as its menu opens it, shows the transfer paid out
        UserWalletModel sie = new UserWalletModel();
        // Only the coin type is set, since the bill screen is opened as the wallet menu opens it,
        // with the wallet parcelled inside a bundle under "wallet_bundle".
        sie.setType("SIE");
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", sie);
        Intent bills = new Intent(app, WalletBillActivity.class).putExtra("wallet_bundle", bundle);
        WalletBillActivity billScreen = Robolectric.buildActivity(WalletBillActivity.class, bills).setup().get();
        RecyclerView list = billScreen.findViewById(R.id.wallet_bill_detail);
        // Waits for the bill request to fill the adapter before reading rows.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView under Robolectric creates no child views until it is measured and laid
        // out, so getChildAt(0) would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The first row is the newest bill: the 4 paid out, shown with a minus sign and the coin.
        assertEquals("-4 SIE", ((TextView) list.getChildAt(0).findViewById(R.id.wallet_change_money)).getText().toString());
        assertEquals(app.getString(R.string.personal_wallet_trans_out),
                ((TextView) list.getChildAt(0).findViewById(R.id.wallet_change_type)).getText().toString());
    }

    /** An amount beyond the balance is refused as a low balance: nothing moves and no result opens. */
    @Test
    public void transferBeyondTheBalanceIsRefusedAsLowBalance() throws Exception {
        // alice starts with 10, so 50 is over her balance.
        WalletRoutes.Wallet alices = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        Activity chat = Robolectric.setupActivity(Activity.class);
        TransferActivity.start(chat, new UserIdName("bob", "Bob"), new RConvId("conv-1"));
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView balance = screen.findViewById(R.id.tv_transfer_balance);
        TestBackend.await(() -> balance.getVisibility() == View.VISIBLE && balance.getText().toString().contains("SIE"));
        ((EditText) screen.findViewById(R.id.et_transfer_amount)).setText("50");
        screen.findViewById(R.id.bt_transfer_confirm).performClick();
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        // The refusal shows as a toast with the low-balance error text, which arrives only after
        // the backend answers.
        TestBackend.await(() -> app.getString(R.string.personal_wallet_response_error_code_10035).equals(ShadowToast.getTextOfLatestToast()));
        // No finish screen is started after the refusal.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        // The refused transfer leaves alice's balance at 10.
        assertEquals(0, new BigDecimal("10").compareTo(alices.wallet_balance));
    }

    /** An amount pasted with more decimals than the coin has is cut to the coin's precision, and typing on into it is refused. */
    @Test
    public void anAmountWithTooManyDecimalsIsCutToTheCoinsPrecision() throws Exception {
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        Activity chat = Robolectric.setupActivity(Activity.class);
        TransferActivity.start(chat, new UserIdName("bob", "Bob"), new RConvId("conv-1"));
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView balance = screen.findViewById(R.id.tv_transfer_balance);
        TestBackend.await(() -> balance.getVisibility() == View.VISIBLE && balance.getText().toString().contains("SIE"));
        EditText amount = screen.findViewById(R.id.et_transfer_amount);
        // A six-decimal paste against a coin shown to four decimals: 1.123456 is cut to 1.1234.
        amount.setText("1.123456");
        // Appending a 7 would make a fifth decimal, so the field stays at 1.1234.
        amount.getText().append("7");
        assertEquals("1.1234", amount.getText().toString());
    }
}
