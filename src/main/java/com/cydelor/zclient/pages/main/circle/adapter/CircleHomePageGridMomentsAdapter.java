/*
 * Binds a grid of moment photos and videos. A MultiTypeDelegate picks the layout from each item's
 * type, and convert loads the thumbnail with Glide. It then either passes the item to
 * bindStateIcon or hides the state icon. The showStateIcon flag, fixed at construction, decides
 * which of those two paths every item takes.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.MomentPhotosModel;
import com.cydelor.zclient.circle.R;

import java.util.List;

public class CircleHomePageGridMomentsAdapter extends BaseQuickAdapter<MomentPhotosModel.PhotosModel, BaseViewHolder> {

    /**
     * Center-crops thumbnails and shows placeholder_image while loading; one instance is shared by
     * every bind.
     */
    private RequestOptions requestOptions = RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_image);
    private boolean showStateIcon;

    public CircleHomePageGridMomentsAdapter(List<MomentPhotosModel.PhotosModel> data, boolean showStateIcon) {
        super(data);
        this.showStateIcon = showStateIcon;

        setMultiTypeDelegate(new MultiTypeDelegate<MomentPhotosModel.PhotosModel>() {
            @Override
            protected int getItemType(MomentPhotosModel.PhotosModel data) {
                return data.getType();
            }
        });

        // 2: 视频, 1: 图片
        getMultiTypeDelegate().registerItemType(2, R.layout.circle_home_page_moments_grid_item_video)
                .registerItemType(1, R.layout.circle_home_page_moments_grid_item_image);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentPhotosModel.PhotosModel item) {
        ImageView ivThumb = helper.getView(R.id.thumb);
        String url = item.getUrl();
        if (!item.getUrl().startsWith("http://") && !item.getUrl().startsWith("https://")) {
            url = "http://" + item.getUrl();
        }
        Glide.with(ivThumb).load(url).apply(requestOptions).into(ivThumb);
        if (this.showStateIcon) {
            bindStateIcon(item, helper);
        } else {
            // Only video items (type 2) touch tv_duration, and it is hidden both here and in every
            // branch of bindStateIcon.
            if (item.getType() == 2) {
                helper.setGone(R.id.tv_duration, false);
            }
            helper.setGone(R.id.state, false);
        }
    }

    private void bindStateIcon(MomentPhotosModel.PhotosModel item, BaseViewHolder helper) {
        // Every branch hides the duration on video items. MYSELF and FRIEND show the state icon,
        // each with its own drawable, while NONAME and any other state hide it.
        switch (item.getState()) {
            case CircleConstant.PublishVisible.MYSELF:
                if (item.getType() == 2) {
                    helper.setGone(R.id.tv_duration, false);
                }

                // setGone with true makes the icon visible before its image is set.
                helper.setGone(R.id.state, true);
                helper.setImageResource(R.id.state, R.drawable.visible_to_self_black);
                break;
            case CircleConstant.PublishVisible.FRIEND:
                if (item.getType() == 2) {
                    helper.setGone(R.id.tv_duration, false);
                }

                helper.setGone(R.id.state, true);
                helper.setImageResource(R.id.state, R.drawable.visible_to_friend_black);
                break;
            case CircleConstant.PublishVisible.NONAME:
                if (item.getType() == 2) {
                    helper.setGone(R.id.tv_duration, false);
                }

                helper.setGone(R.id.state, false);
                break;
            default:
                if (item.getType() == 2) {
                    helper.setGone(R.id.tv_duration, false);
                }
                helper.setGone(R.id.state, false);
                break;
        }
    }
}
