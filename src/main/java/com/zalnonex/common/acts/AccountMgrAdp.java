/*
 * Adapts the accounts list, plus one trailing add row, to a RecyclerView. The list and the active
 * account are filled from outside through getAccounts and setCurrentAccount. The constructor
 * subscribes an AccountHandler to the active-account signal on the given event context. Item
 * count, view type and binding all derive from accounts.size(): positions below it are accounts,
 * and the single position at it is the add row.
 */
package com.zalnonex.common.acts;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.AccountData;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.EventContext;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The account manager's list: the accounts signed in on this device (reloaded whenever the active
 * account changes, see {@link AccountHandler}), the active one marked, and a last row that adds
 * an account.
 */
public class AccountMgrAdp extends RecyclerView.Adapter<AccountMgrVhNormal> {
    private final List<AccountData> accounts = new ArrayList<>();
    /**
     * Posts to the main thread's looper; handed out by getHandler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AccountItemClickCallback listener;
    private AccountData currentAccount;

    public AccountMgrAdp(EventContext eventContext, AccountItemClickCallback listener) {
        this.listener = listener;
        ZMessagingGlobals.INSTANCE.accountsService().activeAccount().foreach(new AccountHandler(this), eventContext);
    }

    public String logTag() {
        return "AccountMgrAdp";
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The list itself, not a copy: changing it changes the rows once the adapter rebinds.
     */
    public List<AccountData> getAccounts() {
        return accounts;
    }

    public void setCurrentAccount(AccountData account) {
        this.currentAccount = account;
    }

    @Override
    public int getItemViewType(int position) {
        // With two accounts, positions 0 and 1 are accounts and position 2 is the add row.
        return position < accounts.size() ? AccountItemType.INSTANCE.typeAccount() : AccountItemType.INSTANCE.typeAddAccount();
    }

    @Override
    public int getItemCount() {
        return accounts.size() + 1;
    }

    @NonNull
    @Override
    public AccountMgrVhNormal onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == AccountItemType.INSTANCE.typeAccount() ? R.layout.item_account_mgr : R.layout.item_account_mgr_add;
        return new AccountMgrVhNormal(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountMgrVhNormal holder, int position) {
        if (position < accounts.size()) {
            AccountData account = accounts.get(position);
            // The active row is matched by id, so a different AccountData object for the same
            // account still counts; with no current account, no row is marked.
            holder.bind(account, position, currentAccount != null && currentAccount.id().equals(account.id()), listener);
        } else {
            holder.bind(null, position, false, listener);
        }
    }
}
