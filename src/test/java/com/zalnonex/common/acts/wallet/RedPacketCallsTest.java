package com.zalnonex.common.acts.wallet;

import static org.junit.Assert.assertEquals;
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
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void as(String user) {
        UserUtils.putString(app, null, "token", backend.signIn(user));
    }

    private static class Call<T> extends HttpCallback<T> {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicInteger failure = new AtomicInteger();
        volatile boolean done;

        @Override
        public void onSuccess(T t, String json) {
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
            HttpClient.getInstance().request(path, body, null, this);
            TestBackend.await(() -> done);
            return this;
        }
    }

    @Test
    public void aLuckyPacketIsSplitOpenedOncePerMemberAndThenRefused() throws Exception {
        WalletRoutes wallets = backend.routes(WalletRoutes.class);
        WalletRoutes.Wallet bobs = wallets.deposit("bob", "SIE", "0");
        bobs.redbag_balance = new BigDecimal("10");

        as("bob");
        CreateRedEnvelopeBean paid = new Call<CreateRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/pay",
                new JSONObject().put("wallet_id", bobs.wallet_id).put("amount", "3").put("members", 2)
                        .put("type", 0).put("title", "恭喜发财").put("passcode", 0).put("coin", "SIE")).result.get();
        assertEquals(0, new BigDecimal("7").compareTo(bobs.redbag_balance));
        JSONObject id = new JSONObject().put("redbag_id", Long.valueOf(paid.getRedbag_id()));

        as("alice");
        ObtainRedEnvelopeBean mine = new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).result.get();
        assertEquals(510, new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).failure.get());
        RedEnvelopeQueryBean info = new Call<RedEnvelopeQueryBean>() { }.send("/wallet/v2/redbag/info", id).result.get();
        assertEquals(mine.getAmount(), info.getMyAccept().getAmount());
        assertEquals("1", info.getInfo().getAcceptCount());
        assertEquals("2", info.getInfo().getMembers());
        assertNull("the best hand is known once every share is taken", info.getBest());

        as("carol");
        ObtainRedEnvelopeBean carols = new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).result.get();
        assertEquals(0, new BigDecimal("3").compareTo(new BigDecimal(mine.getAmount()).add(new BigDecimal(carols.getAmount()))));
        assertEquals(0, new BigDecimal(carols.getAmount()).compareTo(wallets.wallet("carol", "SIE").redbag_balance));
        assertNotNull(new Call<RedEnvelopeQueryBean>() { }.send("/wallet/v2/redbag/info", id).result.get().getBest());

        as("dave");
        assertEquals(509, new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-1/redbag/v2/accept", id).failure.get());
        assertEquals(404, new Call<ObtainRedEnvelopeBean>() { }.send("/conversations/conv-2/redbag/v2/accept", id).failure.get());
    }
}
