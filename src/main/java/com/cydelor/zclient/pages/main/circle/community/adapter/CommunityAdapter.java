/*
 * Binds a user's community rows and adds an edit mode that shows the delete and pin controls.
 * convert picks singular or plural suffixes from the counts, shows the controls only in edit mode,
 * chooses the pin icon from getTop, and registers both controls for child clicks. toggleEditMode
 * and setEditMode change the flag and rebind every row.
 */
package com.cydelor.zclient.pages.main.circle.community.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.CommunityListModel;
import com.cydelor.zclient.circle.R;

import java.util.List;
import java.util.Locale;

public class CommunityAdapter extends BaseQuickAdapter<CommunityListModel.CommunityModel, BaseViewHolder> {

    /**
     * Read on every bind, so a change only shows after notifyDataSetChanged, which both setters
     * call.
     */
    private boolean editMode = false;

    public CommunityAdapter(@Nullable List<CommunityListModel.CommunityModel> data) {
        super(R.layout.community_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListModel.CommunityModel item) {
        helper.setText(R.id.community_name, item.getName());
        ImageView upArrow = helper.getView(R.id.right_icon);
        // Plural only above 1: 0 and 1 get "dynamic", 2 gets "dynamics". Members follow the same
        // rule.
        if (item.getMoments_num() > 1) {
            helper.setText(R.id.dynamic, formatCount(item.getMoments_num())
                    + mContext.getResources().getString(R.string.dynamics));
        } else {
            helper.setText(R.id.dynamic, formatCount(item.getMoments_num())
                    + mContext.getResources().getString(R.string.dynamic));
        }

        if (item.getMembers_num() > 1) {
            helper.setText(R.id.member, formatCount(item.getMembers_num())
                    + mContext.getResources().getString(R.string.members));
        } else {
            helper.setText(R.id.member, formatCount(item.getMembers_num())
                    + mContext.getResources().getString(R.string.member));
        }
        if (editMode) {
            helper.setVisible(R.id.delete, true);
            helper.setVisible(R.id.right_icon, true);
            // A top value of 1 shows the down icon; any other value shows the up-to-top icon.
            int top = item.getTop();
            if (top == 1) {
                upArrow.setImageResource(R.drawable.down_community);
            } else {
                upArrow.setImageResource(R.drawable.up_to_top);
            }
        } else {
            helper.setVisible(R.id.delete, false);
            helper.setVisible(R.id.right_icon, false);
        }
        // Registered on every bind, whether or not the controls are showing, so the adapter's
        // child-click listener receives taps on them.
        helper.addOnClickListener(R.id.right_icon);
        helper.addOnClickListener(R.id.delete);
        ImageView targetView = helper.getView(R.id.icon);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image);
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(options)
                .into(targetView);
    }

    /**
     * Flips the mode and rebinds all rows to show or hide the controls.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }


    private String formatCount(int count) {
        return String.format(Locale.getDefault(), "%d", count);
    }
}
