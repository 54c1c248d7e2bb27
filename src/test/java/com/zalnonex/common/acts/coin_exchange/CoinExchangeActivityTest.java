package com.zalnonex.common.acts.coin_exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.api.IConversation;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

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

import backend.Backend;
import backend.TestBackend;
import backend.routes.WalletRoutes;

/** A coin-to-coin exchange order from the screen CoinExchangeActivity.start opens in a chat. */
@RunWith(RobolectricTestRunner.class)
public class CoinExchangeActivityTest {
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

    /** Opens the wallet picker from the view and hands back the wallet of the coin, as a tap in it would. */
    private static void pick(CoinExchangeActivity screen, int pickerView, String coin) throws Exception {
        screen.findViewById(pickerView).performClick();
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ArrayList<UserWalletModel> wallets = (ArrayList<UserWalletModel>) picker.getSerializableExtra("userWallets");
        for (UserWalletModel w : wallets) {
            if (coin.equals(w.getType())) {
                Intent data = new Intent().putExtra(UserWalletModel.class.getSimpleName(), (android.os.Parcelable) w).putExtra("userWallets", wallets);
                shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
                return;
            }
        }
        throw new AssertionError("no " + coin + " wallet offered");
    }

    @Test
    public void exchangeOrderTakesThePaymentFromTheWallet() throws Exception {
        WalletRoutes.Wallet sie = backend.routes(WalletRoutes.class).deposit("alice", "SIE", "10");
        backend.routes(WalletRoutes.class).deposit("alice", "USDT", "0");
        Activity chat = Robolectric.setupActivity(Activity.class);
        CoinExchangeActivity.start(chat, IConversation.Type.ONE_TO_ONE);
        CoinExchangeActivity screen = Robolectric.buildActivity(CoinExchangeActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.btn_send_exchange).performClick();
        assertEquals(app.getString(R.string.coin_exchange_payment_select), ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.payment_type, "SIE");
        pick(screen, R.id.exchange_type, "USDT");
        ((EditText) screen.findViewById(R.id.et_payment_amount)).setText("3");
        ((EditText) screen.findViewById(R.id.et_exchange_amout)).setText("2");
        screen.findViewById(R.id.btn_send_exchange).performClick();
        assertEquals(app.getString(R.string.coin_exchange_part_input_tip), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_input_number)).setText("1");
        screen.findViewById(R.id.btn_send_exchange).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_immediate_payment).performClick();
        TestBackend.await(screen::isFinishing);
        assertEquals(0, new BigDecimal("7").compareTo(sie.wallet_balance));
    }
}
