/*
 * Binds each moment of the vertical player's preview strip to a thumbnail and a marker. The marker
 * is shown by the item's isPreviewChecked flag, which the caller sets on the model and then
 * rebinds.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydelor.zclient.circle.R;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;

import java.util.List;

/**
 * The strip of video thumbnails under the vertical player; the video playing is marked.
 */
public class Video3dPreviewAdapter extends BaseQuickAdapter<MomentDetailModel, BaseViewHolder> {
    private final Context context;

    public Video3dPreviewAdapter(List<MomentDetailModel> data, Context context) {
        super(R.layout.item_video_3d_preview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentDetailModel item) {
        ImageView thumb = helper.getView(R.id.iv_preview_thumb);
        List<FileDetailModel> files = item.getFiles();
        // Only the first file counts: its thumbnail, or its url when the thumbnail is null. A
        // moment with no files loads a null url, with the default placeholder set.
        String url = files == null || files.isEmpty() ? null
                : files.get(0).getThumbnail() != null ? files.get(0).getThumbnail() : files.get(0).getUrl();
        Glide.with(context).load(url).placeholder(R.drawable.default_placeholder).into(thumb);
        // The adapter never changes isPreviewChecked; moving the mark means changing the flags and
        // notifying the adapter.
        helper.setVisible(R.id.v_preview_checked, item.isPreviewChecked);
    }
}
