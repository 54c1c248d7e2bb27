/*
 * Binds each community search result row: name and intro text, moment and member counts each
 * followed by a localized suffix, and the avatar loaded through Glide.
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

public class SearchAdapter extends BaseQuickAdapter<CommunityListModel.CommunityModel, BaseViewHolder> {

    public SearchAdapter(@Nullable List<CommunityListModel.CommunityModel> data) {
        super(R.layout.item_search_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListModel.CommunityModel item) {
        final ImageView logoIcon = helper.getView(R.id.icon);
        helper.setText(R.id.community_name, item.getName());
        helper.setText(R.id.intro, item.getIntro());
        // The count uses the default locale's digits and the suffix string is appended with no
        // separator, e.g. 12 directly followed by the suffix text.
        helper.setText(R.id.dynamic, formatCount(item.getMoments_num()) + mContext.getResources().getString(R.string.dynamic));
        helper.setText(R.id.member, formatCount(item.getMembers_num()) + mContext.getResources().getString(R.string.member));

        // The same placeholder image shows while the avatar loads and when loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into(logoIcon);
    }

    /**
     * Formats with the device's default locale, so locales with their own numerals print those
     * digits instead of ASCII ones.
     */
    private String formatCount(int moments_num) {
        return String.format(Locale.getDefault(), "%d", moments_num);
    }
}
