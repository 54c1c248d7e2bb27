/*
 * Lists the user's active wallets. onCreateView takes the "userWallets" list from its arguments,
 * narrows it with WalletApi.filterActiveWallets and shows it in a vertical RecyclerView with a
 * full-width custom divider. The adapter reports back through ViewActionListener: a primary action
 * opens a progress dialog, and a secondary action closes it and redraws the list.
 */
package com.zalnonex.common.fragment.wallet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.adapter.WalletRecyclerAdapter;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener.ViewActionListener;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.views.DividerListItemDecoration;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

import java.util.ArrayList;

public class WalletAccountFragment extends BaseFragment<Object> implements View.OnClickListener, ViewActionListener {

    public static final String TAG = "WalletAccountFragment";
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private WalletRecyclerAdapter adapter;
    /**
     * The same list object is given to the adapter, so notifyDataSetChanged redraws from it.
     */
    private ArrayList<UserWalletModel> wallets;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        wallets = getArguments().getParcelableArrayList("userWallets");
        // The cast needs filterActiveWallets to return an ArrayList; any other list type throws
        // ClassCastException here.
        wallets = (ArrayList<UserWalletModel>) WalletApi.getInstance().filterActiveWallets(wallets);
        View view = inflater.inflate(R.layout.fragment_wallet_account, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.wallet_account_recycler);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WalletRecyclerAdapter(getContext(), wallets, this);
        recyclerView.setAdapter(adapter);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.wallet_account_custom_divider);
        // The divider's width is the screen width in pixels and its height is the drawable's
        // intrinsic height.
        recyclerView.addItemDecoration(new DividerListItemDecoration(DividerItemDecoration.VERTICAL, divider,
                getResources().getDisplayMetrics().widthPixels, divider.getIntrinsicHeight(), false));
        return view;
    }

    @Override
    public void onPrimaryAction(View view, int action, int... params) {
        // The action code and params are ignored, so any primary action shows the same dialog.
        showProgressDialog(getResources().getString(R.string.personal_wallet_being_delete), false);
    }

    @Override
    public void onSecondaryAction(View view, int action, int... params) {
        // Closes the dialog opened in onPrimaryAction and rebinds every row.
        dismissProgressDialog();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
