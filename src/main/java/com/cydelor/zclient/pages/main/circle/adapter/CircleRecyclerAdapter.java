/*
 * Binds a list of feed posts into RecyclerView rows and picks a layout for each row from the
 * post's type. convert maps the type into -1..7. It binds the shared header and footer through
 * convertCommonUI, then fills the body: original posts get text, images, voice or video, and
 * forwarded posts first get the original author's part and then their media. Every row shares the
 * expandStates map, keyed by layout position. lordUid and viewMode are read during every bind, so
 * the setters only affect rows bound after they are called. Image rows build a nested horizontal
 * pager whose page taps go to pagerListener.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.res.theme.ThemeUtils;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.zalnonex.common.utils.TimeFormatter;
import com.cydelor.zclient.pages.main.circle.views.NormalExpandableTextView;
import com.views.likeview.RxShineButton;
import com.views.recyclervp.RecyclerViewPager;
import com.views.voice.WaveProgressView;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;
import com.timeutil.DateFormatter;
import com.utils.WaveformUtils;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CircleRecyclerAdapter extends BaseQuickAdapter<MomentDetailModel, BaseViewHolder> {

    private Context context;//上下文
    private CircleItemListener listener;
    private FragmentManager fragmentManager;
    /**
     * One map for all rows, keyed by layout position, so expanded or collapsed text survives view
     * recycling. In forwarded rows, tv_content and tv_current_content use the same key, so they
     * share one flag.
     */
    private SparseBooleanArray expandStates = new SparseBooleanArray();
    /**
     * While this is null, view mode 1 never shows the lord badge.
     */
    private String lordUid = null;
    /**
     * Mode 1 badges posts by lordUid, mode 2 shows the community name, and modes 1 and 2 both hide
     * the visibility label. Other values leave the badge alone.
     */
    private int viewMode = 0;

    private CircleRecyclerViewPagerAdapter.PageItemClickListener pagerListener;

    public CircleRecyclerAdapter(FragmentManager fragmentManager, List<MomentDetailModel> data, Context context, CircleRecyclerViewPagerAdapter.PageItemClickListener pagerListener) {
        super(data);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.pagerListener = pagerListener;

        // Routes each post to its registered layout through getItemType, so an out-of-range type
        // falls back to the unknown layout.
        setMultiTypeDelegate(new com.chad.library.adapter.base.util.MultiTypeDelegate<MomentDetailModel>() {

            @Override
            protected int getItemType(MomentDetailModel entity) {
                return CircleRecyclerAdapter.this.getItemType(entity);
            }
        });

        // -1 unknown, 0 text, 1 images, 2 video, 3 voice, 4..7 the forwarded variants
        getMultiTypeDelegate().registerItemType(-1, R.layout.circle_item_unknow)
                .registerItemType(0, R.layout.circle_item_text)
                .registerItemType(1, R.layout.circle_item_images)
                .registerItemType(3, R.layout.circle_item_voice)
                .registerItemType(2, R.layout.circle_item_video)
                .registerItemType(4, R.layout.circle_item_forward_text)
                .registerItemType(5, R.layout.circle_item_forward_images)
                .registerItemType(7, R.layout.circle_item_forward_voice)
                .registerItemType(6, R.layout.circle_item_forward_video);
    }

    public void setLordUid(String lordUid) {
        this.lordUid = lordUid;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Clamps the model's type into the registered range. For example, 9 or -3 becomes -1, while 5
     * stays 5.
     */
    private int getItemType(MomentDetailModel entity) {
        int type = entity.getType();
        if (type < 0 || type > 7) {
            return -1;
        }
        return type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentDetailModel item) {
        // Unknown rows return before convertCommonUI, so only the unknown text is bound for them.
        int type = getItemType(item);
        if (type == -1) {
            bindUnknown(helper, item);
            return;
        }
        convertCommonUI(helper, item);

        switch (type) {
            case 4:
            case 5:
            case 6:
            case 7:
                // Here the raw type equals the clamped one, because only 4..7 reach this branch.
                convertForward(helper, item.getType(), item);
                break;
            default:
                bindContent(helper, item);

                switch (type) {
                    case 0:
                        ((NormalExpandableTextView) helper.getView(R.id.tv_content)).setText(item.getText(), expandStates, helper.getLayoutPosition());
                        break;
                    case 1:
                        bindImages(helper, item);
                        break;
                    case 3:
                        bindVoice(helper, item);
                        break;
                    case 2:
                        // Plain video posts (type 2) reuse the forwarded video binder, which reads
                        // the first entry of getFiles.
                        bindForwardVideo(helper, item);
                        break;
                }
                break;
        }
    }

    protected void convertCommonUI(BaseViewHolder helper, MomentDetailModel item) {
        // state 4 is an anonymous post, view modes 1 and 2 hide the visibility label
        if (UserUtils.getUserId(context).equals(item.getUid()) && item.getState() != CircleConstant.PublishVisible.NONAME && viewMode != 1 && viewMode != 2) {
            helper.setGone(R.id.tv_visible_type, true);
            bindVisibleType(helper, item.getState());
        } else {
            helper.setGone(R.id.tv_visible_type, false);
        }

        ImageView userImg = helper.getView(R.id.circle_image_head);
        String targetAvatar = CircleConstant.appendAvatarUrl(item.getAvatar(),context);
        Logger2.debug(getClass().getSimpleName(), " convertCommonUI targetAvatar->" + targetAvatar);
        Glide.with(context)
                .load(targetAvatar)
                .apply(CircleConstant.circleCropOptions)
                .into(userImg);

        RxShineButton likeButton = helper.getView(R.id.like_button);
        if (likeButton != null) {
            likeButton.setLike(item.getLike_flag());
        }

        // post_time is in seconds. Multiplying by 1000L does the math in long and gives
        // milliseconds, so 1700000000 becomes 1700000000000.
        String time = DateFormatter.format(item.getPost_time() * 1000L);

        // Views registered with addOnClickListener send taps to the adapter's item-child click
        // listener rather than to this class.
        helper.setGone(R.id.tv_republish, item.republish)
                .addOnClickListener(R.id.tv_republish)
                .addOnClickListener(R.id.is_lord)
                .addOnClickListener(R.id.tv_more);

        // This must run after the republish line so that a post still being published never shows
        // the republish button, even when republish is true.
        if (item.publishing) {
            helper.setGone(R.id.tv_republish, false);
        }

        TypefaceTextView TvMsgCount = helper.getView(R.id.tv_message_count);
        TypefaceTextView TvShareCount = helper.getView(R.id.tv_share_count);
        ThemeUtils.setTintColor(TvMsgCount, R.attr.SecretPrimaryTintColor);
        ThemeUtils.setTintColor(TvShareCount, R.attr.SecretPrimaryTintColor);

        // Anonymous posts show a fixed localized name instead of the nickname. The location view
        // is hidden when the name is empty.
        helper.setText(R.id.tv_name, item.getState() == CircleConstant.PublishVisible.NONAME ? mContext.getString(R.string.circle_anonymity) : item.getNickname())
                .setText(R.id.tv_time, time)
                .setText(R.id.tv_like_person, formatCount(item.getLike_cnt()))
                .setText(R.id.tv_message_count, formatCount(item.getComment_cnt()))
                .setText(R.id.tv_share_count, formatCount(item.getForward_cnt()))
                .setText(R.id.tv_location, item.getLocation_name())
                .setGone(R.id.tv_location, !TextUtils.isEmpty(item.getLocation_name()));

        // Posts with shouldPublish set get none of these child-click targets, so their header,
        // like, comment, share and donate taps are not routed.
        if (!item.shouldPublish) {
            helper.addOnClickListener(R.id.circle_image_head)
                    .addOnClickListener(R.id.tv_name)
                    .addOnClickListener(R.id.ll_like_button)
                    .addOnClickListener(R.id.tv_message_count)
                    .addOnClickListener(R.id.tv_share_count)
                    .addOnClickListener(R.id.tv_donate);
        }

        boolean isAnonymous = item.getState() == CircleConstant.PublishVisible.NONAME;
        // The share counter is hidden on anonymous posts.
        helper.setGone(R.id.tv_share_count, !isAnonymous);

        // lord
        TypefaceTextView tvIsLord = helper.getView(R.id.is_lord);

        switch (viewMode) {
            case 1:
                if (lordUid != null) {
                    // Calls equals on the post's uid, so in this mode every post needs a non-null
                    // uid.
                    if (item.getUid().equals(lordUid)) {
                        helper.setGone(R.id.is_lord, true);
                        tvIsLord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_creator_shape));
                        tvIsLord.setText(mContext.getResources().getString(R.string.lord));
                        tvIsLord.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        helper.setGone(R.id.is_lord, false);
                    }
                } else {
                    helper.setGone(R.id.is_lord, false);
                }

                break;
            case 2:
                String communityName = item.getCommunity_name();
                if (!StringUtils.isEmpty(communityName)) {
                    helper.setGone(R.id.is_lord, true);
                    tvIsLord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_community_name));
                    tvIsLord.setText(communityName);
                    // The community badge uses a fixed blue text color rather than a theme
                    // attribute.
                    tvIsLord.setTextColor(Color.parseColor("#1584FF"));
                } else {
                    helper.setGone(R.id.is_lord, false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Only the three listed states set a text and icon. Any other state leaves the label's
     * previous content.
     */
    private void bindVisibleType(BaseViewHolder helper, int state) {
        TextView tvVisibleType = helper.getView(R.id.tv_visible_type);
        switch (state) {
            case CircleConstant.PublishVisible.ALL:
                helper.setText(R.id.tv_visible_type, R.string.circle_all);
                tvVisibleType.setCompoundDrawables(getBoundedDrawable(R.drawable.visible_to_all_white), null, null, null);
                break;
            case CircleConstant.PublishVisible.MYSELF:
                helper.setText(R.id.tv_visible_type, R.string.visible_of_self);
                tvVisibleType.setCompoundDrawables(getBoundedDrawable(R.drawable.visible_to_self_white), null, null, null);
                break;
            case CircleConstant.PublishVisible.FRIEND:
                helper.setText(R.id.tv_visible_type, R.string.visible_of_friend);
                tvVisibleType.setCompoundDrawables(getBoundedDrawable(R.drawable.visible_to_friend_white), null, null, null);
                break;
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are set
     * here to the intrinsic size.
     */
    private Drawable getBoundedDrawable(@DrawableRes int id) {
        Drawable drawable = mContext.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * setText runs before the visibility toggle so the view picks up this position's expand state
     * even when it ends up hidden.
     */
    private void bindContent(BaseViewHolder helper, MomentDetailModel item) {
        NormalExpandableTextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getText(), expandStates, helper.getLayoutPosition());
        tvContent.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * In forwarded layouts, tv_content holds the forwarded post's text and tv_current_content
     * holds the reposter's own text. The null checks let layouts without these views or the
     * forward icon skip them.
     */
    private void bindForward(BaseViewHolder helper, MomentDetailModel item) {
        NormalExpandableTextView tvContent = helper.getView(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(item.getForward_text(), expandStates, helper.getLayoutPosition());
            tvContent.setVisibility(TextUtils.isEmpty(item.getForward_text()) ? View.GONE : View.VISIBLE);
        }

        NormalExpandableTextView current_text = helper.getView(R.id.tv_current_content);
        if (current_text != null) {
            current_text.setText(item.getText(), expandStates, helper.getLayoutPosition());
            current_text.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
        }

        helper.setText(R.id.tv_authname, item.getForward_nickname());
        helper.setGone(R.id.tv_authname, !TextUtils.isEmpty(item.getForward_nickname()));
        String forwardImg = CircleConstant.appendAvatarUrl(item.getForward_avatar(),context);
        ImageView userImg = helper.getView(R.id.forward_icon);
        if (userImg != null)
            Glide.with(context)
                    .load(forwardImg)
                    .apply(CircleConstant.circleCropOptions)
                    .into(userImg);
    }

    /**
     * state is the item type (4..7). Type 4, forwarded text, needs nothing beyond bindForward.
     */
    private void convertForward(BaseViewHolder helper, int state, MomentDetailModel item) {
        bindForward(helper, item);

        switch (state) {
            case 5:
                bindForwardImages(helper, item);
                break;
            case 7:
                bindForwardVoice(helper, item);
                break;
            case 6:
                bindForwardVideo(helper, item);
                break;
        }
    }

    /**
     * The divider is shown only when there is forwarded text above the images.
     */
    private void bindForwardImages(BaseViewHolder helper, MomentDetailModel item) {
        if (StringUtils.isEmpty(item.getForward_text())) {
            helper.setGone(R.id.image_divider, false);
        } else {
            helper.setGone(R.id.image_divider, true);
        }

        bindImages(helper, item);
    }

    private void bindForwardVoice(BaseViewHolder helper, MomentDetailModel item) {
        if (StringUtils.isEmpty(item.getForward_text())) {
            helper.setGone(R.id.image_divider, false);
        } else {
            helper.setGone(R.id.image_divider, true);
        }

        // When the voice is idle, bindVoice loads the poster's avatar into iv_avatar. The next
        // load replaces it with the forwarded author's avatar, and Glide cancels the earlier
        // request on the same view.
        bindVoice(helper, item);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String forwardAISS = CircleConstant.appendAvatarUrl(item.getForward_avatar(),context);
        Glide.with(context)
                .load(forwardAISS)
                .apply(CircleConstant.circleCropOptions)
                .into(ivAvatar);
    }

    private void bindForwardVideo(BaseViewHolder helper, MomentDetailModel item) {
        TextView videoDuration = helper.getView(R.id.tv_current_time);
        videoDuration.setText(NumberUtils.formatDuration(item.getMedia_time()));

        // Expects at least one file. The first file supplies both the video URL and the thumbnail.
        String videoURl = item.getFiles().get(0).getUrl();
        if (videoURl.contains("http")) {
            String uid = UserUtils.getUserId(mContext);
            videoURl = videoURl + "?uid=" + uid;
        }
        String thumnbURl = item.getFiles().get(0).getThumbnail();

        ImageView videoIv = helper.getView(R.id.iv_video_thumb);
        if (videoIv != null) {
            // The thumbnail is center-cropped, with the same gray color shown while loading and on
            // error.
            Glide.with(context)
                    .load(thumnbURl)
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.color.text_gray_777777)
                            .error(R.color.text_gray_777777))
                    .into(videoIv);
        }

        // Taps on the video area go to the child-click listener, like the header buttons.
        helper.addOnClickListener(R.id.rv_video_layout);
    }

    /**
     * Shows a localized message containing the raw type number. It stays visible only when the
     * post has text.
     */
    private void bindUnknown(BaseViewHolder helper, MomentDetailModel item) {
        helper.setText(R.id.tv_content, String.format(helper.itemView.getContext().getResources().getString(R.string.unknow_view_type), String.valueOf(item.getType())))
                .setGone(R.id.tv_content, !TextUtils.isEmpty(item.getText()));
    }

    /**
     * When idle, shows the play icon, the avatar and a waveform whose max is media_time, shows the
     * total duration, and registers the play-button click. When playing, shows the pause icon,
     * progress as currentPosition out of duration, and the elapsed time.
     */
    private void bindVoice(BaseViewHolder helper, MomentDetailModel item) {
        WaveProgressView progressView = helper.getView(R.id.voice_progress);
        TypefaceTextView tvVoiceTime = helper.getView(R.id.tv_voice_time);
        ImageView ivAudioPlay = helper.getView(R.id.iv_audio_play);

        if (!item.isPlaying) {
            ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
            ImageView userImg = helper.getView(R.id.iv_avatar);
            String targetAvatar = CircleConstant.appendAvatarUrl(item.getAvatar(),context);
            Glide.with(context)
                    .load(targetAvatar)
                    .apply(CircleConstant.circleCropOptions)
                    .into(userImg);
            progressView.setAccentColor(Color.parseColor("#FF57ADF8"));
            progressView.setWaveHeights(WaveformUtils.parseSamples(item.getSamples()));
            progressView.setMax(item.getMedia_time());

            tvVoiceTime.setText(NumberUtils.formatDuration(item.getMedia_time()));

            helper.addOnClickListener(R.id.iv_audio_play);
        } else {
            ivAudioPlay.setImageResource(R.drawable.ic_audio_pause);
            progressView.setProgress(item.currentPosition, item.duration);
            tvVoiceTime.setText(TimeFormatter.formatDuration(item.currentPosition));
        }

    }

    /**
     * A new layout manager and a new page adapter are set on every bind, so the pager always shows
     * this row's files.
     */
    private void bindImages(BaseViewHolder helper, MomentDetailModel item) {
        RecyclerViewPager imagesPager = helper.getView(R.id.rvp_circle_item_images);
        TextView tv_index_all = helper.getView(R.id.tv_index_all);

        final int count = item.getFiles().size();

        imagesPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Passes the row's layout position so that page taps report both the row and the page.
        imagesPager.setAdapter(new CircleRecyclerViewPagerAdapter(context, imagesPager, item.getFiles(), helper.getLayoutPosition(), pagerListener));

        imagesPager.setHasFixedSize(true);
        imagesPager.setLongClickable(true);
        imagesPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int positionPrevious, int i) {
                Log.d("test", "oldPosition:" + positionPrevious + " newPosition:" + i);
                // Pages are zero-based, so moving to page index 2 of 5 files shows "3/5".
                tv_index_all.setText(String.format(Locale.getDefault(), "%d/%d", i + 1, count));
            }
        });

        // Sets the counter for the pager's current page right away, before any page change fires.
        tv_index_all.setText(String.format(Locale.getDefault(), "%d/%d", imagesPager.getCurrentPosition() + 1, count));


    }


    /**
     * Replaces the list contents in place, then addData appends the new posts and notifies the
     * adapter. The cast selects the Collection overload of addData.
     */
    public void updateData(List<MomentDetailModel> dataList) {
        getData().clear();
        addData((Collection<? extends MomentDetailModel>) dataList);
    }

    /**
     * Uses the default locale, so the digits follow the device's locale.
     */
    private String formatCount(int count) {
        return String.format(Locale.getDefault(), "%d", count);
    }


    public void setListener(CircleItemListener listener) {
        this.listener = listener;
    }

    public interface CircleItemListener {

    }

}
