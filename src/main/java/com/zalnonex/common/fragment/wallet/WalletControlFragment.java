/*
 * Shows the actions available for one wallet passed in through newInstance. onCreateView hides or
 * shows each action row, together with its divider, from the wallet's is_recharge, is_ex_cash and
 * is_consensus flags and from whether its type is "HOT"; the bill row is never hidden. It then
 * binds click handlers and asks the server for extra menu entries for the wallet's type, shown in
 * a RecyclerView. Each click opens an activity with the wallet in a bundle under "wallet", stored
 * as the intent extra "wallet_bundle". The own-transfer row first fetches the wallet again by id,
 * so the next screen gets the server's copy.
 */
package com.zalnonex.common.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.acts.wallet.WalletBillActivity;
import com.zalnonex.common.acts.wallet.WalletChangeIntoActivity;
import com.zalnonex.common.acts.wallet.WalletChangeOutActivity;
import com.zalnonex.common.acts.wallet.WalletConsensusActivity;
import com.zalnonex.common.acts.wallet.WalletTransferSelfActivity;
import com.zalnonex.common.adapter.CoinMenuAdapter;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CoinFunctionMenuModel;
import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

import java.util.List;

public class WalletControlFragment extends BaseFragment<Object> implements View.OnClickListener {

    public static final String TAG = WalletControlFragment.class.getSimpleName();
    private LinearLayout changeIntoLayout;
    private LinearLayout changeOutLayout;
    private LinearLayout transferSelfLayout;
    private LinearLayout consensusLayout;
    private RelativeLayout billLayout;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    /**
     * Read from the arguments in onCreateView and forwarded unchanged by every click except a
     * successful own-transfer fetch.
     */
    private UserWalletModel wallet;
    private RecyclerView menuRecycler;

    public static WalletControlFragment newInstance(UserWalletModel wallet) {
        WalletControlFragment fragment = new WalletControlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", wallet);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_control, container, false);
        changeIntoLayout = (LinearLayout) view.findViewById(R.id.ll_wallet_change_into);
        changeOutLayout = (LinearLayout) view.findViewById(R.id.ll_wallet_change_out);
        transferSelfLayout = (LinearLayout) view.findViewById(R.id.ll_wallet_transfer_self);
        consensusLayout = (LinearLayout) view.findViewById(R.id.ll_wallet_consensus);
        billLayout = (RelativeLayout) view.findViewById(R.id.ll_wallet_bill);
        divider1 = view.findViewById(R.id.control_wallet_divider_1);
        divider2 = view.findViewById(R.id.control_wallet_divider_2);
        divider3 = view.findViewById(R.id.control_wallet_divider_3);
        divider4 = view.findViewById(R.id.control_wallet_divider_4);
        // Starts without a layout manager or adapter; loadMenu sets both only when entries arrive.
        menuRecycler = (RecyclerView) view.findViewById(R.id.coin_menu_recycler);
        wallet = this.getArguments().getParcelable("wallet");
        // Each row and its divider are switched together, so a hidden row leaves no stray divider.
        if (wallet.isIs_recharge()) {
            changeIntoLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        } else {
            changeIntoLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        if (wallet.isIs_ex_cash()) {
            changeOutLayout.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        } else {
            changeOutLayout.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        // Calling equalsIgnoreCase on the literal keeps a null type from throwing; such a wallet
        // simply hides the row.
        if ("HOT".equalsIgnoreCase(wallet.getType())) {
            transferSelfLayout.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
        } else {
            transferSelfLayout.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        }

        if (wallet.isIs_consensus()) {
            consensusLayout.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
        } else {
            consensusLayout.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        }
        // Rows hidden with GONE still get listeners, but gone views receive no clicks.
        bindClickListeners();
        loadMenu();
        return view;
    }

    private void loadMenu() {
        // The menu is fetched asynchronously by wallet type, tagged with requestTag like the other
        // requests here.
        WalletApi.getInstance().getCoinMenuTags(wallet.getType(), requestTag, new HttpCallback2<CoinFunctionMenuModel>() {
            @Override
            public void onFailure(int code, String message) {
                // The callback may arrive after the fragment is detached, when getContext is null.
                if (getContext() != null) {
                    showToast(WalletApi.getErrorMessage(code, getContext()));
                }
            }

            @Override
            public void onSuccessList(List<CoinFunctionMenuModel> models, String message) {
                // Stops before touching views if the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null or empty list leaves the recycler without an adapter, so nothing is
                // shown.
                if (models != null && models.size() > 0) {
                    menuRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    CoinMenuAdapter adapter = new CoinMenuAdapter(models, getActivity());
                    menuRecycler.setAdapter(adapter);
                }
            }
        });
    }

    private void bindClickListeners() {
        changeIntoLayout.setOnClickListener(this);
        changeOutLayout.setOnClickListener(this);
        transferSelfLayout.setOnClickListener(this);
        consensusLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wallet_change_into) {
            // The same two-level bundle shape is built for every target activity here.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(getContext(), WalletChangeIntoActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_wallet_change_out) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(getContext(), WalletChangeOutActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_wallet_transfer_self) {
            // Shown before the fetch; each callback below dismisses it.
            showProgressDialog(getString(R.string.personal_wallet_transfer_self_get_amount), false);
            WalletApi.getInstance().getWalletById(wallet.getWallet_id(), requestTag, new
                    HttpCallback<UserWalletModel>() {

                        @Override
                        public void onFailure(int code, String message) {
                            // On failure the transfer screen still opens, with the wallet from the
                            // arguments instead of a fetched copy.
                            showToast(R.string.secret_code_get_fail);
                            dismissProgressDialog();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("wallet", wallet);
                            intent.putExtra("wallet_bundle", bundle);
                            intent.setClass(getContext(), WalletTransferSelfActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onSuccess(UserWalletModel model, String message) {
                            showToast(R.string.secret_code_get_success);
                            dismissProgressDialog();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // A successful fetch passes the server's model, not the argument
                            // wallet.
                            bundle.putParcelable("wallet", model);
                            intent.putExtra("wallet_bundle", bundle);
                            intent.setClass(getContext(), WalletTransferSelfActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onSuccessList(List<UserWalletModel> list, String message) {
                            // A list result is accepted only with exactly one wallet: one element
                            // opens the screen with it, while an empty or null list, or two or
                            // more elements, toast failure and open nothing.
                            if (list != null && list.size() == 1) {
                                showToast(R.string.secret_code_get_success);
                                dismissProgressDialog();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("wallet", list.get(0));
                                intent.putExtra("wallet_bundle", bundle);
                                intent.setClass(getContext(), WalletTransferSelfActivity.class);
                                startActivity(intent);
                            } else {
                                showToast(R.string.secret_code_get_fail);
                                dismissProgressDialog();
                            }
                        }
                    });
        } else if (id == R.id.ll_wallet_bill) {
            // The bill row is always visible, so this branch can run for every wallet type.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(getContext(), WalletBillActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_wallet_consensus) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(getContext(), WalletConsensusActivity.class);
            startActivity(intent);
        }
    }
}
