package com.zalnonex.common.acts.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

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

import backend.Backend;
import backend.TestBackend;

/**
 * Wallet screens started with the intent their caller builds, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    private Backend backend;
    private Application app;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        UserUtils.putString(app, null, "token", backend.signIn("alice"));
        UserUtils.putString(app, null, "userId", "alice");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static Intent walletIntent(Class<?> target, UserWalletModel wallet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), target);
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", wallet);
        intent.putExtra("wallet_bundle", bundle);
        return intent;
    }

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
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_consensus_amount);
        assertEquals("10", amount.getText().toString());
    }

    /** The transfer message opened by its recipient says received; the payer's copy says sent. */
    @Test
    public void transferResultTellsThePayeeItWasReceived() {
        Activity chat = Robolectric.setupActivity(Activity.class);
        TransferJsonModel received = TransferJsonModel.newInstance(new RConvId("conv-1"), "alice", "Alice", "SIE", "4",
                "T1", null, "bob", "bob", "msg-1", null);
        TransferFinishActivity.start(chat, received, TransferFinishActivity.TRANSFER_FROM_TYPE.TYPE_CONVERSATION_TRANSFER);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        TransferFinishActivity shown = Robolectric.buildActivity(TransferFinishActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.conversation_received_the_transfer),
                ((TextView) shown.findViewById(R.id.transfer_state)).getText().toString());

        TransferJsonModel sent = TransferJsonModel.newInstance(new RConvId("conv-1"), "bob", "Bob", "SIE", "4",
                "T1", null, "alice", "alice", "msg-1", null);
        TransferFinishActivity.start(chat, sent, TransferFinishActivity.TRANSFER_FROM_TYPE.TYPE_CONVERSATION_TRANSFER);
        shown = Robolectric.buildActivity(TransferFinishActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.conversation_transfer_success),
                ((TextView) shown.findViewById(R.id.transfer_state)).getText().toString());
        assertEquals("Bob", ((TextView) shown.findViewById(R.id.tv_payee)).getText().toString());
    }
}
