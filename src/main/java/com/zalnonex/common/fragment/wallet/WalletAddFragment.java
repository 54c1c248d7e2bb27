/*
 * Lets the user pick one supported coin from the list passed as "AllSupportCoins". allCoins keeps
 * the full list, displayedCoins is the list the adapter shows, and selectedIndex points into
 * displayedCoins or is -1 for none. With an empty search the coins marked is_show are shown; a
 * keyword shows only coins whose id equals it, ignoring case, and that are marked is_searchable. A
 * row tap toggles a single selection, and each change pushes the toolbar title and the chosen coin
 * to the host, which must be an AddWalletActivity.
 */
package com.zalnonex.common.fragment.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.acts.wallet.AddWalletActivity;
import com.zalnonex.common.adapter.AddWalletRecyclerAdapter;
import com.zalnonex.common.listener.ViewActionListener;
import com.zalnonex.common.model.SupportCoinModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.usersearch.views.SearchEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WalletAddFragment extends BaseFragment<Object> implements ViewActionListener {
    public static final String TAG = WalletAddFragment.class.getSimpleName();
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView resultList;

    private AddWalletRecyclerAdapter adapter;
    private SearchEditText searchView;

    private AtomicInteger counter = new AtomicInteger(0);
    /**
     * Handed to the adapter and only ever refilled in place with clear and addAll, so the adapter
     * keeps seeing this same list.
     */
    private List<SupportCoinModel> displayedCoins = new ArrayList<>();

    /**
     * Position in displayedCoins, or -1. It is reset whenever displayedCoins is rebuilt, because
     * an old index would point at a different coin.
     */
    private int selectedIndex = -1;

    /**
     * Source for every rebuild of displayedCoins, refilled from the arguments on each
     * onCreateView.
     */
    private List<SupportCoinModel> allCoins = new ArrayList<>();
    private List<SupportCoinModel> spareCoins = new ArrayList<>();

    public static WalletAddFragment newInstance(ArrayList<SupportCoinModel> coins) {
        WalletAddFragment addFragment = new WalletAddFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("AllSupportCoins", coins);
        addFragment.setArguments(bundle);
        return addFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<SupportCoinModel> allSupportCoins = getArguments().getParcelableArrayList("AllSupportCoins");
        if (allSupportCoins != null) {
            allCoins.clear();
            allCoins.addAll(allSupportCoins);
            spareCoins.clear();
            // onCreateView can run again on the same instance with an old selection kept; its
            // select flag is cleared through the old list before that list is emptied.
            boolean hadSelection = selectedIndex != -1;
            if (hadSelection) {
                displayedCoins.get(selectedIndex).setSelect(false);
                selectedIndex = -1;
            }
            displayedCoins.clear();
            for (SupportCoinModel coin : allSupportCoins) {
                if (coin.isIs_show()) {
                    displayedCoins.add(coin);
                }
            }
            // The host is told the selection is gone only when there was one to drop.
            if (hadSelection) {
                updateTitle();
            }
        }
        View view = inflater.inflate(R.layout.fragment_wallet_add, container, false);
        resultList = (RecyclerView) view.findViewById(R.id.wallet_result);
        searchView = (SearchEditText) view.findViewById(R.id.search_wallet);
        setupSearch();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        adapter = new AddWalletRecyclerAdapter(getContext(), displayedCoins, this);
        resultList.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * params[0] is the tapped row's position in displayedCoins. With none selected it becomes the
     * selection. With another selected, e.g. row 2 selected and row 5 tapped, 2 is cleared and 5
     * set. Tapping the selected row again clears it back to -1.
     */
    @Override
    public void onPrimaryAction(View view, int action, int... params) {
        if (selectedIndex == -1) {
            selectedIndex = params[0];
            displayedCoins.get(selectedIndex).setSelect(true);
            adapter.notifyDataSetChanged();
        } else if (selectedIndex != params[0]) {
            displayedCoins.get(selectedIndex).setSelect(false);
            selectedIndex = params[0];
            displayedCoins.get(selectedIndex).setSelect(true);
            adapter.notifyDataSetChanged();
        } else {
            displayedCoins.get(selectedIndex).setSelect(false);
            adapter.notifyDataSetChanged();
            selectedIndex = -1;
        }
        updateTitle();
    }

    /**
     * Both casts throw ClassCastException if the host is not an AddWalletActivity, and getActivity
     * must be non-null, so this only works while attached.
     */
    void updateTitle() {
        if (selectedIndex != -1) {
            ((BaseActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.personal_wallet_add), (BaseActivity) getActivity());
            ((AddWalletActivity) getActivity()).setSelectedCoin(displayedCoins.get(selectedIndex));
        } else {
            ((BaseActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.personal_wallet_select), (BaseActivity) getActivity());
            ((AddWalletActivity) getActivity()).setSelectedCoin((SupportCoinModel) null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSecondaryAction(View view, int action, int... params) {

    }

    public void setupSearch() {
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Any edit drops the current selection, since the rebuild that follows changes row
                // positions.
                if (selectedIndex != -1) {
                    displayedCoins.get(selectedIndex).setSelect(false);
                    selectedIndex = -1;
                }
                if (keyword.length() > 0) {
                    List<SupportCoinModel> coinCopy = new ArrayList<>();
                    for (SupportCoinModel coinModel : allCoins) {
                        // Select flags are cleared on every coin in allCoins, not only the shown
                        // ones.
                        coinModel.setSelect(false);
                        // Exact match only: keyword "abc" matches id "ABC" but not "ABCD".
                        if (keyword.equalsIgnoreCase(coinModel.getId()) && coinModel.isIs_searchable()) {
                            coinCopy.add(coinModel);
                        }
                    }
                    displayedCoins.clear();
                    displayedCoins.addAll(coinCopy);
                } else {
                    // empty keyword: show the same coins as on first load
                    List<SupportCoinModel> coinCopy = new ArrayList<>();
                    for (SupportCoinModel coinModel : allCoins) {
                        coinModel.setSelect(false);
                        if (coinModel.isIs_show()) {
                            coinCopy.add(coinModel);
                        }
                    }
                    displayedCoins.clear();
                    displayedCoins.addAll(coinCopy);
                }
                adapter.notifyDataSetChanged();
                // selectedIndex is always -1 here, so this resets the title to the select prompt
                // and clears the host's coin.
                updateTitle();
            }
        });
    }
}
