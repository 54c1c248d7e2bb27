/*
 * Runs red-packet scenarios under Robolectric against a test backend started fresh for each test.
 * Some tests send raw pay, accept and info requests through the nested Call helper, switching
 * users with as. Others drive the packet screens by intent and clicks. Each screen is built from
 * the intent a plain Activity was asked to start, so every launch helper's extras are exercised,
 * and asynchronous answers are awaited with TestBackend.await before asserting. sendOnePacketOf3
 * pays a packet from a page and captures the chat message it posts on RxBus, and locateAt feeds a
 * GPS fix to the shadow LocationManager.
 */
package com.zalnonex.common.acts.wallet;

import com.zalnonex.common.acts.wallet_part.RedEnvelopeRecordActivity;
import com.zalnonex.common.acts.wallet_part.RedEnvelopeDialogActivity;
import com.zalnonex.common.acts.wallet_part.SendRedEnvelopeActivity;
import com.zalnonex.common.acts.wallet_part.RedEnvelopeDetailsActivity;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.cydelor.model.RConvId;
import com.zalnonex.common.acts.wallet_part.RedEnvelopeOverdueDialogActivity;
import com.zalnonex.common.model.UserIdName;
import org.robolectric.Robolectric;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import com.zalnonex.common.acts.LocationAmapActivity;
import com.zalnonex.common.fragment.LocRedPagReceiveFragment;
import org.robolectric.shadows.ShadowToast;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.content.Intent;
import android.app.Activity;
import android.view.View;
import com.cydelor.zclient.R;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.model.CreateRedEnvelopeBean;
import com.zalnonex.common.model.ObtainRedEnvelopeBean;
import com.zalnonex.common.model.RedEnvelopeQueryBean;
import com.cydelor.zclient.utils.UserUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.WalletRoutes;

/**
 * A red packet through the calls the red-packet screens make (pay, accept, info) and the models
 * they read: its shares add up to what was paid, each member opens it once, and an empty packet is
 * refused with the code that sends the opener to the overdue screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketCallsTest {
    private Backend backend;
    private Application app;

    @Before
    public void start() throws Exception {
        // Each test gets its own backend, so wallet balances set by one test do not leak into the
        // next.
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    /**
     * Switches the signed-in user for later requests by storing the token backend.signIn returns
     * under "token" in the user preferences.
     */
    private void as(String user) {
        UserUtils.putString(app, null, "token", backend.signIn(user));
    }

    /**
     * Blocking adapter over the app's callback API: send issues one request and waits for
     * onComplete, after which exactly one of result or failure has been filled, depending on which
     * callback ran. Each instance serves one request, because done stays true once set. Call sites
     * write new Call<T>() { } so T is recorded in the anonymous subclass's generic superclass,
     * where reflection can read it.
     */
    private static class Call<T> extends HttpCallback<T> {
        final AtomicReference<T> result = new AtomicReference<>();
        /**
         * Holds the failure code, or 0 when no failure was reported.
         */
        final AtomicInteger failure = new AtomicInteger();
        /**
         * Volatile, so the write from onComplete, on whatever thread the client calls back on, is
         * seen by the await loop on the test thread.
         */
        volatile boolean done;

        @Override
        public void onSuccess(T t, String json) {
            // On a failure this stays null, so result.get() after a failed call yields null and
            // the next dereference throws.
            result.set(t);
        }

        @Override
        public void onFailure(int code, String message) {
            failure.set(code);
        }

        @Override
        public void onComplete() {
            done = true;
        }

        Call<T> send(String path, JSONObject body) throws InterruptedException {
            // The third argument is passed as null; the request body is the JSON given.
            HttpClient.getInstance().request(path, body, null, this);
            // Returns only after onComplete, so the callers' reads of result and failure see the
            // finished call.
            TestBackend.await(() -> done);
            return this;
        }
    }

    @Test
    public void aLuckyPacketIsSplitOpenedOncePerMemberAndThenRefused() throws Exception {
        WalletRoutes wallets = backend.routes(WalletRoutes.class);
        // The deposit of 0 creates bob's SIE wallet; the packet is paid from its red-packet
        // balance, set directly below.
        WalletRoutes.Wallet bobs = wallets.deposit("bob", "SIE", "0");
        bobs.redbag_balance = new BigDecimal("10");

        as("bob");
        // Two shares of a total of 3, type 0, in conv-1, paid from bob's wallet.
        CreateRedEnvelopeBean paid = new Call<CreateRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/pay",
                new JSONObject().put("wallet_id", bobs.wallet_id).put("amount", "3").put("members", 2)
                        .put("type", 0).put("title", "恭喜发财").put("passcode", 0).put("coin", "SIE")).result.get();
        // Paying moves the 3 out at once: 10 minus 3 leaves 7.
        assertEquals(0, new BigDecimal("7").compareTo(bobs.redbag_balance));
        // The pay answer gives the id as a string, while accept and info are sent it as a number.
        JSONObject id = new JSONObject().put("redbag_id", Long.valueOf(paid.getRedbag_id()));

        as("alice");
        ObtainRedEnvelopeBean mine = new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).result.get();
        // A second accept by the same member is refused with 510.
        assertEquals(510, new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).failure.get());
        RedEnvelopeQueryBean info = new Call<RedEnvelopeQueryBean>() { }.send("/wallet/v2/redbag/info", id).result.get();
        // info reports the caller's own share as exactly the amount accept returned.
        assertEquals(mine.getAmount(), info.getMyAccept().getAmount());
        assertEquals("1", info.getInfo().getAcceptCount());
        assertEquals("2", info.getInfo().getMembers());
        // With 1 of 2 shares taken, no best hand is reported yet.
        assertNull("the best hand is known once every share is taken", info.getBest());

        as("carol");
        ObtainRedEnvelopeBean carols = new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).result.get();
        // The two shares add up to the 3 paid, whatever the split, for example 1.2 plus 1.8.
        assertEquals(0, new BigDecimal("3").compareTo(new BigDecimal(mine.getAmount()).add(new BigDecimal(carols.getAmount()))));
        // carol had no wallet before; her share lands in the red-packet balance of a new SIE
        // wallet.
        assertEquals(0, new BigDecimal(carols.getAmount()).compareTo(wallets.wallet("carol", "SIE").redbag_balance));
        // Both shares are now taken, so the best hand is set.
        assertNotNull(new Call<RedEnvelopeQueryBean>() { }.send("/wallet/v2/redbag/info", id).result.get().getBest());

        as("dave");
        // Both shares are gone, so a third member is refused with 509.
        assertEquals(509, new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).failure.get());
        // The same id accepted through another conversation is refused with 404.
        assertEquals(404, new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-2/redbag/v2/accept", id).failure.get());
    }
    /** A packet the user opened shows in the records screen with its amount and coin. */
    @Test
    public void anOpenedPacketShowsInTheRecords() throws Exception {
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        bobs.redbag_balance = new BigDecimal("5");
        as("bob");
        CreateRedEnvelopeBean paid = new Call<CreateRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/pay",
                new JSONObject().put("wallet_id", bobs.wallet_id).put("amount", "2").put("members", 1)
                        .put("type", 1).put("title", "恭喜发财").put("passcode", 0).put("coin", "SIE")).result.get();
        as("alice");
        new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept",
                new JSONObject().put("redbag_id", Long.valueOf(paid.getRedbag_id())));

        RedEnvelopeRecordActivity records = Robolectric.buildActivity(
                RedEnvelopeRecordActivity.class,
                new Intent(app, RedEnvelopeRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_red_envelope_record_list);
        // Waits until the records list holds exactly one row, the packet alice opened.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        String money = ((TextView) list.getChildAt(0).findViewById(R.id.red_envelope_record_money)).getText().toString();
        // The coin suffix is stripped and the amount compared numerically, so 2 and 2.0000 both
        // pass.
        assertEquals(0, new BigDecimal("2").compareTo(new BigDecimal(money.replace("SIE", ""))));
        assertTrue(money.endsWith("SIE"));
    }

    /** An overdue packet's dialog, started as the opening dialog starts it, says it has expired and names the sender. */
    @Test
    public void overdueDialogSaysExpiredAndNamesTheSender() {
        Activity chat = Robolectric.setupActivity(Activity.class);
        // The dialog is started through its own start helper, so the sender name travels in the
        // extras it sets.
        RedEnvelopeOverdueDialogActivity.start(chat, new UserIdName("bob", "Bob"));
        Activity dialog = Robolectric.buildActivity(
                RedEnvelopeOverdueDialogActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.conversation_red_packet_expired),
                ((TextView) dialog.findViewById(R.id.tv_red_envelope_note)).getText().toString());
        assertEquals("Bob", ((TextView) dialog.findViewById(R.id.tv_send_red_envelope_name)).getText().toString());
        // The open button is kept in the layout but hidden, since an expired packet cannot be
        // opened.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_open_red_envelope).getVisibility());
    }

    /** A packet bob sent is opened by alice from its dialog; the details show her share, and their wallet row opens her wallet with its actions and coin menu. */
    @Test
    public void aPacketOpenedFromItsDialogShowsTheDetailsAndTheWallet() throws Exception {
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        bobs.redbag_balance = new BigDecimal("5");
        as("bob");
        CreateRedEnvelopeBean paid = new Call<CreateRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/pay",
                new JSONObject().put("wallet_id", bobs.wallet_id).put("amount", "2").put("members", 1)
                        .put("type", 0).put("title", "恭喜发财").put("passcode", 0).put("coin", "SIE")).result.get();
        // alice is signed in here by saved sign-in rather than by token alone, for the dialog and
        // the screens it opens.
        TestBackend.saveSignIn(backend, "alice");
        // Fills the packet message as the chat holds it: id from the pay answer, type 0, the
        // sender bob, amount 2 SIE.
        RedBagJsonModel redBag = new RedBagJsonModel();
        redBag.redBagId = paid.getRedbag_id();
        redBag.redPacketType = "0";
        redBag.type = "0";
        redBag.amount = "2";
        redBag.title = "恭喜发财";
        redBag.moneyType = "SIE";
        redBag.fromUserId = "bob";
        ConversationInfo conversation = new ConversationInfo();
        conversation.remoteId = new RConvId("conv-1");

        Activity chat = Robolectric.setupActivity(Activity.class);
        RedEnvelopeDialogActivity.launch(chat, redBag, new UserIdName("bob", "Bob"), "msg-1", conversation);
        RedEnvelopeDialogActivity dialog = Robolectric.buildActivity(RedEnvelopeDialogActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The dialog shows a loading dialog while it fetches; open is clicked only once that has
        // closed.
        TestBackend.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        View open = dialog.findViewById(R.id.iv_open_red_envelope);
        open.performClick();
        // the flip spins until the answer comes; Robolectric's matrix keeps every frame's steps
        open.clearAnimation();
        // The dialog finishes once accept answers and it has started the details screen.
        TestBackend.await(dialog::isFinishing);

        Intent details = shadowOf(dialog).getNextStartedActivity();
        assertEquals(RedEnvelopeDetailsActivity.class.getName(), details.getComponent().getClassName());
        RedEnvelopeDetailsActivity shown = Robolectric.buildActivity(RedEnvelopeDetailsActivity.class, details).setup().get();
        TextView amount = shown.findViewById(R.id.tvRedBagAmountCurrency);
        // The amount fills in only after the details request answers.
        TestBackend.await(() -> amount.getText().length() > 0);
        // The single share of 2 went to alice.
        assertEquals(0, new BigDecimal("2").compareTo(new BigDecimal(amount.getText().toString())));
        assertEquals("Bob", ((TextView) shown.findViewById(R.id.tvSendName)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_red_envelope_details).getVisibility());

        // its wallet row opens the wallet host: the coin's balance and its actions
        backend.routes(WalletRoutes.class).deposit("alice", "SIE", "7");
        // One coin-menu entry as the wallet screen reads it: coin, English and Chinese names, and
        // an app map whose icon is empty.
        Map<String, Object> menu = new HashMap<>();
        menu.put("coin", "SIE");
        menu.put("name_en", "Mining");
        menu.put("name_zh", "挖矿");
        menu.put("app", new HashMap<>(Collections.singletonMap("app_icon", "")));
        // Menus are keyed by coin, so the wallet screen for SIE finds this one entry.
        backend.routes(WalletRoutes.class).coinMenus.put("SIE", Collections.singletonList(menu));
        shown.findViewById(R.id.ll_red_envelope_details).performClick();
        TestBackend.await(() -> shadowOf(shown).peekNextStartedActivity() != null);
        AccountControlActivity host = Robolectric.buildActivity(AccountControlActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        // Her wallet screen shows the 7 just deposited, compared numerically.
        assertEquals(0, new BigDecimal("7").compareTo(new BigDecimal(
                ((TextView) host.findViewById(R.id.wallet_account_money)).getText().toString())));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_wallet_consensus).getVisibility());
        RecyclerView menus = host.findViewById(R.id.coin_menu_recycler);
        TestBackend.await(() -> menus.getAdapter() != null);
        // Measured and laid out so the menu row exists as a child view.
        menus.measure(0, 0);
        menus.layout(0, 0, 480, 800);
        assertEquals("Mining", ((TextView) menus.getChildAt(0).findViewById(R.id.coin_menu_name)).getText().toString());
        // The bill action starts the bill screen.
        host.findViewById(R.id.ll_wallet_bill).performClick();
        assertEquals(WalletBillActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.ll_wallet_consensus).performClick();
        // The consensus screen is built from the intent the host started, and its own row leads to
        // MyConsensusActivity.
        WalletConsensusActivity consensus = Robolectric.buildActivity(WalletConsensusActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        consensus.findViewById(R.id.ll_wallet_my_consensus).performClick();
        assertEquals(MyConsensusActivity.class.getName(), shadowOf(consensus).getNextStartedActivity().getComponent().getClassName());
    }

    /** The lucky-packet page refuses an empty amount and shares below the coin's step, then pays the packet typed from the red-packet balance and closes. */
    @Test
    public void theLuckyPacketPagePaysThePacketTyped() throws Exception {
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        bobs.redbag_balance = new BigDecimal("10");
        as("bob");
        Activity chat = Robolectric.setupActivity(Activity.class);
        SendRedEnvelopeActivity.start(chat, new RConvId("conv-1"));
        SendRedEnvelopeActivity host = Robolectric.buildActivity(SendRedEnvelopeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Runs pending main-thread work so the host's fragments are attached before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Fragment 0 is the lucky-packet page.
        View page = host.getSupportFragmentManager().getFragments().get(0).getView();
        // Waits until the page has loaded the coin name, which shows the wallet answer has
        // arrived.
        TestBackend.await(() -> "SIE".contentEquals(((TextView) page.findViewById(R.id.tv_transfer_type_name)).getText()));

        page.findViewById(R.id.bt_in_red_envelope).performClick();
        // With no amount typed, pay is refused with the enter-amount toast.
        assertEquals(app.getString(R.string.conversation_enter_red_packet_amount), ShadowToast.getTextOfLatestToast());

        // each share must reach the coin's smallest step (SIE: 4 decimals)
        ((EditText) page.findViewById(R.id.et_total_amount)).setText("0.0001");
        ((EditText) page.findViewById(R.id.et_red_envelope_count)).setText("2");
        page.findViewById(R.id.bt_in_red_envelope).performClick();
        // 0.0001 split into 2 gives 0.00005, below the 4-decimal step of 0.0001, so the page
        // refuses it and names that minimum.
        assertEquals(app.getString(R.string.conversation_enter_red_packet_min_amount_limit, "0.0001"), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_total_amount)).setText("3");
        // Count is still 2, so 3 splits into shares of 1.5 on average, well above the step.
        page.findViewById(R.id.bt_in_red_envelope).performClick();
        TestBackend.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        // The page's screen finishes once the pay answer arrives.
        TestBackend.await(host::isFinishing);
        // 10 minus the 3 paid leaves 7.
        assertEquals(0, new BigDecimal("7").compareTo(bobs.redbag_balance));
    }

    /** The lucky page's 点击选择位置: once the screen's permission request is granted the place is found, and the packet goes out bound to it. */
    @Test
    public void theLuckyPagesPlaceIsFoundOnceThePermissionIsGrantedAndGoesWithThePacket() throws Exception {
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        bobs.redbag_balance = new BigDecimal("10");
        as("bob");
        // A last known GPS fix at 31.23, 121.47 is set before the screen opens, so a lookup finds
        // it.
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        Activity chat = Robolectric.setupActivity(Activity.class);
        SendRedEnvelopeActivity.start(chat, new RConvId("conv-1"));
        SendRedEnvelopeActivity host = Robolectric.buildActivity(SendRedEnvelopeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = host.getSupportFragmentManager().getFragments().get(0).getView();
        TestBackend.await(() -> "SIE".contentEquals(((TextView) page.findViewById(R.id.tv_transfer_type_name)).getText()));

        page.findViewById(R.id.ll_advanced_setting).performClick();
        View settings = shadowOf(app).getLatestPopupWindow().getContentView();
        settings.findViewById(R.id.tv_click_location).performClick();
        // Reads back the permissions the screen requested on the place click.
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Delivers the grant by hand with request code 1000; the new int array is all zeros, and 0
        // is PackageManager.PERMISSION_GRANTED, so every requested permission counts as granted.
        host.onRequestPermissionsResult(1000, asked, new int[asked.length]);
        TextView place = settings.findViewById(R.id.tv_click_location);
        String before = place.getText().toString();
        // The label text changes from its prompt once the place is found.
        TestBackend.await(() -> !before.contentEquals(place.getText()));
        ((android.widget.CheckBox) settings.findViewById(R.id.cb_location_redbag)).setChecked(true);
        settings.findViewById(R.id.tv_save_setting).performClick();

        // The location box is checked and saved before paying, so the packet goes out bound to the
        // place.
        JSONObject packet = sendOnePacketOf3(host, page);
        // redPacketType 1 marks a packet bound to a place.
        assertEquals("1", packet.getString("redPacketType"));
        // southCoordinate carries the latitude, 31.23, within 0.001.
        assertEquals(31.23, packet.getJSONObject("locationMessageData").getDouble("southCoordinate"), 0.001);
    }

    /** 高级设置 saved with neither place nor picture asked for closes, on both packet pages. */
    @Test
    public void advancedSettingsSavedWithNothingCheckedClose() throws Exception {
        as("bob");
        Activity chat = Robolectric.setupActivity(Activity.class);
        SendRedEnvelopeActivity.start(chat, new RConvId("conv-1"));
        SendRedEnvelopeActivity host = Robolectric.buildActivity(SendRedEnvelopeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The host has two packet pages, fragments 0 and 1; each gets the same check.
        for (int i = 0; i < 2; i++) {
            View page = host.getSupportFragmentManager().getFragments().get(i).getView();
            page.findViewById(R.id.ll_advanced_setting).performClick();
            android.widget.PopupWindow settings = shadowOf(app).getLatestPopupWindow();
            settings.getContentView().findViewById(R.id.tv_save_setting).performClick();
            // The test name is the message, so a failure says which page stayed open.
            assertTrue("page " + i, !settings.isShowing());
        }
    }

    /** A location packet opened away from its place says how far it is and can't be taken; within reach it opens its dialog. */
    @Test
    public void aLocationPacketOpensOnlyWithinReach() {
        RedBagJsonModel redBag = new RedBagJsonModel();
        redBag.redBagId = "7";
        redBag.redPacketType = "1";
        redBag.conversation = "conv-1";
        // The packet's place as the chat stores it: a JSON string with the coordinates as text.
        redBag.locationMessageDataJson = "{\"southCoordinate\":\"31.2304\",\"westCoordinate\":\"121.4737\"}";
        // an installed app is signed; the map screen logs its certificate's digest
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        Activity chat = Robolectric.setupActivity(Activity.class);
        LocationAmapActivity.startRedBagReceive(chat, redBag, new UserIdName("bob", "Bob"), "msg-1");
        LocationAmapActivity map = Robolectric.buildActivity(LocationAmapActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView distance = map.findViewById(R.id.loc_redpag_distance);
        View receive = map.findViewById(R.id.loc_redpag_receive);

        // 31.2404 is 0.01 degrees of latitude north of the packet, about 0.01 × 111195 m ≈ 1112 m,
        // the distance the screen must show.
        locateAt(31.2404, 121.4737);
        // The grant is delivered with request code 101, and the idle lets the location answer be
        // handled.
        map.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.loc_redpag_out_of_range, 1112), distance.getText().toString());
        // Out of range, so the receive button is disabled.
        assertTrue(!receive.isEnabled());

        // 31.2310 is 0.0006 degrees from 31.2304, about 67 m, within reach.
        locateAt(31.2310, 121.4737);
        ((LocRedPagReceiveFragment) map.getSupportFragmentManager().getFragments().get(0)).startLocation();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        receive.performClick();
        // Within reach, receive starts the packet's dialog.
        assertEquals(RedEnvelopeDialogActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** A packet already emptied by others: opening it from its dialog leads to the overdue screen. */
    @Test
    public void anEmptiedPacketsDialogLeadsToTheOverdueScreen() throws Exception {
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0");
        bobs.redbag_balance = new BigDecimal("5");
        as("bob");
        // Type 1, a single share of 1, taken by carol before alice opens it.
        CreateRedEnvelopeBean paid = new Call<CreateRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/pay",
                new JSONObject().put("wallet_id", bobs.wallet_id).put("amount", "1").put("members", 1)
                        .put("type", 1).put("title", "t").put("passcode", 0).put("coin", "SIE")).result.get();
        as("carol");
        new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept",
                new JSONObject().put("redbag_id", Long.valueOf(paid.getRedbag_id())));
        as("alice");
        RedBagJsonModel redBag = new RedBagJsonModel();
        redBag.redBagId = paid.getRedbag_id();
        // alice's copy of the message names only the id, type and coin.
        redBag.redPacketType = "0";
        redBag.type = "1";
        redBag.moneyType = "SIE";
        ConversationInfo conversation = new ConversationInfo();
        conversation.remoteId = new RConvId("conv-1");
        Activity chat = Robolectric.setupActivity(Activity.class);
        RedEnvelopeDialogActivity.launch(chat, redBag, new UserIdName("bob", "Bob"), "msg-2", conversation);
        RedEnvelopeDialogActivity dialog = Robolectric.buildActivity(RedEnvelopeDialogActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        View open = dialog.findViewById(R.id.iv_open_red_envelope);
        open.performClick();
        open.clearAnimation();
        TestBackend.await(dialog::isFinishing);
        // With every share taken, the dialog starts the overdue screen instead of the details
        // screen.
        assertEquals(RedEnvelopeOverdueDialogActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    /** The place picked on the map goes out with the packet, and its receiver, who holds the location permission, is told how far it is. */
    @Test
    public void thePlacePickedOnTheMapGoesWithThePacketAndItsReceiverIsLocated() throws Exception {
        // The deposit creates bob's wallet, whose red-packet balance is then set to 10 in the same
        // statement.
        backend.routes(WalletRoutes.class).deposit("bob", "SIE", "0").redbag_balance = new BigDecimal("10");
        as("bob");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        // Permissions are granted up front, so neither screen needs a permission reply before
        // locating.
        shadowOf(app).grantPermissions(com.zalnonex.common.utils.AppUtils.permissionsApi30);
        // The picker's place will be this fix, 31.2304, 121.4737.
        locateAt(31.2304, 121.4737);
        Activity chat = Robolectric.setupActivity(Activity.class);
        SendRedEnvelopeActivity.start(chat, new RConvId("conv-1"));
        SendRedEnvelopeActivity host = Robolectric.buildActivity(SendRedEnvelopeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = host.getSupportFragmentManager().getFragments().get(0).getView();
        TestBackend.await(() -> "SIE".contentEquals(((TextView) page.findViewById(R.id.tv_transfer_type_name)).getText()));
        page.findViewById(R.id.ll_advanced_setting).performClick();
        View settings = shadowOf(app).getLatestPopupWindow().getContentView();
        ((android.widget.CheckBox) settings.findViewById(R.id.cb_location_redbag)).setChecked(true);
        settings.findViewById(R.id.iv_search_location).performClick();
        // The settings start the map picker for a result; the intent is taken so its answer can be
        // fed back.
        Intent toMap = shadowOf(host).getNextStartedActivityForResult().intent;
        LocationAmapActivity picker = Robolectric.buildActivity(LocationAmapActivity.class, toMap).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        picker.findViewById(R.id.confirmation_button).performClick();
        // Hands the picker's result back to the host as if the picker had returned with RESULT_OK.
        shadowOf(host).receiveResult(toMap, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settings.findViewById(R.id.tv_save_setting).performClick();

        // Pays a packet of 3 and returns the message data the host posts to the chat.
        JSONObject packet = sendOnePacketOf3(host, page);
        assertEquals("1", packet.getString("redPacketType"));

        // the receiver's map screen, opened as the chat's row opens it, locates him at once
        RedBagJsonModel redBag = new com.google.gson.Gson().fromJson(packet.toString(), RedBagJsonModel.class);
        redBag.locationMessageDataJson = packet.getJSONObject("locationMessageData").toString();
        // The receiver stands at 31.2310: 0.0006 degrees of latitude from the picked 31.2304,
        // about 0.0006 × 111195 m ≈ 67 m.
        locateAt(31.2310, 121.4737);
        LocationAmapActivity.startRedBagReceive(chat, redBag, new UserIdName("bob", "Bob"), "msg-1");
        LocationAmapActivity map = Robolectric.buildActivity(LocationAmapActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.loc_redpag_in_range, 67), ((TextView) map.findViewById(R.id.loc_redpag_distance)).getText().toString());
        // Within range, the receive button is enabled.
        assertTrue(map.findViewById(R.id.loc_redpag_receive).isEnabled());
    }

    /** Sends a packet of 3 for one from the page and pays it; answers the msgData of the message the screen hands on to the chat. */
    private JSONObject sendOnePacketOf3(Activity host, View page) throws Exception {
        // Filled by the subscriber below with each message the host posts for the chat.
        java.util.List<com.zalnonex.common.model.SendTextJsonMessageEntity> sent = new java.util.ArrayList<>();
        Object chatScreen = new Object() {
            // A MAIN-thread subscriber, so messages arrive as the main looper is run by the waits.
            @com.zalnonex.common.utils.rxbus2.Subscribe(thread = com.zalnonex.common.utils.rxbus2.ThreadMode.MAIN)
            public void onSend(com.zalnonex.common.model.SendTextJsonMessageEntity entity) {
                sent.add(entity);
            }
        };
        // Registered before paying, so the message posted on success is caught.
        com.zalnonex.common.utils.rxbus2.RxBus.getInstance().register(chatScreen);
        try {
            ((EditText) page.findViewById(R.id.et_total_amount)).setText("3");
            ((EditText) page.findViewById(R.id.et_red_envelope_count)).setText("1");
            page.findViewById(R.id.bt_in_red_envelope).performClick();
            // Waits until the popup is open and holds its payment button, since the popup may
            // appear before its content is ready.
            TestBackend.await(() -> shadowOf(app).getLatestPopupWindow().isShowing()
                    && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment) != null);
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
            // The host finishes after paying; the message has been posted by then.
            TestBackend.await(host::isFinishing);
        } finally {
            // Unregistered even on failure, so the subscriber does not linger on the shared RxBus
            // into later tests.
            com.zalnonex.common.utils.rxbus2.RxBus.getInstance().unregister(chatScreen);
        }
        // Reads the first message posted; if none was caught, get(0) throws.
        return new JSONObject(sent.get(0).json).getJSONObject("msgData");
    }

    private void locateAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Hands the fix to the shadow LocationManager, so it reaches the screens that ask for the
        // location.
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
