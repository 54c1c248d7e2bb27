/*
 * Loads a community's members and shows them in a searchable list with sticky headers. The
 * community comes from the intent; each load asks CircleApi for members with type 3, marks role 2
 * as the lord (head id 0) and everyone else as normal members (head id 1), and then sorts lords
 * first. The adapter holds either the full members list or the filteredMembers list, and which one
 * it holds is checked by identity to know whether a search is active. Touching outside a focused
 * text field hides the keyboard.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.QueryCommunityMemberParam;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.model.circle.QueryCommunityMemberModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.adapter.TransferAdapter;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommunityMemberListActivity extends BaseActivity {
    protected EditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    protected RecyclerView memberRecyclerView;
    protected CommunityDetailModel communityDetail;
    /**
     * Adapter mode is judged by comparing adapter.getData() with these exact list objects, so
     * members and filteredMembers are only cleared and refilled, never replaced.
     */
    protected List<QueryCommunityMemberModel.QueryCommunityMemberObject> members = new ArrayList<>();
    protected TransferAdapter adapter = new TransferAdapter(members);
    protected List<QueryCommunityMemberModel.QueryCommunityMemberObject> filteredMembers = new ArrayList<>();
    /**
     * UID of the first member after sorting, which is a role-2 member if the result has one. It is
     * updated on every non-empty load.
     */
    protected String firstUid = null;
    protected TypefaceTextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_community);

        // The views are set up first, because loadMembers uses the adapter, the search text and
        // the refresh layout.
        initViews();
        // Any exception while reading the extra is swallowed, and communityDetail then stays null.
        try {
            communityDetail = (CommunityDetailModel) getIntent().getSerializableExtra("community_detail");
        } catch (Exception e) {
        }
        loadMembers();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) ViewFinder.findView(this, R.id.invite_new_members_tool);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(this, R.id.swipe_refresh_layout);
        searchEdit = (EditText) ViewFinder.findView(this, R.id.search);
        memberRecyclerView = (RecyclerView) ViewFinder.findView(this, R.id.recycleList);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the members; onComplete turns the spinner off.
                refreshLayout.setRefreshing(true);
                loadMembers();
            }
        });
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberRecyclerView.setAdapter(adapter);
        memberRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key. An empty query returns false, so the editor keeps
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {

                    String trim = searchEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(trim)) {//filter
                        filterMembers(trim);
                        return true;
                    }
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text brings back the full list. The first character typed while the
                // full list is shown switches to the filtered list and filters once. Later edits
                // in filtered mode do not filter again here; only the search action does.
                if (s.length() < 1) {
                    if (adapter.getData() == filteredMembers) {
                        adapter.setNewData(members);
                    }
                } else {
                    if (adapter.getData() == members) {
                        adapter.setNewData(filteredMembers);
                        filterMembers(searchEdit.getText().toString().trim());
                    }
                }
            }
        });
        titleText = (TypefaceTextView) ViewFinder.findView(this, R.id.invite_new_members_tool_title);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchOutside is false for a null view, because instanceof fails, so v is non-null
            // whenever getWindowToken runs.
            if (isTouchOutside(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reports true only when an EditText has focus and the touch falls outside its bounds, with
     * the edges themselves counted as outside. For an EditText at (20,100) sized 300x50, a touch
     * at (150,120) is inside and returns false; a touch at (20,120) lies on the edge and returns
     * true.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = new int[]{0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }


    /**
     * Case-insensitive substring match on the name: "ann" matches "Joanna". This also switches the
     * adapter to the filtered list.
     */
    private void filterMembers(String filter) {
        filteredMembers.clear();
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getName().toLowerCase().contains(filter.toLowerCase())) {
                filteredMembers.add(members.get(i));
            }
        }
        adapter.setNewData(filteredMembers);
    }

    private void loadMembers() {
        QueryCommunityMemberParam param = new QueryCommunityMemberParam();
        param.setCommunityId(communityDetail.getCommunityinfo().getId())
                .setType(3);

        showProgressDialog();
        CircleApi.getInstance().queryCommunityMembers(param, requestTag, new HttpCallback<QueryCommunityMemberModel>() {
            @Override
            public void onSuccess(QueryCommunityMemberModel qm, String msg) {
                // A null or empty result leaves the current list untouched. Titles and head ids
                // are set before sorting because the sort reads the head ids, and firstUid is read
                // after the sort. In search mode the filter is run again on the new data;
                // otherwise members is already the adapter's list.
                if (qm != null && qm.getCommunity_members().size() > 0) {
                    assignRoleTitles(qm.getCommunity_members());
                    sortMembers(qm.getCommunity_members());
                    members.clear();
                    firstUid = qm.getCommunity_members().get(0).getUid();
                    members.addAll(qm.getCommunity_members());
                    if (adapter.getData() == filteredMembers) {
                        filterMembers(searchEdit.getText().toString().trim());
                    }
                }
            }

            @Override
            public void onSuccessList(List<QueryCommunityMemberModel> queryCommunityMemberModels, String msg) {

            }

            @Override
            public void onFailure(int code, String responseString) {
                if (!handleErrorCode(code)) {
                    showToast(responseString);
                }
            }

            @Override
            public void onComplete() {
                // Runs after both success and failure, so the spinner, dialog and title count are
                // always refreshed.
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                updateMemberCount();
            }
        });
    }

    /**
     * Role 2 gets the lord title and head id 0; every other role gets the normal-member title and
     * head id 1.
     */
    private void assignRoleTitles(List<QueryCommunityMemberModel.QueryCommunityMemberObject> members) {
        for (QueryCommunityMemberModel.QueryCommunityMemberObject member : members) {
            if (member.getRole() == 2) {
                member.setTitle(R.string.lord);
                member.setHeadId(0);
            } else {
                member.setHeadId(1);
                member.setTitle(R.string.normal_member);
            }
        }
    }

    /**
     * Collections.sort is stable, so members with the same head id keep their server order. Head
     * ids are only 0 or 1 here, so the subtraction cannot overflow.
     */
    private void sortMembers(List<QueryCommunityMemberModel.QueryCommunityMemberObject> members) {
        Collections.sort(members, new Comparator<QueryCommunityMemberModel.QueryCommunityMemberObject>() {
            @Override
            public int compare(QueryCommunityMemberModel.QueryCommunityMemberObject lhs, QueryCommunityMemberModel.QueryCommunityMemberObject rhs) {
                return (int) (lhs.getHeadId() - rhs.getHeadId());
            }
        });
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    protected void updateMemberCount() {
        // The count is always the size of the full list, even while a search is shown.
        // notifyDataSetChanged then redraws whichever list the adapter holds.
        titleText.setText(getResources().getString(R.string.community_member_list, String.valueOf(members.size())));
        adapter.notifyDataSetChanged();
    }
}
