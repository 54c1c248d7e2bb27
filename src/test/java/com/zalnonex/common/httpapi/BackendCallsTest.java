/*
 * Calls the app's API singletons over real HTTP against a backend started for each test and signed
 * in as one user through the token in the user preferences. Each test checks both the parsed
 * models and the backend's own state, read through its route helpers. Each call gets its own
 * Result, which records the list, the object or the failure code and sets done in onComplete;
 * await blocks until done. Transfers first fetch a one-time code through transferCode, and once an
 * authenticator is bound they also need its current passcode.
 */
package com.zalnonex.common.httpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zalnonex.common.httpapi.param.AddAppletsParam;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.CreateStatusModel;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.H5AuthInfoModel;
import com.zalnonex.common.model.TransferBean;
import com.zalnonex.common.model.RedEnvelopeInfoBean;
import com.zalnonex.common.model.VerifyCodeModel;
import com.cydelor.zclient.utils.LifecycleScope;
import com.cydelor.zclient.utils.UserUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AppletsRoutes;
import backend.routes.LoginRoutes;
import backend.routes.TwofaRoutes;
import backend.routes.WalletPartRoutes;
import backend.routes.WalletRoutes;

/**
 * The app's own API classes (HttpClient, WalletApi, GoogleCodeVerifier, AppletsApi) through Retrofit/OkHttp to the
 * backend stand-in and back into the app's models, as the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    private Backend backend;

    /**
     * A new backend per test, with the token saved before any call is made, so every request goes
     * out as the signed-in user.
     */
    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        UserUtils.putString(app, null, "token", backend.signIn("alice"));
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    /** Result of one call: the list or the object it delivered, or the failure code; then done. */
    static class Result<T> extends HttpCallback<T> {
        /**
         * onSuccessList appends the delivered items here, so for list calls the results are read
         * from this field, not from one.
         */
        final List<T> list = new ArrayList<>();
        final AtomicReference<T> one = new AtomicReference<>();
        /**
         * Left at 0 when no failure arrived; the tests compare it with a concrete code such as
         * 401.
         */
        final AtomicInteger failure = new AtomicInteger();
        /**
         * Volatile, so a write made by the callback's thread is seen by the test thread polling
         * it.
         */
        volatile boolean done;

        @Override
        public void onSuccess(T t, String json) {
            one.set(t);
        }

        @Override
        public void onSuccessList(List<T> l, String json) {
            list.addAll(l);
        }

        @Override
        public void onFailure(int code, String message) {
            failure.set(code);
        }

        @Override
        public void onComplete() {
            done = true;
        }

        /**
         * Returns this so a test can chain, as in wallets.await().list, and read the fields once
         * done is set.
         */
        Result<T> await() throws InterruptedException {
            TestBackend.await(() -> done);
            return this;
        }
    }

    @Test
    public void transferToAnotherUserMovesTheBalance() throws Exception {
        WalletRoutes wallet = backend.routes(WalletRoutes.class);
        wallet.deposit("alice", "SIE", "10");

        Result<RedEnvelopeInfoBean> wallets = new Result<RedEnvelopeInfoBean>() { };
        HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), null, wallets);
        // The deposit above gives the user one SIE wallet, so the first listed wallet is expected
        // to be it, with balance 10.
        RedEnvelopeInfoBean sie = wallets.await().list.get(0);
        assertEquals("SIE", sie.getType());
        assertEquals(10.0, sie.getWallet_balance(), 0);

        String c = transferCode();
        JSONObject body = new JSONObject().put("amount", "4").put("type", 3).put("from_wallet_id", sie.getWallet_id())
                .put("to_uuid", "bob").put("coin", "SIE").put("c", c);
        Result<TransferBean> transfer = new Result<TransferBean>() { };
        HttpClient.getInstance().request("/wallet/v2/trans2other", body, null, transfer);
        assertNotNull(transfer.await().one.get().getOrder_no());

        // compareTo is used because BigDecimal.equals also compares scale, so 6 and 6.00 would not
        // be equal; 10 minus 4 leaves 6 for the sender and 4 for the receiver.
        assertEquals(0, new BigDecimal("6").compareTo(wallet.wallet("alice", "SIE").wallet_balance));
        assertEquals(0, new BigDecimal("4").compareTo(wallet.wallet("bob", "SIE").wallet_balance));
    }

    @Test
    public void transferBeyondTheBalanceFailsAsLowBalanceAndMovesNothing() throws Exception {
        WalletRoutes wallet = backend.routes(WalletRoutes.class);
        String from = String.valueOf(wallet.deposit("alice", "SIE", "1").wallet_id);
        JSONObject body = new JSONObject().put("amount", "5").put("from_wallet_id", Long.valueOf(from))
                .put("to_uuid", "bob").put("coin", "SIE").put("c", transferCode());
        Result<TransferBean> transfer = new Result<TransferBean>() { };
        HttpClient.getInstance().request("/wallet/v2/trans2other", body, null, transfer);

        // An amount of 5 against a balance of 1 is refused with CODE_BALANCE_NOT_ENOUGH, and the
        // sender's balance stays at 1.
        assertEquals(WalletRoutes.CODE_BALANCE_NOT_ENOUGH, transfer.await().failure.get());
        assertEquals(0, BigDecimal.ONE.compareTo(wallet.wallet("alice", "SIE").wallet_balance));
    }

    @Test
    public void boundAuthenticatorMakesATransferNeedItsCurrentCode() throws Exception {
        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        Result<CreateStatusModel> key = new Result<CreateStatusModel>() { };
        // Binding needs this order: fetch the secret, have a code mailed, then verifyCode with the
        // mailed code and the current TOTP of the secret; checkStatus confirms the binding took
        // effect.
        GoogleCodeVerifier.getInstance().requestSecretKey(null, key);
        String secret = key.await().one.get().getTwofaKey().getSecret_key();
        Result<String> mailed = new Result<String>() { };
        GoogleCodeVerifier.getInstance().fetchSecretCode(null, null, mailed);
        mailed.await();
        Result<String> bind = new Result<String>() { };
        GoogleCodeVerifier.getInstance().verifyCode(twofa.sentCode("alice"), now(secret), null, bind);
        bind.await();
        Result<CheckStatusModel> status = new Result<CheckStatusModel>() { };
        GoogleCodeVerifier.getInstance().checkStatus(null, status);
        assertEquals(TwofaRoutes.STATUS_BOUND, status.await().one.get().getStatus());

        WalletRoutes wallet = backend.routes(WalletRoutes.class);
        long from = wallet.deposit("alice", "SIE", "3").wallet_id;
        // Adding 1 modulo 1_000_000 always gives a six-digit value different from the current
        // code, for example 999999 becomes 0.
        int wrong = (Integer.parseInt(now(secret)) + 1) % 1_000_000;
        Result<TransferBean> refused = new Result<TransferBean>() { };
        HttpClient.getInstance().request("/wallet/v2/trans2other", transfer(from, wrong), null, refused);
        assertEquals(WalletPartRoutes.CODE_WRONG_PASSCODE, refused.await().failure.get());
        // The refused transfer leaves the 3 SIE untouched; the correct passcode then moves 1 SIE,
        // so the receiver ends with 1.
        assertEquals(0, new BigDecimal("3").compareTo(wallet.wallet("alice", "SIE").wallet_balance));

        Result<TransferBean> paid = new Result<TransferBean>() { };
        HttpClient.getInstance().request("/wallet/v2/trans2other", transfer(from, Integer.parseInt(now(secret))), null, paid);
        assertNotNull(paid.await().one.get());
        assertEquals(0, new BigDecimal("1").compareTo(wallet.wallet("bob", "SIE").wallet_balance));
    }

    /** A transfer of 1 SIE to bob with the passcode, as the transfer screen builds it. */
    private static JSONObject transfer(long fromWalletId, int passcode) throws Exception {
        // The passcode is put as an int, so the leading zeros of a TOTP string are dropped by the
        // Integer.parseInt at the call site.
        return new JSONObject().put("amount", "1").put("type", 3).put("from_wallet_id", fromWalletId)
                .put("to_uuid", "bob").put("passcode", passcode).put("coin", "SIE").put("c", transferCode());
    }

    /** The authenticator app's code for the key now. */
    private static String now(String secret) {
        return TwofaRoutes.totp(secret, System.currentTimeMillis());
    }

    @Test
    public void appletAddedToAConversationIsListedForIt() throws Exception {
        // publish returns the new applet's fields, and its app_id is what the add and list calls
        // use.
        String appId = backend.routes(AppletsRoutes.class).publish("app-vote", "投票", "群投票", "dev").get("app_id").toString();

        Result<String> add = new Result<String>() { };
        // The single id is sent for conv-1 and awaited before listing, so the list call sees the
        // added applet, which comes back with isAdded set.
        AppletsApi.getInstance().queryConversationApps("conv-1", new AddAppletsParam().setAppIds(Collections.singletonList(appId)), null, add);
        add.await();

        Result<DiscoverAppletsModel> listed = new Result<DiscoverAppletsModel>() { };
        AppletsApi.getInstance().loadConversationApps("conv-1", null, listed);
        List<DiscoverAppletsModel> apps = listed.await().list;
        assertEquals(1, apps.size());
        assertEquals(appId, apps.get(0).getApp_id());
        assertTrue(apps.get(0).isAdded());
    }

    @Test
    public void webLoginByScannedCodeShowsTheAskingApplet() throws Exception {
        String appId = backend.routes(AppletsRoutes.class).publish("app-shop", "商城", "群商城", "dev").get("app_id").toString();
        String code = backend.routes(LoginRoutes.class).requestWebLogin(appId);

        Result<H5AuthInfoModel> info = new Result<H5AuthInfoModel>() { };
        AppletsApi.getInstance().loadH5AuthInfo(code, null, info);
        assertEquals("商城", info.await().one.get().getData().getAppName());
    }

    @Test
    public void callWithoutTheUsersTokenIsRefused() throws Exception {
        // With the saved token emptied, the request carries no valid user and the backend answers
        // 401, which arrives through onFailure.
        UserUtils.putString(RuntimeEnvironment.getApplication(), null, "token", "");
        Result<RedEnvelopeInfoBean> wallets = new Result<RedEnvelopeInfoBean>() { };
        HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), null, wallets);
        assertEquals(401, wallets.await().failure.get());
    }

    @Test
    public void answerForAScreenClosedMeanwhileIsNotDelivered() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Result<RedEnvelopeInfoBean> wallets = new Result<RedEnvelopeInfoBean>() { };
        // The LifecycleScope is tied to this activity, which is destroyed right after the request
        // is sent and before its answer can be handled.
        HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), new LifecycleScope(screen.get()), wallets);
        screen.pause().stop().destroy();

        // the answer has arrived on the main looper by now: it is dropped with the screen's scope
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wallets.done);
    }

    /** The one-time code that a transfer must carry, as the transfer screens fetch it. */
    private static String transferCode() throws InterruptedException {
        Result<VerifyCodeModel> code = new Result<VerifyCodeModel>() { };
        WalletApi.getInstance().getTransferCode(null, code);
        return code.await().one.get().getCode();
    }
}
