/*
 * Binds each row of a community ranking list: rank number, name, intro, moment and member counts
 * with localized suffixes, and the avatar loaded through Glide with a placeholder.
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

public class Top100Adapter extends BaseQuickAdapter<CommunityRankModel.CommunityRankObject, BaseViewHolder> {


    public Top100Adapter(@Nullable List<CommunityRankModel.CommunityRankObject> data) {
        super(R.layout.item_top100, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityRankModel.CommunityRankObject item) {
        // The rank text is the holder's adapter position, which RecyclerView counts from 0 and
        // which includes any header rows the adapter places above the data.
        helper.setText(R.id.number, String.valueOf(helper.getAdapterPosition()));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.intro, item.getIntro());
        // Counts use the default locale's digits with the suffix string appended directly, e.g. 7
        // directly followed by the suffix.
        helper.setText(R.id.dynamic, formatCount(item.getMoments_num()) + mContext.getResources().getString(R.string.dynamic));
        helper.setText(R.id.member, formatCount(item.getMembers_num()) + mContext.getResources().getString(R.string.member));
        final ImageView logo = helper.getView(R.id.logo);
        // Loading and failed avatars both show the placeholder image.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into(logo);

    }

    private String formatCount(int moments_num) {
        return String.format(Locale.getDefault(), "%d", moments_num);
    }
}
