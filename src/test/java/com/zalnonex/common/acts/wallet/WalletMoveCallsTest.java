/*
 * Calls WalletApi directly, as the red-packet change screens do, with alice's token placed where
 * the app keeps it. Money moves between one wallet's main and red-packet balances through
 * selfTransfer, and getBills reads the bills. Call records whichever callbacks arrive, and each
 * helper blocks until onComplete. The tests check the backend's wallet record after the moves and
 * what each bill list shows, including a move the backend refuses.
 */
package com.zalnonex.common.acts.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnonex.common.httpapi.APICode;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.RedEnvelopeChangeRequest;
import com.zalnonex.common.model.WalletBIllModel;
import com.zalnonex.common.model.WalletTransToOtherResponseModel;
import com.cydelor.zclient.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.WalletRoutes;

/**
 * Moving money between a wallet's own balances with the calls the red-packet change screens make,
 * and the bill lists that then show it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletMoveCallsTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Saves a backend token under "token" in the app's preferences, so WalletApi's requests
        // are made as alice.
        UserUtils.putString(app, null, "token", backend.signIn("alice"));
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    /**
     * Records one call's outcome: onSuccess fills one, onSuccessList adds to list, and onFailure
     * keeps the code and message. done is volatile because onComplete may run on a thread other
     * than the one waiting in await.
     */
    private static class Call<T> extends HttpCallback<T> {
        final List<T> list = new ArrayList<>();
        T one;
        int failure;
        String message;
        volatile boolean done;

        @Override
        public void onSuccess(T t, String json) {
            one = t;
        }

        @Override
        public void onSuccessList(List<T> l, String json) {
            list.addAll(l);
        }

        @Override
        public void onFailure(int code, String message) {
            failure = code;
            this.message = message;
        }

        @Override
        public void onComplete() {
            done = true;
        }

        Call<T> await() throws InterruptedException {
            TestBackend.await(() -> done);
            return this;
        }
    }

    private Call<WalletTransToOtherResponseModel> move(WalletRoutes.Wallet w, APICode.BillType type, String amount) throws Exception {
        RedEnvelopeChangeRequest request = new RedEnvelopeChangeRequest();
        request.setType(type.getType());
        request.setWallet_id(String.valueOf(w.wallet_id));
        request.setAmount(amount);
        // The empty braces make an anonymous subclass, whose generic superclass keeps the type
        // argument at run time; a plain new Call<>() would have it erased.
        Call<WalletTransToOtherResponseModel> call = new Call<WalletTransToOtherResponseModel>() { };
        WalletApi.getInstance().selfTransfer(request, null, call);
        return call.await();
    }

    private List<WalletBIllModel> bills(APICode.BillType type) throws Exception {
        Call<WalletBIllModel> call = new Call<WalletBIllModel>() { };
        // Asks for page "0" with up to 20 SIE bills. A null type sends an empty string, which here
        // returns the main wallet's bills; a type restricts the list to that type.
        WalletApi.getInstance().getBills(new BillRequestModel("0", "20", type == null ? "" : type.getType(), "SIE"), null, call);
        return call.await().list;
    }

    @Test
    public void movesBetweenTheBalancesShowInBothBillLists() throws Exception {
        WalletRoutes.Wallet w = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");

        // Status "1" is what a successful move answers.
        assertEquals("1", move(w, APICode.BillType.REDENVELOPE, "3").one.getStatus());
        move(w, APICode.BillType.WALLET, "1");
        // The record reflects both moves: main 10 − 3 + 1 = 8 and red packet 3 − 1 = 2.
        assertEquals(0, new BigDecimal("8").compareTo(w.wallet_balance));
        assertEquals(0, new BigDecimal("2").compareTo(w.redbag_balance));

        List<WalletBIllModel> wallet = bills(null);
        // The main-wallet list has a single entry of -3 with log type "10"; the move of 1 back
        // does not appear in it.
        assertEquals(1, wallet.size());
        assertEquals("10", wallet.get(0).getWallet_logtype());
        assertEquals("-3", wallet.get(0).getAmount());
        List<WalletBIllModel> redPacket = bills(APICode.BillType.REDENVELOPE);
        // The red-packet list has one entry per move, with log types "1" then "3" in that order.
        assertEquals(2, redPacket.size());
        assertEquals("1", redPacket.get(0).getRedbag_logtype());
        assertEquals("3", redPacket.get(1).getRedbag_logtype());
    }

    /** The red-packet change screens show their own shortfall text when the message says "not enouth". */
    @Test
    public void aMoveBeyondTheBalanceIsRefusedAndMovesNothing() throws Exception {
        WalletRoutes.Wallet w = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "1");
        // Asking to move 5 out of a balance of 1 fails with CODE_BALANCE_NOT_ENOUGH; the message
        // is checked for the exact text the change screens match on.
        Call<WalletTransToOtherResponseModel> refused = move(w, APICode.BillType.REDENVELOPE, "5");
        assertEquals(WalletRoutes.CODE_BALANCE_NOT_ENOUGH, refused.failure);
        assertTrue(refused.message, refused.message.contains("not enouth"));
        // The refusal leaves the main balance at 1 and writes no bill.
        assertEquals(0, BigDecimal.ONE.compareTo(w.wallet_balance));
        assertTrue(bills(null).isEmpty());
    }
}
