/*
 * Shows the user's joined communities in a list that can be swapped for keyword search results,
 * and keeps the chosen community in step with the rest of the app through RxBus. A fetch by rank
 * fills joinedCommunities, pages in blocks of ten through load more, and caches each first page
 * per user; a failed fetch falls back to that cache. The adapter is given only the two list
 * fields, and the code tells which view is showing by comparing adapter.getData() to them by
 * reference. MediaInfo bus events add, update, remove or rename communities, and selection changes
 * go out as PublishDraft events. Pin, unpin and quit actions go through lazily built confirmation
 * dialogs that share clickedPosition.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.QueryJoinedParam;
import com.zalnonex.common.httpapi.param.QueryListParam;
import com.zalnonex.common.httpapi.param.QuitCommunityParam;
import com.zalnonex.common.httpapi.param.SettingCommunityTopParam;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.model.circle.CommunityListModel;
import com.zalnonex.common.model.circle.SettingCommunityModel;
import com.zalnonex.common.utils.CacheUtils;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.entity.AccountHolder;
import com.picture.entity.MediaInfo;
import com.picture.entity.PublishDraft;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.community.adapter.CommunityAdapter;
import com.cydelor.zclient.pages.main.circle.community.view.CommunityLoadMoreView;
import com.cydelor.zclient.pages.main.circle.community.view.QuitCommunityCancelDialog;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.UserUtils;
import com.cydelor.zclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class CommunityFragment extends BaseFragment<Object> {

    public static final String TAG = "CommunityFragment";
    private RecyclerView recyclerView;
    private CommunityAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private View emptyView;
    private TypefaceTextView manageButton;
    /**
     * Keyword search results. While the search box has text the adapter shows this exact list
     * instance, so clearing or filling it in place changes what is on screen.
     */
    private List<CommunityListModel.CommunityModel> searchResults = new ArrayList<>();
    /**
     * Joined communities, kept sorted by top and then rank. This instance is the adapter's data
     * when the search box is empty, and it mirrors what is cached per user.
     */
    private List<CommunityListModel.CommunityModel> joinedCommunities = new ArrayList<>();
    /**
     * Id of the chosen community. A value of 0 means none is chosen, and updateSelection then
     * picks the first joined entry.
     */
    private long selectedCommunityId = 0;
    /**
     * Each of these four dialogs is built on first use and then reused. Its listener reads
     * clickedPosition at confirm time, so the position from the most recent show call wins.
     */
    private QuitCommunityCancelDialog quitDialog;
    private QuitCommunityCancelDialog topDialog;
    private QuitCommunityCancelDialog cancelTopDialog;
    private QuitCommunityCancelDialog lordDialog;
    /**
     * Adapter position of the row whose dialog is open. The quit, pin and unpin flows and their
     * HTTP callbacks all index adapter.getData() with it after the request returns.
     */
    private int clickedPosition;
    private EditText searchInput;
    /**
     * User id captured at creation. switchAccount compares incoming accounts against it to decide
     * whether to reload.
     */
    private String currentUserId;

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second registration if onCreate runs again on the same instance.
        // onDestroy undoes this registration.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        currentUserId = UserUtils.getUserId(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept, so either fetch can attach it to the adapter when a
        // result comes back empty.
        emptyView = inflater.inflate(R.layout.circle_empty_view, null, false);
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        //社区列表
        recyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.recycleList);
        manageButton = (TypefaceTextView) ViewFinder.findView(rootView, R.id.manage);

        //打开社区发现页面
        ViewFinder.findView(rootView, R.id.discovery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), DiscoveryCommunityActivity.class));
            }
        });

        //搜索栏
        searchInput = (EditText) ViewFinder.findView(rootView, R.id.search);

        // The first tap only turns the cursor on; later taps leave it visible.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过显示光标 来响应第一次点击事件
                if (!searchInput.isCursorVisible()) {
                    searchInput.setCursorVisible(true);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard search action and IME_NULL, which the Enter key reports. A
                // keyword that is blank after trimming falls through and returns false, so the
                // editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String keyword = searchInput.getText().toString().trim();
                    if (!StringUtils.isEmpty(keyword)) {
                        // Passing false makes this a fresh search that replaces searchResults.
                        searchCommunities(keyword, false);
                        return true;
                    }
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any text switches the adapter to an emptied searchResults until a search is
                // submitted. The reference check stops the list from being reset on every
                // keystroke after the first.
                int length = editable.length();
                if (length > 0) {
                    if (adapter.getData() != searchResults) {
                        searchResults.clear();
                        adapter.setNewData(searchResults);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Deleting back to zero length shows joinedCommunities again without
                    // refetching it.
                    if (adapter.getData() != joinedCommunities) {
                        adapter.setNewData(joinedCommunities);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getData().size() == 0) return; //如果没有加入公社，则不能进行管理操作
                // The label names what the next tap will do. Leaving edit mode restores the manage
                // text, and entering it shows the complete text; edit mode flips after the label
                // is set.
                if (adapter.isEditMode()) {
                    manageButton.setText(getContext().getResources().getString(R.string.manager));
                } else {
                    manageButton.setText(getContext().getResources().getString(R.string.complete));
                }
                adapter.toggleEditMode();
            }
        });

        //设置适配器
        adapter = new CommunityAdapter(joinedCommunities);
        // The adapter starts on joinedCommunities by reference, and every later identity check
        // relies on that.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CommunityLoadMoreView());
        // Load more stays off until a fetch returns a page of exactly ten items.
        adapter.setEnableLoadMore(false);

        //下拉刷新组件
        swipeRefresh = (SwipeRefreshLayout) ViewFinder.findView(rootView, R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                if (adapter.getData() == joinedCommunities) {
                    // In the joined view the list is cleared and the first page refetched. In the
                    // search view the current keyword is rerun as a fresh search.
                    joinedCommunities.clear();
                    adapter.notifyDataSetChanged();
                    fetchCommunityList();
                } else {
                    searchResults.clear();
                    String keyword = searchInput.getText().toString().trim();
                    searchCommunities(keyword, false);
                }
            }
        });

        // Listeners are bound only after the adapter exists, because they are attached to it.
        bindAdapterListeners();
    }

    //监听社区消息
    @Subscribe(thread = ThreadMode.MAIN)
    public void refreshCommunity(MediaInfo mediaInfo) {
        // The count field selects the action: 0 adds, 1 updates by id, 2 adds and selects when it
        // is the only entry, 3 removes, and 4 renames the owner. Any other value is ignored.
        switch (mediaInfo.getCount()) {
            case 0:
                addCommunity(mediaInfo);
                break;
            case 1:
                updateCommunity(mediaInfo);
                break;
            case 2:
                addAndSelectCommunity(mediaInfo);
                break;
            case 3:
                removeCommunityEvent(mediaInfo);
                break;
            case 4:
                updateOwner(mediaInfo);
            default:
                break;
        }
    }

    //监听账户切换事件
    @Subscribe(thread = ThreadMode.MAIN)
    public void switchAccount(AccountHolder account) {
        // Reloads only when the new account id differs from the stored one; a null stored id skips
        // the reload. Resetting the selection to 0 lets updateSelection pick the first community
        // of the new list.
        if (currentUserId != null && !account.getAccount().id().str().equals(currentUserId)) {
            joinedCommunities.clear();
            searchResults.clear();
            adapter.notifyDataSetChanged();
            selectedCommunityId = 0;
            currentUserId = account.getAccount().id().str();
            fetchCommunityList();
        }

    }

    //同步群主信息
    private void updateOwner(MediaInfo mediaInfo) {
        // Writes the owner name to the joined entry with a matching id. In the search view the
        // search entry is patched too. Only the list on screen gets a row redraw, at that list's
        // own index.
        if (adapter.getData() == joinedCommunities) {
            for (int i = 0; i < joinedCommunities.size(); i++) {
                if (joinedCommunities.get(i).getId() == mediaInfo.getId()) {
                    joinedCommunities.get(i).setOwner(mediaInfo.getName());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < joinedCommunities.size(); i++) {
                if (joinedCommunities.get(i).getId() == mediaInfo.getId()) {
                    joinedCommunities.get(i).setOwner(mediaInfo.getName());
                    break;
                }
            }
            for (int i = 0; i < searchResults.size(); i++) {
                if (searchResults.get(i).getId() == mediaInfo.getId()) {
                    searchResults.get(i).setOwner(mediaInfo.getName());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

        }
    }

    /**
     * Builds a model from MediaInfo fields. Duration is narrowed to int for rank, height becomes
     * top, width the benefits count, url the intro, type the member count and title the name. The
     * entry is appended and the list resorted, so its final position depends on its top and rank.
     */
    private void addCommunity(MediaInfo mediaInfo) {
        //添加社区
        CommunityListModel communityListModel = new CommunityListModel();
        CommunityListModel.CommunityModel communityModel = communityListModel.new CommunityModel();
        communityModel.setId(mediaInfo.getId());
        communityModel.setRank((int) mediaInfo.getDuration());
        communityModel.setTop(mediaInfo.getHeight());
        communityModel.setSelected(false);
        communityModel.setAvatar(mediaInfo.getThumbnail());
        communityModel.setBenefits_num(mediaInfo.getWidth());
        communityModel.setIntro(mediaInfo.getUrl());
        communityModel.setMembers_num(mediaInfo.getType());
        communityModel.setMoments_num(mediaInfo.getMomentsNum());
        communityModel.setName(mediaInfo.getTitle());
        joinedCommunities.add(communityModel);
        sortCommunities(joinedCommunities);
        //尚未选中社区时，选中新加入的社区
        if(selectedCommunityId == 0){
            selectedCommunityId = communityModel.getId();
        }
        // Marks the selected id across the joined list, then redraws whichever list the adapter
        // shows.
        updateSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the same MediaInfo fields onto the first joined entry with a matching id. It does not
     * resort the list, change the selected flag or touch searchResults, but the adapter redraws
     * whatever list it shows.
     */
    private void updateCommunity(MediaInfo mediaInfo) {
        for (int i = 0; i < joinedCommunities.size(); i++) {
            if (mediaInfo.getId() == joinedCommunities.get(i).getId()) {
                CommunityListModel.CommunityModel temp = joinedCommunities.get(i);
                temp.setId(mediaInfo.getId());
                temp.setRank((int) mediaInfo.getDuration());
                temp.setTop(mediaInfo.getHeight());
                temp.setAvatar(mediaInfo.getThumbnail());
                temp.setBenefits_num(mediaInfo.getWidth());
                temp.setIntro(mediaInfo.getUrl());
                temp.setMembers_num(mediaInfo.getType());
                temp.setMoments_num(mediaInfo.getMomentsNum());
                temp.setName(mediaInfo.getTitle());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same field mapping as addCommunity. Only when the joined list now holds a single
     * entry is that entry marked and posted as selected, with operation 1 and no fragment change.
     */
    private void addAndSelectCommunity(MediaInfo mediaInfo) {
        //添加社区
        CommunityListModel communityListModel = new CommunityListModel();
        CommunityListModel.CommunityModel communityModel = communityListModel.new CommunityModel();
        communityModel.setId(mediaInfo.getId());
        communityModel.setRank((int) mediaInfo.getDuration());
        communityModel.setTop(mediaInfo.getHeight());
        communityModel.setSelected(false);
        communityModel.setAvatar(mediaInfo.getThumbnail());
        communityModel.setBenefits_num(mediaInfo.getWidth());
        communityModel.setIntro(mediaInfo.getUrl());
        communityModel.setMembers_num(mediaInfo.getType());
        communityModel.setMoments_num(mediaInfo.getMomentsNum());
        communityModel.setName(mediaInfo.getTitle());
        joinedCommunities.add(communityModel);
        sortCommunities(joinedCommunities);
        //默认选中第一个社区
        if (joinedCommunities.size() == 1) {
            joinedCommunities.get(0).setSelected(true);
            selectCommunity(0, false, 1);
        }
        // The redraw is skipped while search results are on screen.
        if (adapter.getData() == joinedCommunities) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Removes the first joined entry with the event id. If it was the selected one, the new first
     * entry becomes selected. When the list ends up empty, selectedCommunityId keeps the removed
     * id.
     */
    private void removeCommunityEvent(MediaInfo mediaInfo) {
        for (int i = 0; i < joinedCommunities.size(); i++) {
            if (mediaInfo.getId() == joinedCommunities.get(i).getId()) {
                joinedCommunities.remove(i);
                break;
            }
        }
        //如果处于选中状态，重新选中第一个社区
        if (selectedCommunityId == mediaInfo.getId()) {
            if (joinedCommunities.size() > 0) {
                joinedCommunities.get(0).setSelected(true);
                if (adapter.getData() == joinedCommunities) adapter.notifyItemChanged(0);
                selectedCommunityId = joinedCommunities.get(0).getId();
            }
        }
        if (adapter.getData() == joinedCommunities) adapter.notifyDataSetChanged();
    }

    /**
     * Position -1 broadcasts a cleared selection. Any other position makes the id at that adapter
     * position the selection and posts its model. The operation value travels as the event's
     * version; the selected flags on the models are not changed here.
     */
    private void selectCommunity(int position, boolean changeFragment, int operation) {
        if (position == -1) {
            clearSelection();
        } else {
            selectedCommunityId = adapter.getData().get(position).getId();
            postCommunityEvent(adapter.getData().get(position), changeFragment, operation);
        }
    }

    /**
     * Tells bus listeners that nothing is selected, using id -1, version -1 and no fragment
     * switch. selectedCommunityId is left unchanged.
     */
    private void clearSelection() {
        PublishDraft publishDraft = new PublishDraft();
        publishDraft.setId(-1L);
        publishDraft.setVersion(-1);
        publishDraft.setChangeFragment(false);
        RxBus.getInstance().post(publishDraft);
    }

    private void bindAdapterListeners() {

        //设置适配器事件监听器
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                // Taps that ClickUtils judges to fall within 500 ms of the previous one are
                // dropped.
                if (ClickUtils.isFastClick(500)) return; //防止快速点击
                CommunityAdapter communityAdapter = (CommunityAdapter) ada;
                if (communityAdapter.isEditMode()) return; //编辑状态下忽略点击
                CommunityListModel.CommunityModel communityModel = communityAdapter.getData().get(position);
                //选中社区
                if (selectedCommunityId == communityModel.getId()) {
                    selectCommunity(position, true, 0);
                } else {
                    selectCommunity(position, true, 1);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter ada, View view, int position) {
                if (ClickUtils.isFastClick(500)) return;
                // The model comes from the adapter's current list, so the position indexes
                // whichever of the joined or search lists is showing.
                CommunityListModel.CommunityModel communityModel = (CommunityListModel.CommunityModel) ada.getData().get(position);
                int viewId = view.getId();
                if (viewId == R.id.right_icon) {
                    // A top value of 1 opens the cancel-top dialog; any other value opens the top
                    // dialog.
                    if (communityModel.getTop() == 1) {
                        showCancelTopDialog(position);
                    } else {
                        showTopDialog(position);
                    }
                } else if (viewId == R.id.delete) {
                    showQuitDialog(position);
                }

            }
        });
        // Load more pages the list on screen: the joined list by rank, or the current keyword with
        // loadMore set to true.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                      @Override
                      public void onLoadMoreRequested() {
                          if (adapter.getData() == joinedCommunities) {
                              loadMore();
                          } else {
                              String keyword = searchInput.getText().toString().trim();
                              searchCommunities(keyword, true);
                          }
                      }
                  },
                recyclerView
        );
        // Load more is switched off again after the listener is set. The fetch callbacks turn it
        // back on when a page of ten arrives.
        adapter.setEnableLoadMore(false);

    }

    public void showQuitDialog(int position) {
        // Stored before the dialog is shown, because its confirm handler reads the position from
        // this field.
        clickedPosition = position;
        if (quitDialog == null) {
            String title = getResources().getString(R.string.quit_this_community);
            String cancel = getResources().getString(R.string.cancel);
            String ok = getResources().getString(R.string.confirm);
            quitDialog = new QuitCommunityCancelDialog(title, cancel, ok, getActivity(), new QuitCommunityCancelDialog.OnDialogClickListener() {

                @Override
                public void onCancel() {
                    quitDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // An empty user id, or a user who owns the community, gets the owner notice
                    // instead of a quit request. Only in that branch is the quit dialog dismissed
                    // here; otherwise quitCommunity's onComplete closes it.
                    String userId = UserUtils.getUserId(getContext(), "");
                    CommunityListModel.CommunityModel communityModel = adapter.getData().get(clickedPosition);
                    if (StringUtils.isEmpty(userId) || userId.equals(communityModel.getOwner())) { //群主不能退出
                        quitDialog.dismiss();
                        showLordDialog();
                    } else {
                        quitCommunity(clickedPosition);
                    }
                }

            }, true);
        }
        quitDialog.show();
    }

    //提示群主不能退出公社
    private void showLordDialog() {
        // This notice only informs: both buttons just dismiss it. Unlike the other three dialogs,
        // it passes false as the last constructor argument.
        if (lordDialog == null) {
            String title = getResources().getString(R.string.lord_can_not_quit_community);
            String cancel = getResources().getString(R.string.cancel);
            String ok = getResources().getString(R.string.confirm);
            lordDialog = new QuitCommunityCancelDialog(title, cancel, ok, getActivity(), new QuitCommunityCancelDialog.OnDialogClickListener() {

                @Override
                public void onCancel() {
                    lordDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    lordDialog.dismiss();
                }
            }, false);
        }
        lordDialog.show();
    }

    public void showCancelTopDialog(int position) {
        this.clickedPosition = position;
        if (cancelTopDialog == null) {
            String title = getResources().getString(R.string.cancel_topping_community);
            String cancel = getResources().getString(R.string.cancel);
            String ok = getResources().getString(R.string.confirm);
            cancelTopDialog = new QuitCommunityCancelDialog(title, cancel, ok, getActivity(), new QuitCommunityCancelDialog.OnDialogClickListener() {

                @Override
                public void onCancel() {
                    cancelTopDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Reads the row at confirm time. The dialog stays open until the request's
                    // onComplete dismisses it.
                    CommunityListModel.CommunityModel communityModel = adapter.getData().get(clickedPosition);
                    setCommunityTop(false, communityModel);
                }

            }, true);
        }
        cancelTopDialog.show();
    }

    public void showTopDialog(int position) {
        this.clickedPosition = position;
        if (topDialog == null) {
            String title = getResources().getString(R.string.topping_community);
            String cancel = getResources().getString(R.string.cancel);
            String ok = getResources().getString(R.string.confirm);
            topDialog = new QuitCommunityCancelDialog(title, cancel, ok, getActivity(), new QuitCommunityCancelDialog.OnDialogClickListener() {

                @Override
                public void onCancel() {
                    topDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    CommunityListModel.CommunityModel communityModel = adapter.getData().get(clickedPosition);
                    setCommunityTop(true, communityModel);
                }

            }, true);
        }
        topDialog.show();
    }

    /**
     * Requests the next page of joined communities after the last loaded one, keyed by its rank
     * and top. An empty list, or a last entry with rank 0, ends paging without a request. New
     * items are appended without resorting, then the selection is reapplied.
     */
    private void loadMore() {
        if (!isAdded()) return;
        QueryListParam queryListParam = new QueryListParam().setUserId(UserUtils.getUserId(getContext(), ""));
        if (joinedCommunities.size() <= 0) {
            adapter.loadMoreEnd(true);
            return;
        }
        // 没有更多数据，不再加载
        if (joinedCommunities.get(joinedCommunities.size() - 1).getRank() == 0) {
            adapter.loadMoreEnd(true);
            return;
        }
        queryListParam.setRank(joinedCommunities.get(joinedCommunities.size() - 1).getRank())
                .setTop(joinedCommunities.get(joinedCommunities.size() - 1).getTop())
                .setLoadMore("1");

        CircleApi.getInstance().queryCommunityListByRank(queryListParam, requestTag, new HttpCallback<CommunityListModel>() {
            @Override
            public void onSuccess(CommunityListModel result, String msg) {
                if (!isAdded()) return;
                adapter.loadMoreComplete();
                // A page of exactly ten keeps load more on, and anything shorter ends it. For
                // example, 10 items enable another load, while 7 items call loadMoreEnd and still
                // get appended.
                if (result != null && result.getCommunityModelList().size() == 10) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.loadMoreEnd();
                }
                if (result != null) joinedCommunities.addAll(result.getCommunityModelList());
                // If nothing is selected yet, this picks the first item, and the list is non-empty
                // here because of the early return.
                updateSelection();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessList(List<CommunityListModel> result, String msg) {

            }

            @Override
            public void onComplete() {
                if (!isAdded()) return;
                // Also stops a pull-to-refresh spinner that may still be showing.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (!isAdded()) return;
                adapter.loadMoreFail();
            }
        });
    }

    private void fetchCommunityList() {
        // Returns early only when the fragment is both not added and without an activity; either
        // condition alone still proceeds.
        if (!isAdded() && getActivity() == null) return;
        swipeRefresh.setRefreshing(true);
        QueryListParam queryListParam = new QueryListParam().setUserId(UserUtils.getUserId(getContext(), ""));

        CircleApi.getInstance().queryCommunityListByRank(queryListParam, requestTag, new HttpCallback<CommunityListModel>() {
            @Override
            public void onSuccess(CommunityListModel result, String msg) {
                if (!isAdded()) return;
                if (getActivity() == null) return;
                adapter.loadMoreComplete();
                // A non-empty first page replaces joinedCommunities and is cached. An empty or
                // missing list removes the cache entry and shows the empty view, leaving
                // joinedCommunities as it was.
                if (result != null && result.getCommunityModelList() != null && result.getCommunityModelList().size() > 0) {
                    joinedCommunities.clear();
                    joinedCommunities.addAll(result.getCommunityModelList());

                    // Exactly ten items means more may exist, so load more is enabled; any other
                    // count calls loadMoreEnd.
                    if (result.getCommunityModelList().size() == 10) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreEnd();
                    }
                    updateSelection();
                    // setNewData also switches the adapter back to the joined list if search
                    // results were showing.
                    adapter.setNewData(joinedCommunities);
                    //缓存到本地
                    CacheUtils.getInstance(ZApplication.getInstance()).remove(UserUtils.getUserId(getActivity()) + "joined_community");
                    // The key is the user id plus a fixed suffix, and the old entry is removed
                    // before the new result is stored.
                    CacheUtils.getInstance(ZApplication.getInstance()).put(UserUtils.getUserId(getActivity()) + "joined_community", result);
                } else {
                    CacheUtils.getInstance(ZApplication.getInstance()).remove(UserUtils.getUserId(getActivity()) + "joined_community");
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onSuccessList(List<CommunityListModel> result, String msg) {

            }

            @Override
            public void onComplete() {
                if (!isAdded()) return;
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Any failure falls back to the cached copy of the last non-empty first page.
                loadCachedCommunities();
            }
        });
    }

    /**
     * Replaces joinedCommunities with the cached list for the current user, or leaves it empty
     * when nothing is cached. It changes neither the selection nor the load-more state.
     */
    private void loadCachedCommunities() {
        if (!isAdded()) return;
        if (getActivity() != null) {
            joinedCommunities.clear();
            // The key is built the same way fetchCommunityList writes it: user id followed by the
            // same suffix.
            CommunityListModel data = (CommunityListModel) CacheUtils.getInstance(ZApplication.getInstance())
                    .getObject(UserUtils.getUserId(Objects.requireNonNull(context)) + "joined_community");
            if (data != null && data.getCommunityModelList() != null && data.getCommunityModelList().size() > 0) {
                joinedCommunities.addAll(data.getCommunityModelList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies community fields into a PublishDraft for the bus. Avatar goes to url, member count to
     * type, name to title, publish permit to duration, join time to timestamp, owner to thumbUrl,
     * and the operation to version.
     */
    private void postCommunityEvent(CommunityListModel.CommunityModel communityModel, boolean changeFragment, int operation) {
        PublishDraft publishDraft = new PublishDraft();
        publishDraft.setId(communityModel.getId());
        publishDraft.setUrl(communityModel.getAvatar());
        publishDraft.setBenefitsNum(communityModel.getBenefits_num());
        publishDraft.setType(communityModel.getMembers_num());
        publishDraft.setTitle(communityModel.getName());
        publishDraft.setDuration(communityModel.getPublish_permit());
        publishDraft.setTimestamp(communityModel.getJoin_time());
        publishDraft.setVersion(operation);
        publishDraft.setThumbUrl(communityModel.getOwner());
        publishDraft.setChangeFragment(changeFragment);
        //发送事件消息
        RxBus.getInstance().post(publishDraft);
        // When changeFragment is set, the parent fragment is cast to CommunityActionListener and
        // told to close the community view.
        if (changeFragment) {
            ((CommunityActionListener) getParentFragment()).closeCommunity();
        }
    }

    /**
     * With a selected id, marks exactly the entries with that id. With none (0), it clears every
     * mark and selects the first entry, so joinedCommunities must be non-empty in that case.
     */
    private void updateSelection() {
        //更新选择状态
        if (selectedCommunityId != 0) {
            for (CommunityListModel.CommunityModel communityModel : joinedCommunities) {
                if (selectedCommunityId == communityModel.getId()) {
                    communityModel.setSelected(true);
                } else {
                    communityModel.setSelected(false);
                }
            }
        } else {//默认选择第一个公社
            for (CommunityListModel.CommunityModel communityModel : joinedCommunities) {
                communityModel.setSelected(false);
            }
            joinedCommunities.get(0).setSelected(true);
            selectedCommunityId = joinedCommunities.get(0).getId();
        }

    }

    /**
     * Sorts descending by top, then descending by rank within equal top. For example, entries with
     * (top, rank) of (0,9), (1,5) and (0,3) end up ordered (1,5), (0,9), (0,3).
     */
    private void sortCommunities(List<CommunityListModel.CommunityModel> allCommunities) {
        Collections.sort(allCommunities, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                CommunityListModel.CommunityModel o1 = (CommunityListModel.CommunityModel) o;
                CommunityListModel.CommunityModel o2 = (CommunityListModel.CommunityModel) t1;
                if (o2.getTop() == o1.getTop()) {
                    return (int) (o2.getRank() - o1.getRank());
                }
                return o2.getTop() - o1.getTop();
            }
        });
    }

    /**
     * Sends the quit request for the row at the given position. The callback reads the adapter row
     * at clickedPosition again, so it depends on the list not shifting while the request is in
     * flight.
     */
    private void quitCommunity(int position) {
        clickedPosition = position;
        long communityId = adapter.getData().get(clickedPosition).getId();
        QuitCommunityParam quitCommunityParam = new QuitCommunityParam().setUserId(UserUtils.getUserId(getContext(), "")).setCommunityId(communityId);
        CircleApi.getInstance().quitCommunity(quitCommunityParam, requestTag, new HttpCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result, String msg) {
                if (!isAdded()) return;
                // The cache entry for this community is keyed by the user id followed by the
                // community id.
                CommunityListModel.CommunityModel communityModel = adapter.getData().get(clickedPosition);
                //删除该社区的本地缓存
                CacheUtils.getInstance(ZApplication.getInstance())
                        .remove(UserUtils.getUserId(Objects.requireNonNull(context)) + adapter.getData().get(clickedPosition).getId());
                if (selectedCommunityId == communityModel.getId()) {//退出的是当前选中的社区
                    removeAndReselect(communityModel);
                    // After removeAndReselect has picked a new selection, the quit is broadcast
                    // with version 2, the community id and its owner.
                    PublishDraft publishDraft2 = new PublishDraft();
                    publishDraft2.setVersion(2);
                    publishDraft2.setId(communityModel.getId());
                    publishDraft2.setThumbUrl(communityModel.getOwner());
                    RxBus.getInstance().post(publishDraft2);
                } else {
                    //当前显示搜索结果时，同步从已加入列表删除
                    if (adapter.getData() != joinedCommunities) {
                        deleteCommunity(adapter.getData().get(clickedPosition));
                    }
                    // adapter.remove drops the row from whichever list is displayed and updates
                    // the view.
                    adapter.remove(clickedPosition);
                }
            }

            @Override
            public void onSuccessList(List<BaseModel> result, String msg) {

            }

            @Override
            public void onComplete() {
                if (!isAdded()) return;
                // The quit dialog closes after either success or failure.
                quitDialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (!isAdded()) return;
                if (!handleErrorCode(errorCode)) {
                    // Errors that handleErrorCode does not handle are shown as a toast.
                    showToast(errorMsg);
                }
            }
        });
    }

    /**
     * Clears the selection and removes the community from joinedCommunities; in the search view it
     * is also removed from searchResults through the adapter. The first remaining joined entry
     * then becomes selected. If none remain and the joined list is showing, a fresh fetch runs.
     */
    private void removeAndReselect(CommunityListModel.CommunityModel communityModel) {
        selectedCommunityId = 0;
        //删除社群
        if (adapter.getData() == searchResults) {
            //将这个社区从joinedCommunities移除,再从searchResults移除
            for (int i = 0; i < joinedCommunities.size(); i++) {
                if (communityModel.getId() == joinedCommunities.get(i).getId()) {
                    joinedCommunities.remove(i);
                    break;
                }
            }
            for (int i = 0; i < searchResults.size(); i++) {
                if (communityModel.getId() == searchResults.get(i).getId()) {
                    adapter.remove(i);
                    break;
                }
            }
        } else {
            //从joinedCommunities移除
            for (int i = 0; i < joinedCommunities.size(); i++) {
                if (communityModel.getId() == joinedCommunities.get(i).getId()) {
                    adapter.remove(i);
                    break;
                }
            }
        }
        //重新选择一个公社
        if (joinedCommunities.size() > 0) {
            joinedCommunities.get(0).setSelected(true);
            selectedCommunityId = joinedCommunities.get(0).getId();
            if (adapter.getData() == joinedCommunities) {
                // Only the first row needs a redraw, since adapter.remove already updated the
                // removed row.
                adapter.notifyItemRangeChanged(0, 1);
            }
        } else {
            if (adapter.getData() == joinedCommunities) {
                fetchCommunityList();
            }
        }
    }

    /**
     * Builds one setting request, enabling or disabling top according to setTop. When res is 0,
     * the returned top and rank are written to the row at clickedPosition in the visible list, and
     * that list is resorted and redrawn.
     */
    private void setCommunityTop(final boolean setTop, final CommunityListModel.CommunityModel updateModel) {
        SettingCommunityTopParam communityTopParam = new SettingCommunityTopParam();
        communityTopParam.setCommunityId(updateModel.getId()).setUserId(UserUtils.getUserId(getContext()));
        if (setTop) {//置顶
            communityTopParam.enableTop();
            CircleApi.getInstance().setCommunityMemberSetting(communityTopParam, requestTag, new HttpCallback<SettingCommunityModel>() {
                @Override
                public void onSuccess(SettingCommunityModel result, String msg) {
                    if (!isAdded()) return;
                    if (result != null && result.getRes() == 0) {

                        //更新置顶
                        if (adapter.getData() == joinedCommunities) {
                            joinedCommunities.get(clickedPosition).setTop(result.getTop());
                            joinedCommunities.get(clickedPosition).setRank(result.getRank());
                            sortCommunities(joinedCommunities);
                        } else {
                            searchResults.get(clickedPosition).setTop(result.getTop());
                            searchResults.get(clickedPosition).setRank(result.getRank());
                            // updateModel was read from the same row at confirm time.
                            // upsertCommunity copies its top and rank into the joined entry, or
                            // inserts it at the head if none matches.
                            sortCommunities(searchResults);
                            //同步到已加入列表
                            upsertCommunity(updateModel);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSuccessList(List<SettingCommunityModel> result, String msg) {

                }

                @Override
                public void onComplete() {
                    if (!isAdded()) return;
                    // Closes the top dialog whether the request succeeded or failed.
                    topDialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (!isAdded()) return;
                    if (!handleErrorCode(errorCode)) {
                        showToast(errorMsg);
                    }
                }
            });
        } else { //取消置顶
            communityTopParam.disableTop();
            CircleApi.getInstance().setCommunityMemberSetting(communityTopParam, requestTag, new HttpCallback<SettingCommunityModel>() {
                @Override
                public void onSuccess(SettingCommunityModel result, String msg) {
                    if (!isAdded()) return;
                    if (result != null && result.getRes() == 0) {
                        //更新置顶
                        if (adapter.getData() == joinedCommunities) {
                            joinedCommunities.get(clickedPosition).setTop(result.getTop());
                            joinedCommunities.get(clickedPosition).setRank(result.getRank());
                            sortCommunities(joinedCommunities);
                        } else {
                            searchResults.get(clickedPosition).setTop(result.getTop());
                            searchResults.get(clickedPosition).setRank(result.getRank());
                            // The joined copy is updated and resorted before the search list is
                            // resorted.
                            updateRanking(updateModel);
                            sortCommunities(searchResults);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSuccessList(List<SettingCommunityModel> result, String msg) {

                }

                @Override
                public void onComplete() {
                    if (!isAdded()) return;
                    // Closes the cancel-top dialog whether the request succeeded or failed.
                    cancelTopDialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (!isAdded()) return;
                    if (!handleErrorCode(errorCode)) {
                        showToast(errorMsg);
                    }
                }
            });
        }
    }

    //在joinedCommunities更新置顶的群，如果没有，则添加进去
    public void upsertCommunity(CommunityListModel.CommunityModel updateModel) {
        // Matches by id. An existing joined entry gets the new top and rank and the list is
        // resorted; a missing one is inserted at index 0 without sorting.
        boolean isJoined = false;
        for (int i = 0; i < joinedCommunities.size(); i++) {
            if (updateModel.getId() == joinedCommunities.get(i).getId()) {
                joinedCommunities.get(i).setTop(updateModel.getTop());
                joinedCommunities.get(i).setRank(updateModel.getRank());
                sortCommunities(joinedCommunities);
                isJoined = true;
                break;
            }
        }
        if (!isJoined) {
            joinedCommunities.add(0, updateModel);
        }
    }

    //在joinedCommunities更新取消置顶的群
    public void updateRanking(CommunityListModel.CommunityModel updateModel) {
        // Uses the same id matching as upsertCommunity, but never inserts when no entry matches.
        for (int i = 0; i < joinedCommunities.size(); i++) {
            if (updateModel.getId() == joinedCommunities.get(i).getId()) {
                joinedCommunities.get(i).setTop(updateModel.getTop());
                joinedCommunities.get(i).setRank(updateModel.getRank());
                sortCommunities(joinedCommunities);
                break;
            }
        }
    }

    //在joinedCommunities删除退出的群
    public void deleteCommunity(CommunityListModel.CommunityModel updateModel) {
        // Scans forward and removes entries whose id matches.
        for (int i = 0; i < joinedCommunities.size(); i++) {
            if (updateModel.getId() == joinedCommunities.get(i).getId()) {
                joinedCommunities.remove(i);
            }
        }
    }


    /**
     * A fresh search replaces searchResults and points the adapter at it. Load more asks for the
     * page after the last result's rank, so searchResults must be non-empty then. In both cases
     * the selected flags follow selectedCommunityId.
     */
    public void searchCommunities(final String keyword, final boolean loadMore) {
        QueryJoinedParam qjParam = new QueryJoinedParam();
        qjParam.setKeyword(keyword).setUserId(UserUtils.getUserId(getContext(), ""));
        if (loadMore) {
            // The paging flag and rank are added only for load more; a fresh search sends just the
            // keyword and user id.
            qjParam.setPaging("1").setRank(searchResults.get(searchResults.size() - 1).getRank());
        }
        CircleApi.getInstance().queryJoinedCommunities(qjParam, requestTag, new HttpCallback<CommunityListModel>() {
            @Override
            public void onSuccess(CommunityListModel result, String msg) {
                if (!isAdded()) return;
                adapter.loadMoreComplete();
                if (result == null) return;
                List<CommunityListModel.CommunityModel> communities = result.getCommunityModelList();
                if (loadMore) {
                    // Fewer than ten results, or none, ends paging. For example, 4 new items are
                    // appended and then loadMoreEnd is called.
                    if (communities == null || communities.size() < 10) adapter.loadMoreEnd();
                    if (communities != null && !communities.isEmpty()) searchResults.addAll(communities);
                    markSelected(searchResults);
                    adapter.notifyDataSetChanged();
                } else {
                    // searchResults is cleared before the result is checked, so an empty result
                    // leaves it empty and shows the empty view.
                    searchResults.clear();
                    if (communities != null && !communities.isEmpty()) {
                        markSelected(communities);
                        searchResults.addAll(communities);
                        adapter.setNewData(searchResults);
                    } else { //显示空布局
                        adapter.setEmptyView(emptyView);
                    }
                }

            }

            @Override
            public void onSuccessList(List<CommunityListModel> result, String msg) {

            }

            @Override
            public void onComplete() {
                if (!isAdded()) return;
                swipeRefresh.setRefreshing(false);
                // Every fresh search ends with loadMoreEnd(false), even when a full page of ten
                // came back.
                if (!loadMore) adapter.loadMoreEnd(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (!isAdded()) return;
                adapter.loadMoreFail();
            }
        });

    }

    /**
     * Sets the selected flag only on the entry that matches selectedCommunityId. The same list is
     * returned, and a null or empty list passes through unchanged.
     */
    private List<CommunityListModel.CommunityModel> markSelected(List<CommunityListModel.CommunityModel> communities) {
        if (communities != null && communities.size() > 0) {
            for (CommunityListModel.CommunityModel communityModel : communities) {
                if (selectedCommunityId == communityModel.getId()) {
                    communityModel.setSelected(true);
                } else {
                    communityModel.setSelected(false);
                }
            }
        }
        return communities;
    }

    //收起搜索栏
    public void resetSearch() {
        // Leaves edit mode and resets the manage label. Setting the text to null makes the text
        // watcher see length 0.
        manageButton.setText(getContext().getResources().getString(R.string.manager));
        adapter.setEditMode(false);
        searchInput.setText(null);
        if (adapter.getData() == searchResults) {
            //切回已加入的社区列表
            adapter.setNewData(joinedCommunities);
        }
        // 刷新选中状态
        if (selectedCommunityId != 0) {
            // Selected flags are refreshed only when a selection exists.
            refreshSelection();
        }
    }

    /**
     * Lets outside callers rerun the first-page fetch.
     */
    public void refreshCommunities() {
        fetchCommunityList();
    }

    /**
     * Marks joined entries against selectedCommunityId. The redraw happens only when the joined
     * list is showing.
     */
    private void refreshSelection() {
        if (joinedCommunities != null && joinedCommunities.size() > 0) {
            for (CommunityListModel.CommunityModel communityModel : joinedCommunities) {
                if (selectedCommunityId == communityModel.getId()) {
                    communityModel.setSelected(true);
                } else {
                    communityModel.setSelected(false);
                }
            }
        }
        if (adapter.getData() == joinedCommunities) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }
}
