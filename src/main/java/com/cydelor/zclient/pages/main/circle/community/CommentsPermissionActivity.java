/*
 * Shows three comment-permission choices in a list, checks the one that matches the community's
 * current publish_permit, and lets the user pick another. Taps update two shared fields,
 * selectedPermission and selectedPosition: the adapter reads the first to place the check mark,
 * and the finish button sends the second to the server. When the server accepts the change, the
 * chosen index is posted on RxBus inside a MediaInfo and returned as the "publish_permit" result
 * extra before the screen closes.
 */
package com.cydelor.zclient.pages.main.circle.community;

import com.zalnonex.res.theme.ThemeUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class CommentsPermissionActivity extends BaseActivity {

    /**
     * String resource ids for the three options. The position of each in permissionOptions is the
     * numeric permit value used by the server and the intent.
     */
    public static final int allowCommentsText = R.string.allow_community_push_comments;
    public static final int notAllowCommentsText = R.string.not_allow_community_push_comments;
    public static final int allowCommentsAfterDayText = R.string.allow_community_push_comments_after_one_day;
    private RecyclerView recyclerView;
    private TextView finishView;
    /**
     * Resource id of the checked option, compared against each row in bindItemHolder. It defaults
     * to 0 when no detail is passed, so no row is checked until the user taps one.
     */
    private int selectedPermission;
    private CommunityDetailModel communityDetail;
    /**
     * Index into permissionOptions of the checked option. This index, not the resource id, is what
     * gets sent to the server.
     */
    private int selectedPosition;

    /**
     * Index 0 holds allowCommentsText, 1 holds notAllowCommentsText and 2 holds
     * allowCommentsAfterDayText. The row order in the list and the meaning of publish_permit both
     * follow this order.
     */
    int[] permissionOptions = new int[]{allowCommentsText, notAllowCommentsText, allowCommentsAfterDayText};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_permission);
        communityDetail = (CommunityDetailModel) getIntent().getSerializableExtra("community_detail");
        if (communityDetail != null) {
            // publish_permit is used directly as an array index, so it must be 0, 1 or 2. For
            // example, a value of 2 selects allowCommentsAfterDayText and makes row 2 the checked
            // one.
            selectedPermission = permissionOptions[communityDetail.getCommunityinfo().getPublish_permit()];
            selectedPosition = communityDetail.getCommunityinfo().getPublish_permit();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(false);
        final RecyclerAdapter recyclerAdapter = new RecyclerAdapter();
        recyclerView.setLayoutManager(linearLayoutManager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarNavigation(toolbar, this);
        finishView = (TextView) findViewById(R.id.tv_finish);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the index, not the string id, so picking the second row sends 1.
                updatePublishPermit(selectedPosition);
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Drops the tap when ClickUtils reports a repeat within 500 ms, so the selection
                // does not flicker on double taps.
                if (ClickUtils.isFastClick(500)) return;
                selectedPermission = permissionOptions[position];
                selectedPosition = position;
                // Rebinds every row so the check mark and colour move from the old row to the new
                // one.
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updatePublishPermit(final int permit) {
        // Without the detail there is no community id to send, so Finish does nothing and the
        // screen stays open.
        if (communityDetail == null) return;
        UpdatePermissionParam param = new UpdatePermissionParam();
        // The value travels as text, for example position 2 becomes "2". The type field is fixed
        // at 8 for this request.
        param.setCommunityId(this.communityDetail.getCommunityinfo().getId())
                .setUserId(UserUtils.getUserId(this))
                .setType(8)
                .setValue(String.valueOf(permit));
        CircleApi.getInstance().updateCommunityPermission(param, requestTag, new HttpCallback<BaseModel>() {


            @Override
            public void onSuccess(BaseModel data, String message) {
                // The activity closes only on success, after both the result intent and the bus
                // event are produced.
                Intent intent = new Intent();
                intent.putExtra("publish_permit", permit);
                // Subscribers receive a MediaInfo whose end field carries the new permit.
                // CommunityDetailFragment only acts on counts 1 and 4, so this count-5 event
                // passes through it unhandled.
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setCount(5);
                mediaInfo.setStart(8);
                mediaInfo.setEnd(permit);
                RxBus.getInstance().post(mediaInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSuccessList(List<BaseModel> listData, String message) {
            }

            // On failure nothing happens, so the screen stays open with the user's selection
            // intact and Finish can be pressed again.
            @Override
            public void onFailure(int errCode, String message) {
            }

        });

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }


    /**
     * Adapter for the fixed three-row option list. It reads permissionOptions and
     * selectedPermission from the enclosing activity.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        protected OnItemClickListener itemClickListener;

        public RecyclerAdapter() {
            inflater = LayoutInflater.from(CommentsPermissionActivity.this);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ViewHolder) holder, position);
        }


        @Override
        public int getItemCount() {
            // Always three rows, one per entry in permissionOptions.
            return permissionOptions.length;
        }


        public CommentsPermissionActivity.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_circle_who_can_see, parent, false);
            return new ViewHolder(view);
        }

        /**
         * The checked row shows the icon and blue text. The other rows use INVISIBLE rather than
         * GONE, so every row keeps the same layout width.
         */
        public void bindItemHolder(final ViewHolder holder, final int position) {
            holder.stateText.setText(getString(permissionOptions[position]));
            if (permissionOptions[position] == selectedPermission) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.stateText.setTextColor(getResources().getColor(R.color.SecretBlue));

            } else {
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.stateText.setTextColor(ThemeUtils.getAttrColor(CommentsPermissionActivity.this, R.attr.SecretPrimaryTextColor));
            }
            // The listener is read at bind time, so rows bound before setItemClickListener is
            // called get no click handler until they are rebound.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at click time rather than the position
                        // captured at bind time.
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }


    /**
     * Callback from a row tap to the activity, carrying the row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * ViewHolder for who can see
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the option's label; its colour marks whether the row is checked.
         */
        TextView stateText;
        /**
         * Check mark, toggled between VISIBLE and INVISIBLE by bindItemHolder.
         */
        View checkedIcon;

        public ViewHolder(View view) {
            super(view);
            stateText = (TextView) view.findViewById(R.id.tv_state);
            checkedIcon = view.findViewById(R.id.ic_checked);
        }
    }

}
