/*
 * Lets the user pick the community's join rule from a two-row list. The incoming detail's
 * join_permit chooses the first checked row, and taps change the selection. The selection is held
 * twice: selectedIndex is the row index sent to the server, and selectedPermit is the string
 * resource id compared while binding. Both must change together. The finish button sends the index
 * as permission type 4. On success the activity returns the index under "join_permit", posts a
 * MediaInfo event on RxBus and closes. Without a community detail, finishing does nothing.
 */
package com.cydelor.zclient.pages.main.circle.community;

import com.zalnonex.res.theme.ThemeUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.UpdatePermissionParam;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class AddCommunityWayActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView finishButton;
    /**
     * Row index of the current choice, 0 or 1. It is both the value sent to the server and the
     * returned join_permit.
     */
    private int selectedIndex;
    /**
     * String resource id of the chosen option. bindHolder checks a row when its resource id equals
     * this value.
     */
    private int selectedPermit;
    private CommunityDetailModel communityDetail;
    public static final int ALLOW_ALL_JOIN_TEXT = R.string.allow_all_people_join;
    public static final int NOT_ALLOW_ALL_JOIN_TEXT = R.string.not_allow_all_people_join;
    /**
     * Row order matters: index 0 is the allow-all option and index 1 is the not-allow option. This
     * matches the join_permit values used as indexes.
     */
    int[] joinOptions = new int[]{
            ALLOW_ALL_JOIN_TEXT,
            NOT_ALLOW_ALL_JOIN_TEXT};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way_join_community);
        communityDetail = (CommunityDetailModel) getIntent().getSerializableExtra(
                "community_detail");
        if (communityDetail != null) {
            // join_permit indexes joinOptions directly, so it must be 0 or 1. For example, 1
            // selects NOT_ALLOW_ALL_JOIN_TEXT.
            selectedIndex = communityDetail.getCommunityinfo().getJoin_permit();
            selectedPermit = joinOptions[ selectedIndex ];
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager wrapContentLayoutManager = new LinearLayoutManager(this);
        wrapContentLayoutManager.setReverseLayout(false);
        final RecyclerAdapter adapter = new RecyclerAdapter();
        recyclerView.setLayoutManager(wrapContentLayoutManager);
        Toolbar toolbar = (Toolbar) ViewFinder.findView(this, R.id.toolbar);
        setToolbarNavigation(toolbar, this);
        finishButton = (TextView) findViewById(R.id.tv_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitJoinPermission();
            }
        });
        recyclerView.setAdapter(adapter);
        // A row bound before a listener is set gets no click handler. This call must therefore
        // come before the first binding of rows.
        adapter.setListener(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int position, View view) {
                if (ClickUtils.isFastClick(500)) return;
                // Both selection fields change together. Every row is then rebound so the check
                // mark moves.
                selectedIndex = position;
                selectedPermit = joinOptions[ position ];
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns silently when no community detail arrived, so the finish button has no effect in
     * that case.
     */
    private void submitJoinPermission() {
        if (communityDetail == null)
            return;
        UpdatePermissionParam param = new UpdatePermissionParam();
        param.setCommunityId(communityDetail.getCommunityinfo().getId())
                .setUserId(UserUtils.getUserId(this))
                .setType(4)
                .setValue(String.valueOf(selectedIndex));
        CircleApi.getInstance()
                .updateCommunityPermission(param, requestTag, new HttpCallback<BaseModel>() {

                    @Override
                    public void onSuccess(BaseModel model, String message) {
                        Intent intent = new Intent();
                        // The caller gets the same index that was sent, under "join_permit".
                        intent.putExtra("join_permit", selectedIndex);
                        setResult(RESULT_OK, intent);
                        // The event reuses MediaInfo fields to mirror the request: count 5, start
                        // 4 (the permission type) and end the chosen index.
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setCount(5);
                        mediaInfo.setStart(4);
                        mediaInfo.setEnd(selectedIndex);
                        RxBus.getInstance().post(mediaInfo);
                        // The screen closes only on success. On failure it stays open and shows
                        // the server message as a toast.
                        finish();
                    }

                    @Override
                    public void onSuccessList(List<BaseModel> results, String message) {

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Toast.makeText(AddCommunityWayActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }


    public class RecyclerAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        protected OptionSelectListener listener;


        public RecyclerAdapter() {
            this.inflater = LayoutInflater.from(AddCommunityWayActivity.this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // There are always two rows, one per entry in joinOptions.
            return joinOptions.length;
        }

        public ViewHolder createHolder(ViewGroup parent, final int viewType) {

            final View root = inflater.inflate(R.layout.item_circle_who_can_see,
                    parent,
                    false);

            // create ViewHolder
            final ViewHolder holder = new ViewHolder(root);
            return holder;
        }

        public void bindHolder(final ViewHolder holder, int position) {
            holder.stateText.setText(getString(joinOptions[ position ]));
            // Rows are compared by resource id, not by position. A row shows as checked only when
            // selectedPermit was set from joinOptions.
            if (joinOptions[ position ] == selectedPermit) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.stateText.setTextColor(getResources().getColor(
                        R.color.SecretBlue));
            } else {
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.stateText.setTextColor(ThemeUtils.getAttrColor(AddCommunityWayActivity.this, R.attr.SecretPrimaryTextColor));
            }
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time, because the position passed to
                        // bindHolder can be stale after the data changes.
                        final int position = holder.getAdapterPosition();
                        listener.onOptionSelected(position, v);

                    }
                });
            }
        }

        public void setListener(OptionSelectListener listener) {
            this.listener = listener;
        }

        // --- ViewHolder ---
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView stateText;
            View checkedIcon;

            public ViewHolder(View root) {
                super(root);

                stateText = (TextView) root.findViewById(R.id.tv_state);
                checkedIcon = root.findViewById(R.id.ic_checked);
            }
        }
    }

    public interface OptionSelectListener {

        void onOptionSelected(int position, View view);
    }
}
