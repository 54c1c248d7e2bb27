/*
 * Tests the account management screen with both alice and bob signed in on the device. open()
 * starts AccountMgrActivity, waits until its list is loaded with alice's row bound, and resets
 * TestBackend's last tap. row() finds a row by the name in its account label. One test switches to
 * alice and checks that the service and UserUtils agree. The other deletes bob, first with a wrong
 * password and then with the right one, and checks each result on the server.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.UserId;
import com.cydelor.service.AccountsService;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** The accounts signed in on this device: switching the active one, deleting one with its password. */
@RunWith(RobolectricTestRunner.class)
public class AccountMgrActivityTest {
    /**
     * Rebuilt for each test by setUp. accounts is the global AccountsService that the screen also
     * uses.
     */
    private Backend backend;
    private ChatRoutes chat;
    private AccountsService accounts;
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        chat = backend.routes(ChatRoutes.class);
        alice = chat.addUser("alice", "pw-alice");
        bob = chat.addUser("bob", "pw-bob");
        accounts = ZMessagingGlobals.INSTANCE.accountsService();
        TestBackend.logIn("alice", "pw-alice");
        TestBackend.logIn("bob", "pw-bob");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Measures the list and lays it out on a 1000 by 2000 area so its rows exist as child views.
     * It returns the first row whose account label equals name, or null when no bound row matches.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvAccountName);
            if (label != null && name.equals(label.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private AccountMgrActivity open() throws Exception {
        AccountMgrActivity screen = Robolectric.buildActivity(AccountMgrActivity.class, new Intent()).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rvAccounts);
        // The wait needs three adapter items and alice's row present, so later row lookups do not
        // miss an unbound row.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3 && row(list, "alice") != null);
        // Resets TestBackend's record of the last tap, so only the test's own clicks follow.
        TestBackend.forgetLastTap();
        return screen;
    }

    @Test
    public void tappingAnotherAccountMakesItTheActiveOne() throws Exception {
        AccountMgrActivity screen = open();
        row(screen.findViewById(R.id.rvAccounts), "alice").findViewById(R.id.rlSwitchAccount).performClick();
        // Switching finishes the screen. After that, both the service's active account and the id
        // UserUtils reads for the screen must be alice.
        TestBackend.await(screen::isFinishing);
        assertEquals(alice, accounts.activeAccountId().currentValue("test").get().get().str());
        assertEquals(alice, UserUtils.getUserId(screen));
    }

    @Test
    public void deletingAnAccountNeedsItsPasswordThenRemovesThisDevicesClient() throws Exception {
        AccountMgrActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rvAccounts);
        row(list, "bob").findViewById(R.id.tvDeleteAccount).performClick();
        // The delete tap shows the password dialog at once, so the latest dialog is read without
        // waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("wrong");
        // A wrong password must bring up the remove-device error toast and leave bob's single
        // client on the server.
        dialog.findViewById(R.id.tv_confirm).performClick();
        String refused = screen.getString(R.string.otr__remove_device__error);
        TestBackend.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, chat.clientsOf(bob).size());

        ((EditText) dialog.findViewById(R.id.et_password)).setText("pw-bob");
        // The same dialog stays open after the refusal and is reused for the second try with bob's
        // real password.
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Each result of a successful delete is awaited separately: bob's client is gone from the
        // server, bob is gone from the accounts with managers, and the dialog is closed.
        TestBackend.await(() -> chat.clientsOf(bob).isEmpty());
        TestBackend.await(() -> !accounts.accountsWithManagers().currentValue("test").get().contains(new UserId(bob)));
        TestBackend.await(() -> !dialog.isShowing());
        // alice's client on this device must still be there, so the delete touched only bob.
        assertEquals(1, chat.clientsOf(alice).size());
    }
}
