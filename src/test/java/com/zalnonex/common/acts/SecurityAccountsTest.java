/*
 * Checks the security center and the master-account screens it opens, against a backend holding
 * alice and bob, who share a conversation; alice is logged in and synced before each test.
 * Security-center rows start their next screen only after the backend replies, which tapRow waits
 * for. The binding test follows one account through bind and unbind: bob is picked by name, his
 * master credentials are entered with an e-mailed code, and a new code is then requested to
 * unbind. Status checks read the backend's own records, not the screen.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cydelor.zclient.R;
import com.cydelor.zclient.usersearch.views.SearchEditText;
import com.zalnonex.common.fragment.account.UnBindMasterAccountFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import backend.routes.MasterAccountRoutes;
import backend.routes.TwofaRoutes;

/** The security center and the master-account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SecurityAccountsTest {
    private Backend backend;
    /**
     * User ids returned by addUser, kept for the routes that look up sent codes and binding state.
     */
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        alice = chat.addUser("alice", "pw-alice");
        bob = chat.addUser("bob", "pw-bob");
        // Bob is set up as alice's conversation partner; the friend picker later finds him by
        // name.
        chat.createConversation(alice, null, Collections.singletonList(bob));
        // Both sign-in steps leave alice as the user every screen acts for.
        TestBackend.logInAndSync("alice", "pw-alice");
        TestBackend.saveSignIn(backend, alice);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Runs posted main-looper work so backend replies reach the screens before a wait checks them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a security-center row and answers the screen it starts once the backend has replied. */
    private static Intent tapRow(SecurityCenterActivity center, int row) throws Exception {
        center.findViewById(row).performClick();
        // An array holds the started intent because the wait lambda can only write through an
        // effectively final reference.
        Intent[] started = new Intent[1];
        TestBackend.await(() -> {
            idle();
            // getNextStartedActivity consumes the intent, so it is kept as soon as one appears.
            started[0] = shadowOf(center).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void securityCenterOpensTheAuthenticatorScreenWithItsState() throws Exception {
        SecurityCenterActivity center = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Intent started = tapRow(center, R.id.rl_google_verification);
        assertEquals(GoogleVerificationActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the not-bound status sent for a fresh
        // account.
        assertEquals(TwofaRoutes.STATUS_NOT_BOUND, started.getIntExtra("status", -1));
    }

    @Test
    public void aPickedFriendIsBoundAsMasterAndThenUnbound() throws Exception {
        MasterAccountRoutes masters = backend.routes(MasterAccountRoutes.class);
        // Bob gets a master account with the e-mail and password typed on the screen below.
        masters.addAccount(bob, "bob", "bob@example.com", "secret");
        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        SecurityCenterActivity center = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, tapRow(center, R.id.rl_master_account_bind)).setup().get();
        idle();

        // the master is picked among the account's friends by name
        account.findViewById(R.id.tb_select_friend).performClick();
        // The picker is started for a result; its intent is taken from the shadow and built into a
        // real screen.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        SelectConsensusFriendActivity picker = Robolectric.buildActivity(SelectConsensusFriendActivity.class, pick).setup().get();
        ((SearchEditText) picker.findViewById(R.id.et_search_friend)).setText("bo");
        ListView friends = picker.findViewById(R.id.lv_consensus_friend);
        TestBackend.await(() -> {
            idle();
            return friends.getAdapter().getCount() == 1;
        });
        // Clicking position 0 picks the only match and finishes the picker with a result intent.
        friends.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        Fragment bind = account.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The picker and account screens are separate Robolectric builds, so the picker's result
        // is handed to the bind fragment by hand, with 11 as the request code.
        bind.onActivityResult(11, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ((EditText) account.findViewById(R.id.et_email)).setText("bob@example.com");
        ((EditText) account.findViewById(R.id.et_password)).setText("secret");
        account.findViewById(R.id.tv_get_email_verify_code).performClick();
        // The backend records the code it sends to alice, and the test types it back in as the
        // e-mailed code.
        TestBackend.await(() -> twofa.sentCode(alice) != null);
        ((EditText) account.findViewById(R.id.et_email_verify_code)).setText(twofa.sentCode(alice));
        ((EditText) account.findViewById(R.id.et_google_verify_code)).setText("000000");
        account.findViewById(R.id.tv_bind).performClick();
        // The wait ends once the backend reports alice's binding as bound.
        TestBackend.await(() -> Integer.valueOf(MasterAccountRoutes.STATUS_BOUND).equals(masters.bindingStatus(alice)));

        // once bound, the screen turns to unbinding, which takes a fresh e-mailed code
        TestBackend.await(() -> {
            // The switch to the unbind fragment can be delayed, so each poll moves the main
            // looper's clock forward 500 ms instead of only running the work that is due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return account.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof UnBindMasterAccountFragment;
        });
        account.findViewById(R.id.tv_unbind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The bind code is kept so the wait below can tell the newly sent unbind code apart from
        // it.
        String bindCode = twofa.sentCode(alice);
        dialog.findViewById(R.id.tv_get_code).performClick();
        TestBackend.await(() -> !bindCode.equals(twofa.sentCode(alice)));
        ((EditText) dialog.findViewById(R.id.et_email_verify_code)).setText(twofa.sentCode(alice));
        ((EditText) dialog.findViewById(R.id.et_google_verify_code)).setText("000000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming moves alice's binding to the unbinding state; the wait idles so the dialog's
        // request runs.
        TestBackend.await(() -> {
            idle();
            return Integer.valueOf(MasterAccountRoutes.STATUS_UNBINDING).equals(masters.bindingStatus(alice));
        });
    }

    @Test
    public void subAccountListNamesEachSubAccountByHandle() throws Exception {
        backend.routes(ChatRoutes.class).setHandle(bob, "bob_li");
        backend.routes(MasterAccountRoutes.class).addAccount(alice, "alice", "alice@example.com", "secret");
        // bob binds alice as his master from his phone
        backend.call(bob, "POST", "/self/secretcode", Collections.emptyMap());
        backend.call(bob, "POST", "/self/master/bind", java.util.Map.of("email", "alice@example.com", "password", "secret",
                "email_code", backend.routes(TwofaRoutes.class).sentCode(bob)));
        SecurityCenterActivity center = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, tapRow(center, R.id.rl_sub_account_list)).setup().get();
        // The list should name bob by his handle bob_li; the wait ends once that text appears
        // anywhere in the window.
        TestBackend.await(() -> TestBackend.findText(account.getWindow().getDecorView(), "bob_li") != null);
    }
}
