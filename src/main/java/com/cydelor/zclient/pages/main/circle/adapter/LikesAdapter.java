/*
 * Binds a list of opinion entries to rows that each show only the entry's avatar:
 * CircleConstant.appendAvatarUrl turns the avatar value into a URL, and Glide loads it with the
 * shared circle-crop options.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.OpinionDetailModel;
import com.cydelor.zclient.circle.R;

import java.util.List;

public class LikesAdapter extends BaseQuickAdapter<OpinionDetailModel,BaseViewHolder> {
    private Context context;

    public LikesAdapter(@Nullable List<OpinionDetailModel> data, Context context) {
        super(R.layout.circle_item_opnion, data);
        this.context = context;
    }

    /**
     * Called by BaseQuickAdapter for each row; reused rows reload into the same ImageView, so each
     * bind replaces the previous image.
     */
    @Override
    protected void convert(BaseViewHolder helper, OpinionDetailModel item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String url = CircleConstant.appendAvatarUrl(item.getAvatar(),context);
        Glide.with(context).load(url).apply(CircleConstant.circleCropOptions).into(ivAvatar);
    }
}
