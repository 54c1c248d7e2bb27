/*
 * Checks coin-to-coin exchange orders from both sides. On the maker's side, CoinExchangeActivity
 * is opened from a plain chat activity, coins are chosen through pick, amounts and a share count
 * are typed, and the order is paid through a popup. On the taker's side, offer places an order and
 * rebuilds its chat message, open shows ExchangeCoinStatusActivity for that message, and shares
 * are taken on that screen or directly through take. Each test starts a fresh backend with alice
 * signed in and switches to bob with saveSignIn before acting as the taker; balances are checked
 * on the backend's wallet records.
 */
package com.zalnonex.common.acts.coin_exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CoinExchangePayModel;
import com.zalnonex.common.model.CoinExchangePayResponse;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.BBExchangeModel;
import com.cydelor.model.MessageId;
import com.cydelor.api.IConversation;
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
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.WalletRoutes;

/** A coin-to-coin exchange order from the screen CoinExchangeActivity.start opens in a chat. */
@RunWith(RobolectricTestRunner.class)
public class CoinExchangeActivityTest {
    private Backend backend;
    /**
     * The application is used to look up toast strings and to find the payment popup through its
     * shadow.
     */
    private Application app;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.saveSignIn(backend, "alice");
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    /** Opens the wallet picker from the view and hands back the wallet of the coin, as a tap in it would. */
    private static void pick(CoinExchangeActivity screen, int pickerView, String coin) throws Exception {
        screen.findViewById(pickerView).performClick();
        // peek leaves the intent in place so getNextStartedActivity below can still take it.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ArrayList<UserWalletModel> wallets = (ArrayList<UserWalletModel>) picker.getSerializableExtra("userWallets");
        for (UserWalletModel w : wallets) {
            if (coin.equals(w.getType())) {
                // The result carries the chosen wallet under the class's simple name and the whole
                // list back under "userWallets"; receiveResult delivers it as the answer to the
                // picker's own intent.
                Intent data = new Intent().putExtra(UserWalletModel.class.getSimpleName(), (android.os.Parcelable) w).putExtra("userWallets", wallets);
                shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
                return;
            }
        }
        // Throws so the test fails when no offered wallet is of that coin.
        throw new AssertionError("no " + coin + " wallet offered");
    }

    @Test
    public void exchangeOrderTakesThePaymentFromTheWallet() throws Exception {
        // The wallet returned by deposit is read again at the end to check the balance after
        // payment.
        WalletRoutes.Wallet sie = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        // A zero-balance USDT wallet gives the exchange side a wallet to pick.
        backend.routes(WalletRoutes.class).deposit("alice", "USDT", "0");
        Activity chat = Robolectric.setupActivity(Activity.class);
        CoinExchangeActivity.start(chat, IConversation.Type.ONE_TO_ONE);
        CoinExchangeActivity screen = Robolectric.buildActivity(CoinExchangeActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        // Sending with no coin picked is refused with the payment-select toast.
        screen.findViewById(R.id.btn_send_exchange).performClick();
        assertEquals(app.getString(R.string.coin_exchange_payment_select), ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.payment_type, "SIE");
        pick(screen, R.id.exchange_type, "USDT");
        ((EditText) screen.findViewById(R.id.et_payment_amount)).setText("3");
        ((EditText) screen.findViewById(R.id.et_exchange_amout)).setText("2");
        // With coins and amounts set but no share count, sending is refused with the share-count
        // tip.
        screen.findViewById(R.id.btn_send_exchange).performClick();
        assertEquals(app.getString(R.string.coin_exchange_part_input_tip), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_input_number)).setText("1");
        screen.findViewById(R.id.btn_send_exchange).performClick();
        // The payment popup is taken from the application's shadow, which records the latest popup
        // window shown.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        TestBackend.await(screen::isFinishing);
        // One share of 3 SIE leaves alice's 10 SIE at 7; compareTo is used so that a different
        // scale, such as 7.00, still counts as equal.
        assertEquals(0, new BigDecimal("7").compareTo(sie.wallet_balance));
    }

    /** Alice offers shares of 3 SIE for 2 USDT each; answers the offer's message as the chat's row hands it on. */
    private BBExchangeModel offer(String shares) throws Exception {
        // Each call deposits 10 SIE for alice, enough for up to three shares of 3.
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        AtomicReference<CoinExchangePayResponse> order = new AtomicReference<>();
        CoinExchangePayModel pay = new CoinExchangePayModel();
        pay.setFrom_coin("SIE");
        pay.setFrom_amount("3");
        pay.setTo_coin("USDT");
        pay.setTo_amount("2");
        pay.setNum(shares);
        // The order is placed directly through WalletApi with passcode 0, not through the screen.
        pay.setPasscode(0);
        WalletApi.getInstance().payExchange(pay, null, new HttpCallback<CoinExchangePayResponse>() {
            @Override
            public void onSuccess(CoinExchangePayResponse response, String json) {
                order.set(response);
            }
        });
        // The message needs the reply's order id, so nothing is built until the reply arrives.
        TestBackend.await(() -> order.get() != null);
        BBExchangeModel message = new BBExchangeModel();
        // orderNo carries the backend's order id as text; the last test parses it back into an int
        // for take.
        message.orderNo = String.valueOf(order.get().getCtc_id());
        message.fromUserId = "alice";
        message.orgAmount = "3";
        message.orgCurrency = "SIE";
        message.targetAmount = "2";
        message.targetCurrency = "USDT";
        return message;
    }

    /** The exchange's screen as the offer's message in the chat opens it, once its page is shown. */
    private static ExchangeCoinStatusActivity open(BBExchangeModel message, int pageView) throws Exception {
        Activity chat = Robolectric.setupActivity(Activity.class);
        // The name Alice given here is the one the offer's header line shows.
        ExchangeCoinStatusActivity.start(chat, message, new UserIdName("alice", "Alice"), new MessageId("msg-1"));
        ExchangeCoinStatusActivity screen = Robolectric.buildActivity(ExchangeCoinStatusActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The page depends on a backend reply, so the wait runs until the requested view exists
        // instead of checking once after setup.
        TestBackend.await(() -> screen.findViewById(pageView) != null);
        return screen;
    }

    /** The signed-in user takes num shares of the offer; answers the failure's code, 0 for none. */
    private static int take(int ctcId, int num) throws InterruptedException {
        com.zalnonex.common.model.CoinExchangeAcceptModel take = new com.zalnonex.common.model.CoinExchangeAcceptModel();
        take.setCtc_id(ctcId);
        take.setNum(num);
        // The callback writes the failure code and the done flag, so they are held in an array and
        // an atomic; the code stays 0 when onFailure never runs.
        int[] failed = {0};
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        WalletApi.getInstance().acceptExchange(take, null, new HttpCallback<Object>() {
            @Override
            public void onFailure(int code, String message) {
                failed[0] = code;
            }

            @Override
            public void onComplete() {
                done.set(true);
            }
        });
        // Waiting on onComplete lets both a successful take and the refused take in the two-share
        // test return here.
        TestBackend.await(done::get);
        return failed[0];
    }

    /** The chat partner opens the exchange from its message, takes one share and pays for it. */
    @Test
    public void partnerTakesAShareOfTheExchangeFromItsMessage() throws Exception {
        BBExchangeModel message = offer("1");
        TestBackend.saveSignIn(backend, "bob");
        // Bob's USDT wallet is kept so its balance can be read after he pays.
        WalletRoutes.Wallet bobsUsdt = backend.routes(WalletRoutes.class).deposit("bob", "USDT", "5");
        ExchangeCoinStatusActivity screen = open(message, R.id.bt_exchange_confirm);

        EditText shares = screen.findViewById(R.id.et_input_number);
        // An empty share count is refused with the same tip as sending without one.
        shares.setText("");
        screen.findViewById(R.id.bt_exchange_confirm).performClick();
        assertEquals(app.getString(R.string.coin_exchange_part_input_tip), ShadowToast.getTextOfLatestToast());

        // more shares than the order has left are cut to what is left
        shares.setText("2");
        // Typing 2 into an offer with one share left shows 1 straight away.
        assertEquals("1", shares.getText().toString());
        screen.findViewById(R.id.bt_exchange_confirm).performClick();
        // The popup appears after a backend reply, so the wait polls until it is showing.
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        TestBackend.await(screen::isFinishing);
        // Bob pays one share's 2 USDT out of 5, leaving 3, and receives that share's 3 SIE.
        assertEquals(0, new BigDecimal("3").compareTo(bobsUsdt.wallet_balance));
        assertEquals(0, new BigDecimal("3").compareTo(backend.routes(WalletRoutes.class).wallet("bob", "SIE").wallet_balance));
    }

    /** The partner's confirm with the share count still at its first 0 is refused with the tip. */
    @Test
    public void partnerConfirmingNoSharesIsRefused() throws Exception {
        BBExchangeModel message = offer("1");
        TestBackend.saveSignIn(backend, "bob");
        backend.routes(WalletRoutes.class).deposit("bob", "USDT", "5");
        ExchangeCoinStatusActivity screen = open(message, R.id.bt_exchange_confirm);
        // The field starts at "0", and confirming with it gives the share-count tip.
        assertEquals("0", ((EditText) screen.findViewById(R.id.et_input_number)).getText().toString());
        screen.findViewById(R.id.bt_exchange_confirm).performClick();
        assertEquals(app.getString(R.string.coin_exchange_part_input_tip), ShadowToast.getTextOfLatestToast());
    }

    /** A group order of two shares takes both shares' payment; a share taken pays and gives one share's amounts, and more than the shares left is refused with a code the app words. */
    @Test
    public void aTwoShareOrderIsPaidWholeAndTakenShareByShare() throws Exception {
        WalletRoutes wallets = backend.routes(WalletRoutes.class);
        // Alice starts with 50 SIE; two shares of 10 take 20, leaving 30.
        WalletRoutes.Wallet sie = wallets.deposit("alice", "SIE", "50");
        wallets.deposit("alice", "USDT", "0");
        Activity chat = Robolectric.setupActivity(Activity.class);
        CoinExchangeActivity.start(chat, IConversation.Type.GROUP);
        CoinExchangeActivity screen = Robolectric.buildActivity(CoinExchangeActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        pick(screen, R.id.payment_type, "SIE");
        pick(screen, R.id.exchange_type, "USDT");
        ((EditText) screen.findViewById(R.id.et_payment_amount)).setText("10");
        ((EditText) screen.findViewById(R.id.et_exchange_amout)).setText("9");
        ((EditText) screen.findViewById(R.id.et_input_number)).setText("2");
        screen.findViewById(R.id.btn_send_exchange).performClick();
        // A single tap on immediate payment pays for both shares at once.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        TestBackend.await(screen::isFinishing);
        assertEquals(0, new BigDecimal("30").compareTo(sie.wallet_balance));

        TestBackend.saveSignIn(backend, "bob");
        WalletRoutes.Wallet bobsUsdt = wallets.deposit("bob", "USDT", "100");
        // Bob takes one share through take, with 7001 as the ctc id; he pays its 9 USDT and
        // receives its 10 SIE.
        take(7001, 1);
        // Asking for two shares when only one is left is refused, and its code is kept for the
        // message check.
        int failed = take(7001, 2);
        // Bob's 100 USDT less one share's 9 is 91; he now holds 10 SIE, and alice's USDT wallet
        // has received the 9.
        assertEquals(0, new BigDecimal("91").compareTo(bobsUsdt.wallet_balance));
        assertEquals(0, new BigDecimal("10").compareTo(wallets.wallet("bob", "SIE").wallet_balance));
        assertEquals(0, new BigDecimal("9").compareTo(wallets.wallet("alice", "USDT").wallet_balance));
        // getErrorMessage turns the failure code into the text the app shows.
        assertEquals("金额超出范围", WalletApi.getErrorMessage(failed, app));
    }

    /** An offer of two shares, untaken, says 暂无兑换记录 once to its maker, and is headed by its count of shares; once both are taken, its page names its figures and shows each taker's row whole; each ≈$ is the worth of the amount beside it, on a phone that had no coin prices saved. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anOfferIsHeadedByItsSharesAndItsTakenPageShowsEveryTaker() throws Exception {
        // a phone whose wallet screens never saved the coins' prices
        BBExchangeModel message = offer("2");
        // Opened by the maker, alice, the untaken offer shows its empty state.
        ExchangeCoinStatusActivity untaken = open(message, R.id.exchange_empty);
        ArrayList<View> empty = new ArrayList<>();
        untaken.getWindow().getDecorView().findViewsWithText(empty, "暂无兑换记录", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the empty text, so it is not shown twice.
        assertEquals(1, empty.size());
        // The maker's screen is closed before switching to bob.
        untaken.finish();
        TestBackend.saveSignIn(backend, "bob");
        backend.routes(WalletRoutes.class).deposit("bob", "USDT", "5");
        // Bob now opens the same message as the taker, with 5 USDT to pay from.
        ExchangeCoinStatusActivity screen = open(message, R.id.tv_transform_info);
        // The header names the maker given to open and the offer's share count, 2.
        assertEquals("Alice 发起兑换：SIE 兑换 USDT，共 2 份", ((TextView) screen.findViewById(R.id.tv_transform_info)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_input_number)).setText("2");
        // With 2 shares typed, the figures are 2 × 2 USDT = 4.00 on the paying side and 2 × 3 SIE
        // = 6.00 on the receiving side.
        assertEquals("≈ 4.00 USD", ((TextView) screen.findViewById(R.id.tv_payment_estimate)).getText().toString());
        assertEquals("≈ 6.00 USD", ((TextView) screen.findViewById(R.id.tv_get_estimate)).getText().toString());

        // Both shares are taken through the API, one at a time, so the offer is fully taken before
        // its page is opened again.
        take(Integer.parseInt(message.orderNo), 1);
        take(Integer.parseInt(message.orderNo), 1);
        View page = open(message, R.id.exchange_recycle).getWindow().getDecorView();
        assertNotNull(TestBackend.findText(page, "当前汇率"));
        // These figures equal the per-share amounts, 3 SIE and 2 USDT, written with eight
        // decimals.
        assertEquals("≈3.00000000$", ((TextView) page.findViewById(R.id.tv_relative_payment_number)).getText().toString());
        assertEquals("≈2.00000000$", ((TextView) page.findViewById(R.id.tv_relative_exchage_number)).getText().toString());
        RecyclerView takers = page.findViewById(R.id.exchange_recycle);
        assertEquals(2, takers.getChildCount());
        // The second row's bottom lies within the list's height, so that row is drawn whole and
        // not cut off.
        assertTrue(takers.getChildAt(1).getBottom() <= takers.getHeight());
    }
}
