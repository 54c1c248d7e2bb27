/*
 * Drives the wallet screens under Robolectric against an in-process test backend, with alice
 * signed in before each test and the backend torn down after it. Most tests seed server-side
 * wallets through WalletRoutes and build the app-side wallet with appWallet. They start a screen
 * with the intent its caller would build, type and click, then use TestBackend.await until
 * asynchronous HTTP callbacks, toasts or finishes land. Assertions read both the views and the
 * server's Wallet objects, whose BigDecimal balances are compared with compareTo so that 6 and
 * 6.0000 still match.
 */
package com.zalnonex.common.acts.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.os.Looper;
import android.widget.EditText;

import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.acts.SysNotificationTextJsonMsgDetailAct;
import com.zalnonex.common.model.NotificationBBTransferInModel;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.ConversationSharer;
import com.cydelor.model.UserData;
import com.cydelor.service.ServiceContext;
import backend.routes.ChatRoutes;
import backend.routes.SelfRoutes;
import scala.concurrent.Await;
import scala.concurrent.duration.Duration;
import com.zalnonex.common.model.SupportCoinModel;

import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.routes.TwofaRoutes;
import backend.routes.WalletRoutes;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.acts.transfer.TransferFinishActivity;
import com.zalnonex.common.httpapi.ConsensusApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.StartConsensusResponseModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.TransferJsonModel;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import com.zalnonex.common.httpapi.HttpCallback2;

import backend.Backend;
import backend.TestBackend;

/**
 * Wallet screens started with the intent their caller builds, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    /**
     * A fresh backend for each test, started in start and stopped in stop; the route objects
     * registered on it hold the balances the assertions read.
     */
    private Backend backend;
    /**
     * The Robolectric application, used for string resources, for building intents and for its
     * shadow, which tracks the latest popup window.
     */
    private Application app;

    /**
     * Runs before each test. It starts the backend and stores alice's sign-in, so every API call
     * and screen acts as alice unless a test signs another user in.
     */
    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.saveSignIn(backend, "alice");
    }

    /**
     * Stops the backend after each test so no server state or sign-in carries into the next one.
     */
    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    /**
     * The wallet travels as a Parcelable under "wallet" inside a nested Bundle stored as
     * "wallet_bundle", not as a direct extra. A screen started with this intent must look for it
     * there, so changing either key on one side only leaves the screen without its wallet.
     */
    private static Intent walletIntent(Class<?> target, UserWalletModel wallet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), target);
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", wallet);
        intent.putExtra("wallet_bundle", bundle);
        return intent;
    }

    /**
     * Starts a consensus through the API and waits for onComplete before opening the list screen,
     * so the screen's own request finds one entry to load.
     */
    @Test
    public void myConsensusListsTheConsensusTheUserStarted() throws Exception {
        AtomicBoolean started = new AtomicBoolean();
        ConsensusApi.getInstance().startConsensus("conv-1", "bob", "5", "5", null, new HttpCallback<StartConsensusResponseModel>() {
            @Override
            public void onComplete() {
                started.set(true);
            }
        });
        TestBackend.await(started::get);

        MyConsensusActivity activity = Robolectric.buildActivity(MyConsensusActivity.class,
                walletIntent(MyConsensusActivity.class, new UserWalletModel())).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_consensus_recycler);
        // The adapter fills from an asynchronous request, so the test polls until it holds exactly
        // one item.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates its child views only in a layout pass, so without measure and
        // layout getChildAt(0) has nothing to return; the same pair precedes every row read below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_consensus_amount);
        // The row's amount is checked as 10, while startConsensus was given two values of 5.
        assertEquals("10", amount.getText().toString());
    }

    /** The transfer message opened by its recipient says received; the payer's copy says sent. */
    @Test
    public void transferResultTellsThePayeeItWasReceived() {
        // A plain Activity plays the calling chat screen: start only needs a context, and this
        // activity's shadow records the intent it starts.
        Activity chat = Robolectric.setupActivity(Activity.class);
        // Alice, the signed-in user, is passed in the same position where the second case puts
        // Bob, whom the screen then shows as payee. So here she is the payee, and the state must
        // read received.
        TransferJsonModel received = TransferJsonModel.newInstance(new RConvId("conv-1"), "alice", "Alice", "SIE", "4",
                "T1", null, "bob", "bob", "msg-1", null);
        TransferFinishActivity.start(chat, received, TransferFinishActivity.TRANSFER_FROM_TYPE.TYPE_CONVERSATION_TRANSFER);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        TransferFinishActivity shown = Robolectric.buildActivity(TransferFinishActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.conversation_received_the_transfer),
                ((TextView) shown.findViewById(R.id.transfer_state)).getText().toString());

        // The same transfer with bob in the first position and alice later. Alice is now the
        // payer, so the state reads transfer success and the payee field shows the display name
        // "Bob".
        TransferJsonModel sent = TransferJsonModel.newInstance(new RConvId("conv-1"), "bob", "Bob", "SIE", "4",
                "T1", null, "alice", "alice", "msg-1", null);
        TransferFinishActivity.start(chat, sent, TransferFinishActivity.TRANSFER_FROM_TYPE.TYPE_CONVERSATION_TRANSFER);
        shown = Robolectric.buildActivity(TransferFinishActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.conversation_transfer_success),
                ((TextView) shown.findViewById(R.id.transfer_state)).getText().toString());
        assertEquals("Bob", ((TextView) shown.findViewById(R.id.tv_payee)).getText().toString());
    }
    /** The user's wallet of the coin as the wallet list builds it: /wallet/wallets joined with the supported coins. */
    private UserWalletModel appWallet(String coin) throws Exception {
        // Makes two requests in sequence. The support coins are fetched and saved into the app
        // before the wallets are requested, and each wallet list is passed through
        // bindSupportCoinInfo after that save.
        List<SupportCoinModel> coins = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        WalletApi.getInstance().getSupportCoins(null, new HttpCallback<SupportCoinModel>() {
            @Override
            public void onSuccessList(List<SupportCoinModel> list, String json) {
                coins.addAll(list);
            }

            @Override
            public void onComplete() {
                done.set(true);
            }
        });
        // Blocks until onComplete has run, so the list is whole before saveSupportCoins reads it.
        TestBackend.await(done::get);
        WalletApi.getInstance().saveSupportCoins(coins, app);
        List<UserWalletModel> wallets = new ArrayList<>();
        AtomicBoolean loaded = new AtomicBoolean();
        WalletApi.getInstance().getWallets(null, new HttpCallback<UserWalletModel>() {
            @Override
            public void onSuccessList(List<UserWalletModel> list, String json) {
                wallets.addAll(WalletApi.getInstance().bindSupportCoinInfo(list, app));
            }

            @Override
            public void onComplete() {
                loaded.set(true);
            }
        });
        TestBackend.await(loaded::get);
        // Returns the first wallet whose type equals coin exactly, case included. With no match
        // the test fails with an AssertionError instead of going on with null.
        for (UserWalletModel w : wallets) {
            if (coin.equals(w.getType())) {
                return w;
            }
        }
        throw new AssertionError("no " + coin + " wallet");
    }

    /**
     * performClick runs the view's click listener on the calling thread, so validation toasts can
     * be read on the next line.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * setText notifies any TextWatcher on the field, which is how the fee labels checked later
     * change without a click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A coin of precision 0 shows its balance as a whole number, with no decimal point after it. */
    @Test
    public void aWholeNumberCoinShowsItsBalanceWithoutAPoint() throws Exception {
        // Registers PIC with precision 0 before the deposit, so the balance label has no decimal
        // places to print.
        backend.routes(WalletRoutes.class).coin("PIC", "PIC", "0", "1");
        backend.routes(WalletRoutes.class).deposit("alice", "PIC", "10");
        Intent change = walletIntent(RedEnvelopeChangeActivity.class, appWallet("PIC"));
        change.putExtra("change_type", "change_into");
        RedEnvelopeChangeActivity activity = Robolectric.buildActivity(RedEnvelopeChangeActivity.class, change).setup().get();
        // Runs the work posted to the main looper so the balance label has been filled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Ten with precision 0 prints as "10", with neither a point nor trailing zeros, between
        // the available prefix and the coin name.
        assertEquals("可用10PIC", ((TextView) activity.findViewById(R.id.wallet_account_money)).getText().toString());
    }

    @Test
    public void moneyMovedIntoTheRedPacketBalanceFromItsScreen() throws Exception {
        // deposit returns the server's wallet object, whose fields later assertions read directly.
        WalletRoutes.Wallet server = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        Intent change = walletIntent(RedEnvelopeChangeActivity.class, appWallet("SIE"));
        change.putExtra("change_type", "change_into");
        RedEnvelopeChangeActivity activity = Robolectric.buildActivity(RedEnvelopeChangeActivity.class, change).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming with no amount typed gives tip_two and moves nothing.
        click(activity, R.id.btn_confirm);
        assertEquals(app.getString(R.string.personal_wallet_trans_tip_two), ShadowToast.getTextOfLatestToast());

        // Moving 3 leaves 10 − 3 = 7 in the wallet and puts 3 in the red-packet balance, so the
        // two still sum to 10 and no SIE fee is taken.
        type(activity, R.id.edit_money, "3");
        click(activity, R.id.btn_confirm);
        // The screen finishes itself after a successful move, so waiting for isFinishing waits for
        // the server's answer.
        TestBackend.await(activity::isFinishing);
        assertEquals(0, new BigDecimal("7").compareTo(server.wallet_balance));
        assertEquals(0, new BigDecimal("3").compareTo(server.redbag_balance));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.personal_wallet_trans_tip_seven)));
        // In change_into mode the title reads 转入红包.
        assertEquals("转入红包", activity.getTitle().toString());

        // the wallet's bill list names the move 转入红包 (bill type 10)
        WalletBillActivity walletBills = Robolectric.buildActivity(WalletBillActivity.class,
                walletIntent(WalletBillActivity.class, appWallet("SIE"))).setup().get();
        // appWallet is called again, so the bill screen gets a wallet model fetched after the
        // move.
        RecyclerView walletList = walletBills.findViewById(R.id.wallet_bill_detail);
        // The adapter can still be null while the first request is running, so both conditions are
        // polled.
        TestBackend.await(() -> walletList.getAdapter() != null && walletList.getAdapter().getItemCount() > 0);
        walletList.measure(0, 0);
        walletList.layout(0, 0, 480, 800);
        assertEquals("转入红包", ((TextView) walletList.getChildAt(0).findViewById(R.id.wallet_change_type)).getText().toString());

        // the red-packet bill list, opened as the red-packet menu opens it, shows the move
        RedEnvelopeBillActivity bills = Robolectric.buildActivity(RedEnvelopeBillActivity.class,
                walletIntent(RedEnvelopeBillActivity.class, appWallet("SIE"))).setup().get();
        RecyclerView list = bills.findViewById(R.id.red_envelope_record);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The record shows the amount to four places followed by a space and the coin: 3 becomes
        // "3.0000 SIE".
        assertEquals("3.0000 SIE", ((TextView) list.getChildAt(0).findViewById(R.id.red_envelope_record_money)).getText().toString());
    }

    /** A PIC wallet's 转入红包 and 转出红包 take the fee they show, the coin's charge_fee share of the amount, out of what arrives. */
    @Test
    public void picRedPacketMovesTakeTheirFeeOutOfWhatArrives() throws Exception {
        // PIC this time has precision 4 and charge_fee 0.01, which the fee label and both balance
        // checks depend on.
        backend.routes(WalletRoutes.class).coin("PIC", "PIC", "4", "0.01");
        WalletRoutes.Wallet pic = backend.routes(WalletRoutes.class).deposit("alice", "PIC", "20");
        // The red-packet balance is set on the server object directly, so change_out has 10 to
        // move from the start.
        pic.redbag_balance = BigDecimal.TEN;
        // Both directions run on the same wallet in turn. Each pass calls appWallet again, so
        // change_out sees the balances the change_into pass left.
        for (String way : new String[] {"change_into", "change_out"}) {
            Intent change = walletIntent(RedEnvelopeChangeActivity.class, appWallet("PIC")).putExtra("change_type", way);
            RedEnvelopeChangeActivity activity = Robolectric.buildActivity(RedEnvelopeChangeActivity.class, change).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            type(activity, R.id.edit_money, "10");
            // The fee is 10 × 0.01 = 0.1, printed to the coin's four places as 0.1000.
            assertEquals("收取0.1000PIC手续费", ((TextView) activity.findViewById(R.id.service_charge)).getText().toString());
            click(activity, R.id.btn_confirm);
            TestBackend.await(activity::isFinishing);
        }
        // Trace: into takes the wallet from 20 to 10 and the red packet from 10 to 10 + 10 − 0.1 =
        // 19.9. Out takes the red packet from 19.9 to 9.9 and the wallet from 10 to 10 + 10 − 0.1
        // = 19.9.
        assertEquals(0, new BigDecimal("19.9").compareTo(pic.wallet_balance));
        assertEquals(0, new BigDecimal("9.9").compareTo(pic.redbag_balance));
    }

    /** A PIC wallet's red-packet moves show the fee from the 0.011 minimum on, and a lone decimal point gets a tip, not a move. */
    @Test
    public void picRedPacketMovesShowTheFeeAtTheMinimumAndRefuseALonePoint() throws Exception {
        backend.routes(WalletRoutes.class).coin("PIC", "PIC", "4", "0.01");
        WalletRoutes.Wallet pic = backend.routes(WalletRoutes.class).deposit("alice", "PIC", "20");
        pic.redbag_balance = BigDecimal.TEN;
        for (String way : new String[] {"change_into", "change_out"}) {
            Intent change = walletIntent(RedEnvelopeChangeActivity.class, appWallet("PIC")).putExtra("change_type", way);
            RedEnvelopeChangeActivity activity = Robolectric.buildActivity(RedEnvelopeChangeActivity.class, change).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // 0.011 is the smallest amount this test expects to bring up the fee label; only its
            // visibility is checked, not its text.
            type(activity, R.id.edit_money, "0.011");
            assertEquals(way, android.view.View.VISIBLE, activity.findViewById(R.id.service_charge).getVisibility());
            // Clears earlier toasts so the check below can only see a toast raised by the "."
            // confirm.
            ShadowToast.reset();
            type(activity, R.id.edit_money, ".");
            click(activity, R.id.btn_confirm);
            // Both conditions must hold: a toast was shown and the activity stayed open. The
            // direction is the assertion message, to tell the two passes apart.
            assertTrue(way, ShadowToast.getTextOfLatestToast() != null && !activity.isFinishing());
        }
        // Neither pass moved anything, so the balances are still the deposited 20 and the 10 set
        // directly.
        assertEquals(0, new BigDecimal("20").compareTo(pic.wallet_balance));
        assertEquals(0, BigDecimal.TEN.compareTo(pic.redbag_balance));
    }

    /** The transfer screens open the picker with no wallets yet: it fetches them and hands back the one tapped. */
    @Test
    public void walletPickerFetchesTheWalletsAndReturnsTheOneTapped() throws Exception {
        // Two wallets of different coins, so the picker's list should end up with two rows.
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        backend.routes(WalletRoutes.class).deposit("alice", "USDT", "2");
        Activity transfer = Robolectric.setupActivity(Activity.class);
        // Request code 100 and no wallets are passed; the picker has to fetch the wallets itself.
        SelectWalletActivity.launch(transfer, 100, null, null);
        SelectWalletActivity picker = Robolectric.buildActivity(SelectWalletActivity.class,
                shadowOf(transfer).getNextStartedActivity()).setup().get();
        RecyclerView list = picker.findViewById(R.id.select_wallet_recycler);
        // Waits until both fetched wallets are rows before laying the list out.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // Clicks the content view inside the second row, which in the server's order is the USDT
        // wallet.
        list.getChildAt(1).findViewById(R.id.content).performClick();
        // Picking a wallet finishes the picker straight away, with no extra confirm step.
        assertTrue(picker.isFinishing());
        // The result carries the wallet under the simple name of UserWalletModel's class as its
        // key.
        UserWalletModel picked = shadowOf(picker).getResultIntent().getParcelableExtra(UserWalletModel.class.getSimpleName());
        assertEquals("USDT", picked.getType());
    }

    /**
     * Joins the from and to labels with " ⇄ ", so one assertion checks both sides and their order.
     */
    private static String directionOf(Activity activity) {
        return ((TextView) activity.findViewById(R.id.transfer_from)).getText() + " ⇄ " + ((TextView) activity.findViewById(R.id.transfer_to)).getText();
    }

    /** A balance with the name just before it in its row. */
    private static String balanceOf(Activity activity, int id) {
        // The label is taken to be the sibling just before the balance in the same parent.
        android.view.View balance = activity.findViewById(id);
        android.view.ViewGroup row = (android.view.ViewGroup) balance.getParent();
        // If the balance is its row's first child the index is −1, getChildAt returns null, and
        // the label part becomes empty.
        android.view.View label = row.getChildAt(row.indexOfChild(balance) - 1);
        return (label instanceof TextView ? ((TextView) label).getText() : "") + " " + ((TextView) balance).getText();
    }

    /** Moving between the block-chain and the wallet balance names its direction and each balance's account from the opening, and refuses "0" and more than the source side holds. */
    @Test
    public void transferToSelfRefusesZeroAndMoreThanTheBalance() {
        // The wallet is built locally with 5 in the wallet account and 1 on the chain. The test
        // checks only the toasts that the screen's own validation raises.
        UserWalletModel hot = new UserWalletModel();
        hot.setType("HOT");
        hot.setWallet_balance("5");
        hot.setBlock_balance("1");
        hot.setAmount_precision("4");
        WalletTransferSelfActivity activity = Robolectric.buildActivity(WalletTransferSelfActivity.class,
                walletIntent(WalletTransferSelfActivity.class, hot)).setup().get();
        // The screen opens moving from the chain account to the wallet account.
        assertEquals("从 链上账户 ⇄ 到 钱包账户", directionOf(activity));
        assertEquals("钱包账户 5", balanceOf(activity, R.id.secret_account));
        assertEquals("链上账户 1", balanceOf(activity, R.id.block_chain_account));

        // "0" is refused with the cannot-be-zero message.
        type(activity, R.id.transfer_number, "0");
        click(activity, R.id.btn_confirm);
        assertEquals(app.getString(R.string.conversation_amount_cannot_be_zreo), ShadowToast.getTextOfLatestToast());
        // 6 is more than either balance (1 or 5) and gets the confirm-error message.
        type(activity, R.id.transfer_number, "6");
        click(activity, R.id.btn_confirm);
        assertEquals(app.getString(R.string.personal_wallet_transfer_self_confirm_error), ShadowToast.getTextOfLatestToast());
        // transfer_change swaps the direction labels, while the two balance rows keep their labels
        // and values.
        click(activity, R.id.transfer_change);
        assertEquals("从 钱包账户 ⇄ 到 链上账户", directionOf(activity));
        assertEquals("钱包账户 5", balanceOf(activity, R.id.secret_account));
        assertEquals("链上账户 1", balanceOf(activity, R.id.block_chain_account));
        // After the swap, 2 is refused with the same confirm-error message.
        type(activity, R.id.transfer_number, "2");
        click(activity, R.id.btn_confirm);
        assertEquals(app.getString(R.string.personal_wallet_transfer_self_confirm_error), ShadowToast.getTextOfLatestToast());
    }

    /** A lone "." typed as the amount to move is no amount: confirm asks for one. */
    @Test
    public void transferToSelfAsksForAnAmountWhenOnlyADecimalPointIsTyped() {
        UserWalletModel hot = new UserWalletModel();
        hot.setType("HOT");
        hot.setWallet_balance("5");
        hot.setBlock_balance("1");
        hot.setAmount_precision("4");
        WalletTransferSelfActivity activity = Robolectric.buildActivity(WalletTransferSelfActivity.class,
                walletIntent(WalletTransferSelfActivity.class, hot)).setup().get();
        // A lone "." gets the please-enter-an-amount message, not the zero message the payment
        // screen gives for it.
        type(activity, R.id.transfer_number, ".");
        click(activity, R.id.btn_confirm);
        assertEquals(app.getString(R.string.conversation_please_enter_transfer_amount), ShadowToast.getTextOfLatestToast());
    }

    /** 内部划转 takes the fee it shows (0.1%) out of what arrives: 20 from the wallet account puts 19.98 on the chain. */
    @Test
    public void transferToSelfTakesItsFeeOutOfWhatArrives() throws Exception {
        // HOT is registered with precision 4 and charge_fee 0.01 before appWallet fetches it.
        backend.routes(WalletRoutes.class).coin("HOT", "HOT", "4", "0.01");
        WalletRoutes.Wallet hot = backend.routes(WalletRoutes.class).deposit("alice", "HOT", "88");
        WalletTransferSelfActivity activity = Robolectric.buildActivity(WalletTransferSelfActivity.class,
                walletIntent(WalletTransferSelfActivity.class, appWallet("HOT"))).setup().get();
        // Switches the direction so the money leaves the wallet account for the chain.
        click(activity, R.id.transfer_change);
        type(activity, R.id.transfer_number, "20");
        // The fee on 20 is shown to the coin's four places as 0.0200.
        assertEquals("手续费：0.0200 HOT", ((TextView) activity.findViewById(R.id.service_charge)).getText().toString());
        click(activity, R.id.btn_confirm);
        TestBackend.await(activity::isFinishing);
        // The wallet goes 88 − 20 = 68, and the chain gets 20 − 0.02 = 19.98, the fee taken from
        // what arrives.
        assertEquals(0, new BigDecimal("68").compareTo(hot.wallet_balance));
        assertEquals(0, new BigDecimal("19.98").compareTo(hot.block_balance));
    }

    /** The deposit screen shows the wallet's address and a QR code that reads back as that address. */
    @Test
    public void depositScreenShowsTheAddressAsAQrCode() throws Exception {
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "1");
        UserWalletModel wallet = appWallet("SIE");
        ArrayList<UserWalletModel> wallets = new ArrayList<>();
        wallets.add(wallet);
        // This screen reads a wallet list under "userWallets" rather than walletIntent's nested
        // bundle.
        Intent intent = new Intent(app, AccountChangeIntoActivity.class);
        intent.putParcelableArrayListExtra("userWallets", wallets);
        AccountChangeIntoActivity activity = Robolectric.buildActivity(AccountChangeIntoActivity.class, intent).setup().get();

        assertEquals(wallet.getAddress(), ((TextView) activity.findViewById(R.id.my_address)).getText().toString());
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) activity.findViewById(R.id.wallet_address_qrcode)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with ARGB ints. RGBLuminanceSource turns them into
        // luminance, HybridBinarizer into black and white, and QRCodeReader decodes the result.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        com.google.zxing.Result read = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        assertEquals(wallet.getAddress(), read.getText());
    }
    /** Sending to an address from the withdrawal screen moves the money and shows in both users' bills. */
    @Test
    public void changeOutToAnAddressPaysThatWallet() throws Exception {
        WalletRoutes.Wallet mine = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        // Bob's wallet starts at 0, so a positive balance later shows that the payment arrived.
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        ArrayList<UserWalletModel> wallets = new ArrayList<>();
        wallets.add(appWallet("SIE"));
        Intent intent = new Intent(app, AccountChangeOutActivity.class);
        // This screen's list key is "userWalletModels", not the deposit screen's "userWallets".
        intent.putParcelableArrayListExtra("userWalletModels", wallets);
        AccountChangeOutActivity activity = Robolectric.buildActivity(AccountChangeOutActivity.class, intent).setup().get();

        // An amount with no address is refused with tip_three before any request.
        type(activity, R.id.edit_money, "4");
        click(activity, R.id.btn_confirm);
        assertEquals(app.getString(R.string.personal_wallet_trans_tip_three), ShadowToast.getTextOfLatestToast());

        // The address is typed as "W" followed by bob's wallet_id.
        type(activity, R.id.wallet_address, "W" + bobs.wallet_id);
        click(activity, R.id.btn_confirm);
        // Waits on bob's balance, since the send completes asynchronously.
        TestBackend.await(() -> bobs.wallet_balance.signum() > 0);
        // 10 − 4 = 6 leaves alice's wallet; bob's 4 arrives less the shown 0.01.
        assertEquals(0, new BigDecimal("6").compareTo(mine.wallet_balance));
        // the fee the screen shows (收取0.01SIE手续费) comes out of what arrives
        assertEquals(0, new BigDecimal("3.99").compareTo(bobs.wallet_balance));
        List<com.zalnonex.common.model.WalletBIllModel> bills = new ArrayList<>();
        AtomicBoolean listed = new AtomicBoolean();
        // Requests alice's SIE bills with the BillRequestModel arguments "0", "20" and an empty
        // string.
        WalletApi.getInstance().getBills(new com.zalnonex.common.model.BillRequestModel("0", "20", "", "SIE"), null,
                new HttpCallback<com.zalnonex.common.model.WalletBIllModel>() {
                    @Override
                    public void onSuccessList(List<com.zalnonex.common.model.WalletBIllModel> list, String json) {
                        bills.addAll(list);
                    }

                    @Override
                    public void onComplete() {
                        listed.set(true);
                    }
                });
        TestBackend.await(listed::get);
        // The first bill is expected to be this send: to bob, with log type "1".
        assertEquals("bob", bills.get(0).getTo_uuid());
        assertEquals("1", bills.get(0).getWallet_logtype());
    }
    /** The withdrawal screen opened from the wallet's menu pays the address typed, on the chain chosen in its popup. */
    @Test
    public void changeOutPaysTheAddressOnTheChosenChain() throws Exception {
        WalletRoutes.Wallet mine = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        WalletChangeOutActivity activity = Robolectric.buildActivity(WalletChangeOutActivity.class,
                walletIntent(WalletChangeOutActivity.class, appWallet("SIE"))).setup().get();
        // chose_view opens a PopupWindow, which the application shadow keeps as the latest popup.
        // Clicking its first child picks the chain checked next.
        click(activity, R.id.chose_view);
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((android.view.ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        assertEquals("SIE", ((TextView) activity.findViewById(R.id.chain_chose_textView)).getText().toString());

        type(activity, R.id.edit_money, "0.4");
        type(activity, R.id.wallet_address, "W" + bobs.wallet_id);
        click(activity, R.id.btn_confirm);
        // The being-transferred toast is the sign that the request went through; the balance is
        // checked after it.
        TestBackend.await(() -> app.getString(R.string.personal_wallet_being_trans).equals(ShadowToast.getTextOfLatestToast()));
        // 10 − 0.4 = 9.6.
        assertEquals(0, new BigDecimal("9.6").compareTo(mine.wallet_balance));
    }
    /** HOT's 提币 takes the fee it shows, the coin's fixed charge_fee, out of what arrives at the address. */
    @Test
    public void changeOutTakesItsFeeOutOfWhatArrives() throws Exception {
        backend.routes(WalletRoutes.class).coin("HOT", "HOT", "4", "0.01");
        WalletRoutes.Wallet mine = backend.routes(WalletRoutes.class).deposit("alice", "HOT", "88");
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "HOT", "0");
        WalletChangeOutActivity activity = Robolectric.buildActivity(WalletChangeOutActivity.class,
                walletIntent(WalletChangeOutActivity.class, appWallet("HOT"))).setup().get();
        type(activity, R.id.edit_money, "20");
        // The fee stays at 0.01 for an amount of 20 and prints with no padding to four places.
        assertEquals("收取0.01HOT手续费", ((TextView) activity.findViewById(R.id.service_charge)).getText().toString());
        type(activity, R.id.wallet_address, "W" + bobs.wallet_id);
        click(activity, R.id.btn_confirm);
        TestBackend.await(() -> bobs.wallet_balance.signum() > 0);
        assertEquals(0, new BigDecimal("68").compareTo(mine.wallet_balance));
        // Alice goes 88 − 20 = 68, and bob gets 20 − 0.01 = 19.99.
        assertEquals(0, new BigDecimal("19.99").compareTo(bobs.wallet_balance));
    }
    /** A wallet's 红包 tab shows its red-packet balance, whose 转入红包 moves money in from the wallet. */
    @Test
    public void theWalletsRedPacketTabShowsTheRedPacketBalanceAndItsMoves() throws Exception {
        // The server wallet holds 10 in the wallet and 2 in the red packet.
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10").redbag_balance = new BigDecimal("2");
        // account_type "wallet" is sent along with the nested wallet bundle.
        Intent open = walletIntent(AccountControlActivity.class, appWallet("SIE")).putExtra("account_type", "wallet");
        AccountControlActivity screen = Robolectric.buildActivity(AccountControlActivity.class, open).setup().get();
        // Switching to the red-packet tab posts work, so the main looper is drained before
        // reading.
        click(screen, R.id.account_control_tab_redbag);
        shadowOf(Looper.getMainLooper()).idle();
        // The red-packet balance of 2 is shown as "2.0000".
        assertEquals("2.0000", ((TextView) screen.findViewById(R.id.wallet_account_money)).getText().toString());
        // The into row's first child is its label.
        assertEquals("转入红包", ((TextView) ((android.view.ViewGroup) screen.findViewById(R.id.ll_red_envelope_into)).getChildAt(0)).getText().toString());
        click(screen, R.id.ll_red_envelope_into);
        // The row's click starts RedEnvelopeChangeActivity, read from the intent the screen's
        // shadow recorded.
        assertEquals(RedEnvelopeChangeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on the wallet's screen after money moved elsewhere, it shows the new balance. */
    @Test
    public void theWalletsScreenShowsTheNewBalanceWhenTheUserComesBack() throws Exception {
        WalletRoutes.Wallet mine = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        Intent open = walletIntent(AccountControlActivity.class, appWallet("SIE")).putExtra("account_type", "wallet");
        // The controller is kept so the test can later drive the screen's lifecycle.
        org.robolectric.android.controller.ActivityController<AccountControlActivity> screen = Robolectric.buildActivity(AccountControlActivity.class, open).setup();
        TextView balance = screen.get().findViewById(R.id.wallet_account_money);
        assertEquals("10.0000", balance.getText().toString());
        // The server balance changes behind the app's back, with no call that would tell the
        // screen.
        mine.wallet_balance = new BigDecimal("6");
        // Leaving and coming back through stop, restart and resume is what must make the screen
        // reload. The wait covers the refresh request.
        screen.pause().stop().restart().start().resume();
        TestBackend.await(() -> "6.0000".contentEquals(balance.getText()));
    }

    /** With an authenticator bound, a withdrawal's wrong code is refused and told once, as the screen words it. */
    @Test
    public void changeOutWithAWrongCodeIsRefused() throws Exception {
        WalletRoutes.Wallet mine = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        // Binds an authenticator secret to alice, so the withdrawal asks for a code.
        backend.routes(TwofaRoutes.class).bindSecret("alice", "JBFHX9CSUMMI2IFV");
        // The current code is computed only so that wrong can be whichever of 123456 and 654321
        // differs from it; it can never be the valid code.
        String code = TwofaRoutes.totp("JBFHX9CSUMMI2IFV", System.currentTimeMillis());
        String wrong = code.equals("123456") ? "654321" : "123456";
        WalletChangeOutActivity activity = Robolectric.buildActivity(WalletChangeOutActivity.class,
                walletIntent(WalletChangeOutActivity.class, appWallet("SIE"))).setup().get();
        type(activity, R.id.edit_money, "0.4");
        type(activity, R.id.wallet_address, "W" + bobs.wallet_id);
        click(activity, R.id.btn_confirm);
        // The code dialog appears asynchronously, so the wait requires both a dialog and its code
        // field.
        TestBackend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_code) != null);
        ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_code)).setText(wrong);
        // the dialog hands the code on 300 ms after the sixth digit
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // The expected toast is tip_four, a colon, then the text for response error 1011.
        String told = app.getString(R.string.personal_wallet_trans_tip_four) + ":" + app.getString(R.string.personal_wallet_response_error_code_1011);
        TestBackend.await(() -> told.equals(ShadowToast.getTextOfLatestToast()));
        // The refused withdrawal leaves alice's 10 untouched.
        assertEquals(0, new BigDecimal("10").compareTo(mine.wallet_balance));
    }

    /** The recharge screen opened from the wallet's menu shows the wallet's address and its chain. */
    @Test
    public void changeIntoShowsTheAddressAndChain() throws Exception {
        backend.routes(WalletRoutes.class).deposit("alice", "USDT", "1");
        UserWalletModel wallet = appWallet("USDT");
        WalletChangeIntoActivity activity = Robolectric.buildActivity(WalletChangeIntoActivity.class,
                walletIntent(WalletChangeIntoActivity.class, wallet)).setup().get();
        assertEquals(wallet.getAddress(), ((TextView) activity.findViewById(R.id.wallet_address)).getText().toString());
        // The chain label shows the coin's name.
        assertEquals("USDT", ((TextView) activity.findViewById(R.id.chain_chose_textView)).getText().toString());
        // The title is the coin, a space, then 充值.
        assertEquals("USDT 充值", activity.getTitle().toString());
    }

    /** A coin-exchange notice opens its detail screen: the amount signed as received, what was paid and what came in. */
    @Test
    public void anExchangeNoticeShowsWhatWasPaidAndReceived() {
        Activity chat = Robolectric.setupActivity(Activity.class);
        // The notice is parsed from its JSON with msgType 10501 and handed to start, which
        // launches the detail screen from the chat activity.
        SysNotificationTextJsonMsgDetailAct.start(chat, NotificationBBTransferInModel.parseJson("{\"msgType\":\"10501\",\"msgData\":{"
                + "\"amount\":\"5\",\"currency\":\"USDT\",\"from_coin\":\"SIE\",\"from_amount\":\"10\",\"to_coin\":\"USDT\","
                + "\"to_amount\":\"5\",\"num\":\"2\",\"order_no\":\"E7\",\"cdate\":\"1700000000\"}}"));
        Activity shown = Robolectric.buildActivity(SysNotificationTextJsonMsgDetailAct.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The amount is shown signed, so 5 becomes "+5".
        assertEquals("+5", ((TextView) shown.findViewById(R.id.ttvAmount)).getText().toString());
        android.view.View detail = ((android.view.ViewGroup) shown.findViewById(R.id.flNotificationDetail)).getChildAt(0);
        // ttvNum shows from_amount (10), not the num field (2).
        assertEquals("10", ((TextView) detail.findViewById(R.id.ttvNum)).getText().toString());
        assertEquals("USDT", ((TextView) detail.findViewById(R.id.ttvCurrencyExchange)).getText().toString());
        // Only the start of the formatted cdate is checked, so the exact day and time, which can
        // move with the time zone, do not decide the test.
        assertTrue(((TextView) detail.findViewById(R.id.ttvDate)).getText().toString().startsWith("2023-11-1"));
    }

    /** Paying a scanned user refuses a zero amount, then moves the amount typed from the payer's wallet to the payee's. */
    @Test
    public void payingAScannedUserMovesTheAmount() throws Exception {
        // The route object is kept to look up bob's wallet after the payment.
        WalletRoutes wallets = backend.routes(WalletRoutes.class);
        WalletRoutes.Wallet mine = wallets.deposit("alice", "SIE", "10");
        Activity scanner = Robolectric.setupActivity(Activity.class);
        // Starts the payment for bob, with display name Bob, passing null as the third argument.
        PaymentActivity.start(scanner, new UserIdName("bob", "Bob"), null);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        // The coin name appears once the form has loaded alice's wallet, so input is typed only
        // after that.
        TestBackend.await(() -> "SIE".contentEquals(((TextView) pay.findViewById(R.id.tv_transfer_type_name)).getText()));
        assertEquals("Bob", ((TextView) pay.findViewById(R.id.account_type_name_note)).getText().toString());

        EditText amount = pay.findViewById(R.id.et_transfer_amount);
        // "0" is refused before any sheet opens.
        amount.setText("0");
        pay.findViewById(R.id.bt_transfer_confirm).performClick();
        assertEquals(app.getString(R.string.conversation_amount_cannot_be_zreo), ShadowToast.getTextOfLatestToast());

        amount.setText("4");
        pay.findViewById(R.id.bt_transfer_confirm).performClick();
        // A valid amount opens the payment sheet as a popup asynchronously; the wait requires it
        // to be showing.
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        // the payment sheet has its own opaque ground over the form behind it
        android.graphics.drawable.Drawable ground = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.llAnimView).getBackground();
        // The sheet's background must be a ColorDrawable with alpha 255.
        assertTrue(ground instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) ground).getAlpha() == 255);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call below still gets it.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(TransferFinishActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // 10 − 4 = 6 for alice and exactly 4 for bob: this payment takes no fee.
        assertEquals(0, new BigDecimal("6").compareTo(mine.wallet_balance));
        assertEquals(0, new BigDecimal("4").compareTo(wallets.wallet("bob", "SIE").wallet_balance));
    }

    /** A lone "." typed as the amount to pay is no amount: the form stays and confirm says it cannot be zero. */
    @Test
    public void payingOnlyADecimalPointIsRefusedAsZero() throws Exception {
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        Activity scanner = Robolectric.setupActivity(Activity.class);
        PaymentActivity.start(scanner, new UserIdName("bob", "Bob"), null);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "SIE".contentEquals(((TextView) pay.findViewById(R.id.tv_transfer_type_name)).getText()));
        ((EditText) pay.findViewById(R.id.et_transfer_amount)).setText(".");
        pay.findViewById(R.id.bt_transfer_confirm).performClick();
        assertEquals(app.getString(R.string.conversation_amount_cannot_be_zreo), ShadowToast.getTextOfLatestToast());
    }

    /** Adding a wallet: the list shows the coins on show, a coin's id finds another, and finishing opens its wallet and says it is added with nothing in it. */
    @Test
    public void aCoinFoundByItsIdGetsAWallet() throws Exception {
        // Stays null until onSuccessList runs, and the await below polls for that.
        AtomicReference<List<SupportCoinModel>> coins = new AtomicReference<>();
        WalletApi.getInstance().getSupportCoins(null, new HttpCallback2<SupportCoinModel>() {
            @Override
            public void onSuccessList(List<SupportCoinModel> list, String json) {
                coins.set(list);
            }
        });
        TestBackend.await(() -> coins.get() != null);
        // The add screen gets the fetched coins and an empty wallet list, as if alice had no
        // wallets yet.
        Intent intent = new Intent(app, AddWalletActivity.class)
                .putParcelableArrayListExtra("supportCoins", new ArrayList<>(coins.get()))
                .putParcelableArrayListExtra("userWallets", new ArrayList<UserWalletModel>());
        AddWalletActivity add = Robolectric.buildActivity(AddWalletActivity.class, intent).setup().get();
        RecyclerView list = add.findViewById(R.id.wallet_result);
        // With no search text the list shows one coin.
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) add.findViewById(R.id.search_wallet)).setText("usdt");
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.content).performClick();
        // Selecting a coin shows the finish button.
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.add_wallet_finish).getVisibility());
        add.findViewById(R.id.add_wallet_finish).performClick();
        // Finishing sends the add request; the screen closes when it is answered.
        TestBackend.await(add::isFinishing);
        assertEquals("已添加，余额为0", ShadowToast.getTextOfLatestToast());
        // The result intent tells the caller the add succeeded through the addSuccess extra.
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("addSuccess", false));
        AtomicReference<List<UserWalletModel>> mine = new AtomicReference<>();
        WalletApi.getInstance().getWallets(null, new HttpCallback2<UserWalletModel>() {
            @Override
            public void onSuccessList(List<UserWalletModel> wallets, String json) {
                mine.set(wallets);
            }
        });
        TestBackend.await(() -> mine.get() != null);
        // The server's first listed wallet for alice is now USDT.
        assertEquals("USDT", mine.get().get(0).getType());
    }

    /** The personal payment code: for a user without a stored extid it carries the one the server gives out. */
    @Test
    public void thePersonalCodeGetsTheExtidFromTheServer() throws Exception {
        // Adds carol and keeps her id for the sign-in token and the extid lookup below.
        String me = backend.routes(ChatRoutes.class).addUser("carol", "pw-carol");
        // Logs carol in for a ServiceContext and stores her token under "token", so the HTTP API
        // acts as carol instead of alice.
        ServiceContext zms = TestBackend.logIn("carol", "pw-carol");
        UserUtils.putString(app, null, "token", backend.signIn(me));
        // Waits up to 10 seconds for sync, so carol's user data is in place before the screen
        // reads it.
        Await.result(zms.sync(), Duration.create(10, "s"));
        // Built with no intent: the screen takes the user from the signed-in state.
        CollectionCodeActivity code = Robolectric.buildActivity(CollectionCodeActivity.class).setup().get();
        TestBackend.await(() -> "carol".contentEquals(((TextView) code.findViewById(R.id.name_textView)).getText()));

        // no extid stored for the user: the code carries the one the server gives out
        android.widget.ImageView qr = code.findViewById(R.id.collection_qr_code);
        // The expected bitmap comes from the same createQrCode, fed the payment link and the extid
        // SelfRoutes hold for carol. sameAs compares the two pixel by pixel.
        android.graphics.Bitmap expected = WalletApi.getInstance().createQrCode("https://pay.example/" + backend.routes(SelfRoutes.class).extidOf(me));
        TestBackend.await(() -> qr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap().sameAs(expected));
    }

    /** The personal code shows the user's handle, which comes with the user at sign-in. */
    @Test
    public void thePersonalCodeShowsTheUsersHandle() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        // Gives carol the handle carol_c before she signs in, so it comes with her user data.
        chat.setHandle(chat.addUser("carol", "pw-carol"), "carol_c");
        Await.result(TestBackend.logIn("carol", "pw-carol").sync(), Duration.create(10, "s"));
        org.robolectric.android.controller.ActivityController<CollectionCodeActivity> code = Robolectric.buildActivity(CollectionCodeActivity.class).setup();
        // The finally block pauses, stops and destroys the screen even when an assertion fails.
        try {
            // The handle is shown with an "@" in front.
            TestBackend.await(() -> "@carol_c".contentEquals(((TextView) code.get().findViewById(R.id.handle_textView)).getText()));
            assertEquals("收款", code.get().getTitle().toString());
        } finally {
            code.pause().stop().destroy();
        }
    }
}
