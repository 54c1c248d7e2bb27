/*
 * Binds ranked community rows: name, intro, moment and member counts with a fixed suffix each, and
 * a logo loaded with Glide. The same placeholder is used while loading and on failure.
 */
package com.cydelor.zclient.pages.main.circle.community.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.CommunityRankModel;
import com.cydelor.zclient.circle.R;

import java.util.List;
import java.util.Locale;

public class ActiveCommunityAdapter extends BaseQuickAdapter<CommunityRankModel.CommunityRankObject, BaseViewHolder> {

    public ActiveCommunityAdapter(@Nullable List<CommunityRankModel.CommunityRankObject> data) {
        super(R.layout.item_ative_community, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityRankModel.CommunityRankObject item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.intro, item.getIntro());
        // The count is formatted with the default locale, so digits follow it, and there is no
        // grouping: 12345 becomes "12345". The suffix is always the singular string here.
        helper.setText(R.id.dynamic, formatCount(item.getMoments_num())
                + mContext.getResources().getString(R.string.dynamic));
        helper.setText(R.id.member, formatCount(item.getMembers_num())
                + mContext.getResources().getString(R.string.member));
        ImageView imageView = helper.getView(R.id.logo);
        // An error drawable is set, so a failed or missing logo still shows the placeholder
        // instead of an empty view.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image);
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(options)
                .into(imageView);
    }

    private String formatCount(int count) {
        return String.format(Locale.getDefault(), "%d", count);
    }
}
