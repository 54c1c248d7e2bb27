/*
 * Lists community members as rows under sticky section headers, each row showing a name and a
 * circle-cropped avatar. The header library groups adjacent rows by getHeaderId and calls
 * onCreateHeaderViewHolder and onBindHeaderViewHolder for one header per group. A header's title
 * comes from a string resource id stored on the first member item of its group.
 */
package com.cydelor.zclient.pages.main.circle.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.QueryCommunityMemberModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.List;

public class TransferAdapter extends BaseQuickAdapter<QueryCommunityMemberModel.QueryCommunityMemberObject, BaseViewHolder> implements StickyRecyclerHeadersAdapter<TransferAdapter.HeadViewHolder> {

    public TransferAdapter(List<QueryCommunityMemberModel.QueryCommunityMemberObject> data) {
        super(R.layout.item_transfer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryCommunityMemberModel.QueryCommunityMemberObject item) {
        helper.setText(R.id.name, item.getName());
        final ImageView logo = helper.getView(R.id.logo);
        View view = helper.getView(R.id.divider);
        // A role-2 member's divider is hidden only when the list has more than one row; with a
        // single row, or for any other role, it stays visible.
        if (item.getRole() == 2 && getData().size() > 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // The stored avatar path becomes a loadable URL through CircleConstant.appendAvatarUrl;
        // the upload icon stands in while loading and on failure.
        String avatarUrl = CircleConstant.appendAvatarUrl(item.getAvator(), mContext);
        RequestOptions options = new RequestOptions().error(R.drawable.upload_icon).placeholder(R.drawable.upload_icon).circleCrop();
        Glide.with(mContext).load(avatarUrl).apply(options).into(logo);
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows with equal head ids share one header and a change of id starts a new
        // section, so the data must be ordered by group.
        return getData().get(position).getHeadId();
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_head, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        QueryCommunityMemberModel.QueryCommunityMemberObject object = getData().get(position);
        // getTitle holds a string resource id, not text; an id absent from the resources makes
        // getString throw.
        holder.titleView.setText(mContext.getResources().getString(object.getTitle()));
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public TypefaceTextView titleView;

        public HeadViewHolder(View view) {
            super(view);
            // Cast on creation, so the header layout's title view must be a TypefaceTextView.
            titleView = (TypefaceTextView) view.findViewById(R.id.title);
        }
    }
}
