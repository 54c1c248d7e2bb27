/*
 * Lists discoverable applets by icon and name, with a status text that reads as opened or not open
 * depending on the model's isAdded flag.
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

public class DiscoveryAppletsAdapter extends BaseQuickAdapter<DiscoverAppletsModel, BaseViewHolder> {

    public DiscoveryAppletsAdapter(@Nullable List<DiscoverAppletsModel> data) {
        super(R.layout.discovery_applets_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverAppletsModel item) {
        ImageView iconView = helper.getView(R.id.icon);
        Glide.with(mContext).load(item.getApp_icon()).apply(ImageOptions.appIconOptions()).into(iconView);
        helper.setText(R.id.applets_name, item.getApp_name());

        // The status string is resolved from resources on each bind, so it follows the current
        // locale.
        if (item.isAdded()) {
            helper.setText(R.id.applets_status, mContext.getResources().getString(R.string.opened));
        } else {
            helper.setText(R.id.applets_status, mContext.getResources().getString(R.string.not_open));
        }
    }
}
