/*
 * Comments-list adapter that passes its constructor arguments, view-holder creation and row
 * binding straight to CircleMomentDetailsCommentsAdapter without changing them.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.CommentListResponseModel;

import java.util.List;

public class CommentsAdapter extends CircleMomentDetailsCommentsAdapter {

    public CommentsAdapter(List<CommentListResponseModel.CommentsBean> data, Activity activity, boolean hasLike) {
        super(data, activity, hasLike);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListResponseModel.CommentsBean item) {
        super.convert(helper, item);
    }
}
