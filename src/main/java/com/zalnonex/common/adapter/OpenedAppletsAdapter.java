/*
 * Fills rows of a caller-chosen layout from DiscoverAppletsModel items, loading the icon URL
 * through Glide with the shared default options and showing the applet name. convert only
 * registers the delete view and the container as child click targets, so taps on them go to the
 * adapter's child click listener rather than being handled here.
 */
package com.zalnonex.common.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.utils.ImageOptions;
import com.cydelor.zclient.R;

import java.util.List;

public class OpenedAppletsAdapter extends BaseQuickAdapter<DiscoverAppletsModel, BaseViewHolder> {
    public OpenedAppletsAdapter(@LayoutRes int layoutResId, @Nullable List<DiscoverAppletsModel> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverAppletsModel item) {
        ImageView icon = helper.getView(R.id.icon);
        RequestOptions requestOptions = ImageOptions.defaultOptions();
        Glide.with(mContext).load(item.getApp_icon()).apply(requestOptions).into(icon);
        helper.setText(R.id.applets_name, item.getApp_name());
        helper.addOnClickListener(R.id.tvDeleteAccount);
        helper.addOnClickListener(R.id.container);
    }
}
