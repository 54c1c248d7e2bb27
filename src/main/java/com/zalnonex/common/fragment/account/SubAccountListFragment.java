/*
 * Lists the shared account's sub-accounts in a vertical RecyclerView, showing an empty layout when
 * there are none.
 */
package com.zalnonex.common.fragment.account;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.adapter.SubAccountAdapter;
import com.zalnonex.common.model.AccountInfo;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

public class SubAccountListFragment extends AbstractMasterAccountFragment {

    private RecyclerView accountList;
    private SubAccountAdapter subAccountAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initView(View view) {
        accountList = (RecyclerView) findView(R.id.recyclerView);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // With no shared account, the list gets no layout manager or adapter; this code uses
        // accountList, so initView must have run first.
        if(accountInfo != null){
            List<AccountInfo> list = accountInfo.getSlave();
            // A missing slave list becomes empty so the adapter can show its empty view.
            if(list == null){
                list = new ArrayList<>();
            }
            accountList.setLayoutManager(new LinearLayoutManager(getContext()));
            subAccountAdapter = new SubAccountAdapter(list);
            subAccountAdapter.setEmptyView(R.layout.empty_account_layout, accountList);
            accountList.setAdapter(subAccountAdapter);
        }
    }
}
