/*
 * Quick adapter for a large group's member list. Each row shows a circle-cropped avatar, the
 * member's name, and a label that marks the row as the viewer, the creator, or both. Each row also
 * has a delete icon shown for selected items and an arrow shown only in the fragment's arrow mode.
 * Row clicks are forwarded with the parent view to an optional item listener.
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.fragment.ThousandsGroupUsersFragment;
import com.zalnonex.common.listener.OnViewItemListener;
import com.zalnonex.common.model.ThousandGroupUserModel;
import com.zalnonex.common.model.circle.CircleConstant;
import com.cydelor.zclient.R;

import java.util.List;

public class ThousandsGroupUsersRecycleAdapter extends BaseQuickAdapter<ThousandGroupUserModel.ThousandGroupUserItemModel, BaseViewHolder> {
    /**
     * Passed back to the item listener so it can tell which list the event came from.
     */
    private View parentView;
    private Context context;
    /**
     * Compared against ThousandsGroupUsersFragment.getArrowMode() to decide whether rows show the
     * arrow.
     */
    private int mode;
    /**
     * Compared with each item's id ignoring case, as is selfId, to choose the row label.
     */
    private String creatorId;
    private String selfId;


    private OnViewItemListener<ThousandGroupUserModel.ThousandGroupUserItemModel> itemListener;

    public ThousandsGroupUsersRecycleAdapter(View parent, Context context, @Nullable List<ThousandGroupUserModel.ThousandGroupUserItemModel> data,
                                             String selfId,
                                             int mode,
                                             String creatorId,
                                             OnViewItemListener<ThousandGroupUserModel.ThousandGroupUserItemModel> itemListener) {
        // Each row is inflated from lay_thousand_group_user_item; a null data list is left to
        // BaseQuickAdapter to handle.
        super(R.layout.lay_thousand_group_user_item, data);
        this.parentView = parent;
        this.context = context;
        this.selfId = selfId;
        this.creatorId = creatorId;
        this.mode = mode;
        this.itemListener = itemListener;


    }

    @Override
    protected void convert(final BaseViewHolder helper, final ThousandGroupUserModel.ThousandGroupUserItemModel item) {

        ImageView headerView = helper.getView(R.id.ivHeader);
        // The asset is turned into a full avatar URL by CircleConstant before Glide loads it with
        // the shared circle-crop options.
        String url = CircleConstant.appendAvatarUrl(item.getAsset(), context);
        Glide.with(context).load(url).apply(CircleConstant.circleCropOptions).into(headerView);

        TextView nameView = helper.getView(R.id.ttvName);
        nameView.setText(item.getName());

        TextView selfView = helper.getView(R.id.ttvSelfName);
        // The label is always made visible; members who are neither self nor creator get empty
        // text rather than a hidden view, so reused rows never keep an old label.
        selfView.setVisibility(View.VISIBLE);
        // The combined case must be checked first. For example, if the viewer created the group,
        // the id matches both selfId and creatorId, and a single-match branch would hide the
        // creator part.
        if (item.getId().equalsIgnoreCase(selfId) && item.getId().equalsIgnoreCase(creatorId)) {
            selfView.setText(R.string.group_participant_user_row_creator_and_me);
        } else if (item.getId().equalsIgnoreCase(selfId)) {
            selfView.setText(R.string.group_participant_user_row_me);
        } else if (item.getId().equalsIgnoreCase(creatorId)) {
            selfView.setText(R.string.group_participant_user_row_creator);
        } else {
            selfView.setText("");
        }

        ImageView delView = helper.getView(R.id.icon_del);
        // Visible only for items marked selected; GONE also frees its space.
        delView.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        ImageView arrowImageView = helper.getView(R.id.icon_arrow);
        // INVISIBLE rather than GONE keeps the arrow's space, so row layout stays the same in both
        // modes.
        arrowImageView.setVisibility(
                isArrowEnabled() ? View.VISIBLE : View.INVISIBLE
        );

        // The listener is replaced on every bind so it captures the item now shown in this row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemListener != null) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it reflects any shifts in the list since then.
                    itemListener.onViewItemEvent(parentView, v.getId(), helper.getPosition(), item);
                }
            }
        });

    }

    // The arrow is only shown in the fragment's arrow mode.
    private boolean isArrowEnabled() {
        return mode == ThousandsGroupUsersFragment.getArrowMode();
    }
}
