package com.zalnonex.common.acts;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.AccountData;
import com.cydelor.model.otr.ClientId;
import com.cydelor.service.AccountManager;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.zalnonex.common.views.LogoutPasswordDialog;

import scala.Option;
import scala.concurrent.ExecutionContext;
import scala.runtime.AbstractPartialFunction;

/**
 * The accounts signed in on this device: tapping one makes it the active account (its session
 * becomes the one the app's requests carry) and closes the screen; deleting one, confirmed by its
 * password, removes this device's client from the account, its push registration and its local
 * data; the last row adds an account.
 */
public class AccountMgrActivity extends BaseActivity implements LogoutPasswordDialog.OnBtnClickListener {
    private AccountMgrAdp adapter;
    private AccountData selectedAccount;
    private int selectedPosition = -1;
    private LogoutPasswordDialog passwordDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_mgr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.rvAccounts);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountMgrAdp(this, new AccountMgrActivity$ItemClickListener(this));
        list.setAdapter(adapter);
    }

    public String logTag() {
        return "AccountMgrActivity";
    }

    public EventContext eventContext() {
        return this;
    }

    public AccountMgrAdp getAdapter() {
        return adapter;
    }

    /** The active account, once there is one. */
    public Signal<AccountData> currentAccount() {
        return ZMessagingGlobals.INSTANCE.accountsService().activeAccount().collect(new AbstractPartialFunction<Option<AccountData>, AccountData>() {
            @Override
            public boolean isDefinedAt(Option<AccountData> account) {
                return account.isDefined();
            }

            @Override
            public AccountData apply(Option<AccountData> account) {
                return account.get();
            }
        });
    }

    /** The password confirmed: the selected account is removed from this device through its own services. */
    @Override
    public void onBtnClick(String password) {
        ZMessagingGlobals.INSTANCE.accountsService().getServiceContext(selectedAccount.id())
                .flatMap(new AccountMgrActivity$$anonfun$onBtnClick$1(this, password, selectedAccount), ExecutionContext.Implicits$.MODULE$.global());
    }

    /** Drops the push registration of the account's client, on this device and on the backend. */
    public void deletePushRegid(Signal<Option<AccountManager>> accountManager, AccountData account) {
        Signal<Option<ClientId>> clientIdSignal = accountManager.flatMap(new AccountMgrActivity$$anonfun$3(this));
        clientIdSignal.head(logTag()).foreach(new AccountMgrActivity$$anonfun$deletePushRegid$1(this, account, clientIdSignal),
                ExecutionContext.Implicits$.MODULE$.global());
    }

    public AccountData getSelectedAccount() {
        return selectedAccount;
    }

    public void setSelectedAccount(AccountData account) {
        this.selectedAccount = account;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public LogoutPasswordDialog getPasswordDialog() {
        return passwordDialog;
    }

    public void setPasswordDialog(LogoutPasswordDialog dialog) {
        this.passwordDialog = dialog;
    }
}
