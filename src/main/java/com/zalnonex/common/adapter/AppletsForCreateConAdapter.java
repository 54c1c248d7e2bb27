/*
 * Lists applets by icon and name for the create-group screen, hides every row's type label and
 * hides the divider under the last row only.
 */
package com.zalnonex.common.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.utils.ImageOptions;
import com.cydelor.zclient.R;

import java.util.List;

public class AppletsForCreateConAdapter extends BaseQuickAdapter<DiscoverAppletsModel, BaseViewHolder> {

    public AppletsForCreateConAdapter(@Nullable List<DiscoverAppletsModel> data) {
        super(R.layout.applets_for_create_group_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverAppletsModel item) {
        ImageView iconView = helper.getView(R.id.icon);
        Glide.with(mContext).load(item.getApp_icon()).apply(ImageOptions.appIconOptions()).into(iconView);
        helper.setText(R.id.applets_name, item.getApp_name());

        // A false flag here means GONE, so the type label is hidden on every row.
        helper.setGone(R.id.applets_type, false);

        // Compares the row's position with the last index of the data, so only the final row loses
        // its divider; adding rows later needs a rebind of the old last row to show its divider
        // again.
        if (helper.getAdapterPosition() == getData().size() - 1){
            helper.setGone(R.id.divider, false);
        } else {
            helper.setGone(R.id.divider, true);
        }


    }
}
