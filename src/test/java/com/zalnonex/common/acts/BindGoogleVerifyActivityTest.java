/*
 * Tests the screen that binds a new authenticator key, with user u1's sign-in saved against the
 * test backend. The first test gets a key from GoogleCodeVerifier and starts the screen with it
 * under the secret_key extra. It has the backend mail a code, then submits a wrong six-digit code
 * followed by the current TOTP code. The second test builds the key from JSON and checks that a
 * mailed code that is not six digits is refused on the screen itself.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.CreateStatusModel;
import com.cydelor.zclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.TwofaRoutes;

/** Binding the Google authenticator: the mailed code and the authenticator's current code bind the new key. */
@RunWith(RobolectricTestRunner.class)
public class BindGoogleVerifyActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.saveSignIn(backend, "u1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void keyIsBoundWithTheCurrentCodeAndAWrongCodeIsRefused() throws Exception {
        // GoogleVerificationActivity creates the key and starts this screen with it.
        AtomicReference<CreateStatusModel> key = new AtomicReference<>();
        // Only onSuccess is overridden. The key lands in an AtomicReference that the following
        // wait polls until it is set.
        GoogleCodeVerifier.getInstance().requestSecretKey(null, new HttpCallback<CreateStatusModel>() {
            @Override
            public void onSuccess(CreateStatusModel model, String msg) {
                key.set(model);
            }
        });
        TestBackend.await(() -> key.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindGoogleVerifyActivity.class).putExtra("secret_key", key.get());
        BindGoogleVerifyActivity screen = Robolectric.buildActivity(BindGoogleVerifyActivity.class, intent).setup().get();
        String secret = key.get().getTwofaKey().getSecret_key();
        // The screen must show the key's secret in its google_secret field, exactly as the key
        // carries it.
        assertEquals(secret, ((EditText) screen.findViewById(R.id.google_secret)).getText().toString());

        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        // Tapping get code makes the backend record a mailed code for u1. The test waits for that
        // code and types it into the verify field.
        screen.findViewById(R.id.tv_get_code).performClick();
        TestBackend.await(() -> twofa.sentCode("u1") != null);
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(twofa.sentCode("u1"));

        // now is the six-digit TOTP code for the secret at this moment. Adding 500000 modulo
        // 1000000 and zero-padding gives a code that always differs from it: 123456 becomes
        // 623456, and 700000 becomes 200000.
        String now = TwofaRoutes.totp(secret, System.currentTimeMillis());
        ((EditText) screen.findViewById(R.id.et_google_secret)).setText(String.format("%06d", (Integer.parseInt(now) + 500_000) % 1_000_000));
        screen.findViewById(R.id.bind_google_secret).performClick();
        String failed = screen.getString(R.string.secret_code_bind_fail);
        // The wrong code brings the bind-fail toast. The screen stays open, and the backend has no
        // bound secret for u1.
        TestBackend.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(twofa.boundSecret("u1"));

        ((EditText) screen.findViewById(R.id.et_google_secret)).setText(TwofaRoutes.totp(secret, System.currentTimeMillis()));
        // The field now holds a TOTP code computed just before the click, so it matches the window
        // that is current when it is submitted.
        screen.findViewById(R.id.bind_google_secret).performClick();
        // Success finishes the screen with RESULT_OK and openStatus 1 in its result intent, and
        // the backend's bound secret for u1 equals the secret shown.
        TestBackend.await(screen::isFinishing);
        assertEquals(secret, twofa.boundSecret("u1"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("openStatus", -1));
    }

    @Test
    public void codesThatAreNotSixDigitsAreNotSent() {
        // The key is parsed from JSON with Gson, so no request is needed. The JSON has the
        // twofa_key shape that CreateStatusModel reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindGoogleVerifyActivity.class)
                .putExtra("secret_key", new com.google.gson.Gson().fromJson(
                        "{\"twofa_key\":{\"secret_key\":\"JBFHX9CSUMMI2IFV\",\"url\":\"otpauth://totp/x?secret=JBFHX9CSUMMI2IFV\"}}",
                        CreateStatusModel.class));
        BindGoogleVerifyActivity screen = Robolectric.buildActivity(BindGoogleVerifyActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText("123");
        ((EditText) screen.findViewById(R.id.et_google_secret)).setText("123456");
        // A three-digit mailed code paired with a valid six-digit authenticator code isolates the
        // length check on the mailed code.
        screen.findViewById(R.id.bind_google_secret).performClick();
        // The email code error toast is there right after the tap with no waiting, so the check
        // happens before any request, and the screen stays open.
        assertEquals(screen.getString(R.string.email_code_tip_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
