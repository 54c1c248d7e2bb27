/*
 * Drives the authenticator settings screen under Robolectric against a backend that is started
 * fresh for each test and stopped after it. The first test binds an authenticator for u1 through
 * three GoogleCodeVerifier calls in order: the secret key, then the mailed code, then that code
 * plus a TOTP from the secret. It then opens the screen with STATUS_BOUND and checks that
 * switching it off refuses a wrong code but accepts the mailed one. The second test signs alice in
 * and checks that the timed pay switch writes pay_valid_time on the backend, and that it shows as
 * on once a sync brings the value back.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.cydelor.zclient.R;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.CreateStatusModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import backend.routes.SelfRoutes;
import backend.routes.TwofaRoutes;

/** The authenticator settings screen as the security center opens it (its status as the extra). */
@RunWith(RobolectricTestRunner.class)
public class GoogleVerificationActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Every test starts signed in as u1; the second test replaces this sign-in with alice's.
        TestBackend.saveSignIn(backend, "u1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /** Binds an authenticator for u1 the way the bind screen does; answers its secret. */
    private String bindAuthenticator() throws Exception {
        // A holder that the callback fills and the await lambda reads, since a lambda can only
        // capture an effectively final local.
        AtomicReference<CreateStatusModel> key = new AtomicReference<>();
        GoogleCodeVerifier.getInstance().requestSecretKey(null, new HttpCallback<CreateStatusModel>() {
            @Override
            public void onSuccess(CreateStatusModel model, String msg) {
                key.set(model);
            }
        });
        // The three calls are chained by waiting: the secret must be in hand before the code is
        // sent and checked against it.
        TestBackend.await(() -> key.get() != null);
        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        // The empty callback ignores the reply; the wait below watches the backend for the code it
        // sent to u1 instead.
        GoogleCodeVerifier.getInstance().fetchSecretCode(null, null, new HttpCallback<String>() { });
        TestBackend.await(() -> twofa.sentCode("u1") != null);
        String secret = key.get().getTwofaKey().getSecret_key();
        // Binding takes both proofs: the code the backend sent and a TOTP computed now from the
        // secret just issued.
        GoogleCodeVerifier.getInstance().verifyCode(twofa.sentCode("u1"), TwofaRoutes.totp(secret, System.currentTimeMillis()), null, new HttpCallback<String>() { });
        // The bind counts as done once the backend holds a secret for u1; the caller compares that
        // secret with the returned one.
        TestBackend.await(() -> twofa.boundSecret("u1") != null);
        return secret;
    }

    /**
     * Types into the latest dialog's code field, then runs the main looper one second ahead, so
     * tasks posted to run within that second have run before it returns.
     */
    private static void typeCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void turningTheAuthenticatorOffTakesTheMailedCodeNotAWrongOne() throws Exception {
        String secret = bindAuthenticator();
        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        // The "status" extra set to STATUS_BOUND opens the screen in its bound state, which is why
        // the switch starts checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleVerificationActivity.class).putExtra("status", TwofaRoutes.STATUS_BOUND);
        GoogleVerificationActivity screen = Robolectric.buildActivity(GoogleVerificationActivity.class, intent).setup().get();
        Switch on = screen.findViewById(R.id.trans_slip);
        assertTrue(on.isChecked());

        // Tapping the checked switch asks for a code in a dialog; tapping the dialog's get-code
        // button makes the backend send one to u1.
        on.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_code).performClick();
        TestBackend.await(() -> twofa.sentCode("u1") != null);
        // Adding 500000 modulo a million always gives a different six-digit code: "123456" becomes
        // "623456", and "500042" gives 1000042 % 1000000 = 42, which %06d pads to "000042".
        typeCode(String.format("%06d", (Integer.parseInt(twofa.sentCode("u1")) + 500_000) % 1_000_000));
        // The wrong code is refused, so the switch comes back on and the backend still holds the
        // same secret.
        TestBackend.await(() -> on.isChecked());
        assertEquals(secret, twofa.boundSecret("u1"));

        // The second attempt taps no get-code button and types the code that was sent for the
        // first attempt.
        on.performClick();
        typeCode(twofa.sentCode("u1"));
        // Once the code is accepted, the backend drops u1's secret and the switch goes off.
        TestBackend.await(() -> twofa.boundSecret("u1") == null);
        TestBackend.await(() -> !on.isChecked());
    }

    @Test
    public void payWithoutCodeForTenMinutesIsKeptAcrossReopening() throws Exception {
        String alice = backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
        // The service context is kept so it can be synced after the backend change.
        com.cydelor.service.ServiceContext zms = TestBackend.logInAndSync("alice", "pw-alice");
        // The screen reads the saved sign-in, which is now alice's rather than the u1 saved in
        // setUp.
        TestBackend.saveSignIn(backend, alice);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleVerificationActivity.class).putExtra("status", TwofaRoutes.STATUS_BOUND);
        GoogleVerificationActivity screen = Robolectric.buildActivity(GoogleVerificationActivity.class, intent).setup().get();
        Switch time = screen.findViewById(R.id.verify_time);
        assertFalse(time.isChecked());
        // The switch is marked pressed before the click, as a finger on it would leave it.
        time.setPressed(true);
        time.performClick();
        // Success shows as the conversation-settings success toast; the wait compares that text
        // with the latest toast.
        TestBackend.await(() -> screen.getString(R.string.conversation_detail_setting_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The value 600 matches the ten minutes in the test's name, counted in seconds and stored
        // for alice under pay_valid_time.
        assertEquals(600, backend.routes(SelfRoutes.class).setting(alice, "pay_valid_time").getAsInt());
        // the phone syncs what the backend pushed (its user.update); opened again, the screen shows the switch on
        scala.concurrent.Await.result(zms.sync(), scala.concurrent.duration.Duration.create(20, "s"));
        // A second screen is built from the same intent; the wait lets it load the synced setting
        // before the switch is read.
        Switch reopened = Robolectric.buildActivity(GoogleVerificationActivity.class, intent).setup().get().findViewById(R.id.verify_time);
        TestBackend.await(reopened::isChecked);
    }
}
