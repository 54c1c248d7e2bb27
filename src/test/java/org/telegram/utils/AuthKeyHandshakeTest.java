/*
 * Signs in through the entry screen against a backend started for each test, then opens the main
 * screen. It waits until the app's handshake state reaches 4 and the backend holds exactly one
 * auth key, and checks that key equals the app's. Two more cases check that encrypting or
 * decrypting before any handshake throws IllegalStateException rather than returning data. The
 * handshake fields of MTProtoUtils are static, so setUp resets them before each case.
 */
package org.telegram.utils;

import static org.junit.Assert.assertArrayEquals;

import android.widget.EditText;

import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.appentry.AppEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AuthKeyRoutes;
import backend.routes.ChatRoutes;

/** Signing in runs the auth-key handshake (the stand-in native library) with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
// MTProtoUtils.URL names the backend of the first case that loads the class: the sign-in case runs first (by name)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AuthKeyHandshakeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A new backend for each case, stopped in tearDown, so users and auth keys from another
        // case are not carried over.
        backend = TestBackend.start();
        // the handshake's state is static: another test's sign-in may have left it done
        MTProtoUtils.handshakeState = 0;
        MTProtoUtils.authKey = null;
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void afterSignInTheAppAndTheBackendHoldTheSameAuthKey() throws Exception {
        // The account must exist on the backend before the entry screen submits these credentials.
        backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
        ActivityController<AppEntryActivity> entryController = Robolectric.buildActivity(AppEntryActivity.class).setup();
        AppEntryActivity entry = entryController.get();
        ((EditText) entry.findViewById(R.id.entry_name)).setText("alice");
        ((EditText) entry.findViewById(R.id.entry_password)).setText("pw-alice");
        entry.findViewById(R.id.entry_sign_in).performClick();
        // The entry screen finishing is taken as sign-in being done before the main screen is
        // built.
        TestBackend.await(entry::isFinishing);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AuthKeyRoutes keys = backend.routes(AuthKeyRoutes.class);
        // A size of exactly 1 checks that only one key was agreed, so the comparison below has a
        // single key to match.
        TestBackend.await(() -> MTProtoUtils.handshakeState == 4 && MTProtoUtils.authKey != null && keys.authKeys().size() == 1);
        assertArrayEquals(keys.authKeys().get(0), MTProtoUtils.authKey);
        // Both controllers are driven through pause, stop and destroy to close the screens this
        // case opened.
        main.pause().stop().destroy();
        entryController.pause().stop().destroy();
    }

    @Test(expected = IllegalStateException.class)
    public void encryptingBeforeTheHandshakeFailsInsteadOfPassingThePlainTextOn() {
        // setUp left handshakeState at 0 and authKey null, so no key exists when this call runs.
        MTProtoUtils.encryptData("hello".getBytes());
    }

    @Test(expected = IllegalStateException.class)
    public void decryptingBeforeTheHandshakeFailsInsteadOfPassingTheCipherTextOn() {
        MTProtoUtils.decryptData("hello".getBytes());
    }
}
