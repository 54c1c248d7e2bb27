/*
 * Hosts one account screen picked by the "type" extra: 1 shows binding or unbinding of a master
 * account, and 2 shows the sub-account list. The activity observes a MasterAccountViewModel. Each
 * value set on it flows through onChanged and updateAccountInfo into showFragment, which swaps the
 * fragment in the content frame. The starting value comes from the "data" extra.
 */
package com.zalnonex.common.acts;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zalnonex.common.fragment.account.AbstractMasterAccountFragment;
import com.zalnonex.common.fragment.account.BindMasterAccountFragment;
import com.zalnonex.common.fragment.account.SubAccountListFragment;
import com.zalnonex.common.fragment.account.UnBindMasterAccountFragment;
import com.zalnonex.common.model.MasterAccountInfo;
import com.zalnonex.common.model.MasterAccountViewModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

public class AccountActivity extends BaseActivity implements Observer {
    /**
     * Screen kind, 1 or 2; any other value sets no title and shows no fragment.
     */
    private int accountType = 1;

    private MasterAccountViewModel viewModel;

    @Override
    public void onChanged(@Nullable Object o) {
        MasterAccountInfo account = (MasterAccountInfo) o;
        updateAccountInfo(account);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setToolbarNavigation((Toolbar) ViewFinder.findView(this, R.id.toolbar), this);

        this.viewModel = ViewModelProviders.of(this).get(MasterAccountViewModel.class);
        // The activity registers itself as observer before any value is set, so the setValue below
        // reaches onChanged. accountType is read before setValue because showFragment uses it.
        viewModel.observe(this, this);

        accountType = getIntent().getIntExtra("type", 1);
        MasterAccountInfo accountInfo = (MasterAccountInfo) getIntent().getSerializableExtra("data");

        if (accountType == 1) {
            setToolbarTitle(R.string.master_account_bind, this);
        } else if (accountType == 2) {
            setToolbarTitle(R.string.sub_account_list, this);
        }

        if (accountInfo != null) {
            viewModel.setValue(accountInfo);
        }
    }

    private void showFragment(int type, MasterAccountInfo data) {
        AbstractMasterAccountFragment fragment = null;
        // For type 1 the info must not be null: a master already present picks the unbind
        // fragment, and no master picks the bind one.
        if (type == 1) {
            if (data.getMaster() != null) {
                fragment = new UnBindMasterAccountFragment();
            } else {
                fragment = new BindMasterAccountFragment();
            }
        } else if (type == 2) {
            fragment = new SubAccountListFragment();
        }

        if (fragment != null) {
            // replace swaps out the fragment shown for an earlier value, so each new value redraws
            // the content frame.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.removeObserver(this);
    }

    public void updateAccountInfo(@Nullable MasterAccountInfo info) {
        showFragment(accountType, info);
    }
}
