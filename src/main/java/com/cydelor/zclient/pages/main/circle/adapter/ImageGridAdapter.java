/*
 * Drives a media-picker grid in a RecyclerView: an optional camera tile at adapter position 0,
 * then one tile per entry of allMedia, each loaded with Glide and tinted by whether its path is in
 * selectedMedia. A tap on a tile either hands the item to the listener for preview or runs
 * onItemSelected. onItemSelected checks the type, a ten-item cap, the one-video rule and a
 * duration limit before adding or removing the item. With checkNumMode on, refreshNumbers
 * renumbers picks 1..n and redraws their rows through the position stored on each LocalMedia
 * during binding. The nested ImgModel is a parcelable holder that decodes a bitmap from a drawable
 * id or a file path on first request.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.rebound.ui.Util;
import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.utils.SimpleToast;
import com.zalnonex.common.utils.image.ImageUtils;
import com.picture.anim.PictureAnimUtils;
import com.picture.config.PictureConfig;
import com.picture.config.PictureSelectionConfig;
import com.picture.dialog.PublishCancelDialog;
import com.zalnonex.common.utils.TimeFormatter;
import com.picture.utils.SoundPlayer;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.vedioeditor.EditVideoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片列表适配器
 */

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Upper bound on selectedMedia size, checked in onItemSelected; the constructor fixes it at
     * 10, and the limit toast also passes 10 as its count.
     */
    private int maxNum;
    private PictureSelectionConfig config;
    private boolean showCamera;
    /**
     * Value 1 means single selection: a new pick first clears the previous one, and tapping a
     * video or audio tile opens preview.
     */
    private int selectionMode;
    /**
     * Media in grid order; a tile's adapter position is its index plus one when showCamera is set.
     */
    private List<LocalMedia> allMedia = new ArrayList<>();
    /**
     * Current picks in the order chosen, which gives each its number in checkNumMode; entries
     * match allMedia items by path, not by identity.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private boolean enablePreview;
    private boolean enablePreviewVideo;
    private boolean enablePreviewAudio;
    /**
     * When set, bound rows show the pick's number (or a √ for images), and refreshNumbers
     * renumbers after each removal.
     */
    private boolean checkNumMode;
    /**
     * If both override values are zero or less, Glide scales by sizeMultiplier instead of loading
     * at a fixed size.
     */
    private int overrideWidth;
    private int overrideHeight;
    private float sizeMultiplier;
    private boolean openClickSound;
    /**
     * Compared with PictureConfig.getAudioType(): in audio mode tiles show a placeholder drawable
     * and the camera tile gets a different title.
     */
    private int mimeType;
    /**
     * Loaded once in the constructor and played on the check view when an item becomes checked
     * with animation.
     */
    private Animation modalInAnim;
    private OnImageActionListener listener;
    private boolean cameraSelected;
    private boolean zoomAnim;
    private boolean showCheckIcon;
    protected Context context;
    /**
     * Kept in a field so the dialog's own listener callbacks can dismiss it.
     */
    private PublishCancelDialog videoDialog;

    /**
     * Copies the picker settings out of config once, so later edits to those config fields do not
     * reach the adapter; only config.isCamera is read again, in clearSelectedMedia.
     */
    public ImageGridAdapter(Context context, PictureSelectionConfig config) {
        maxNum = 10;
        cameraSelected = false;
        this.context = context;
        this.config = config;
        selectionMode = config.selectionMode;
        showCamera = config.isCamera;
        enablePreview = config.enablePreview;
        enablePreviewVideo = config.enPreviewVideo;
        enablePreviewAudio = config.enablePreviewAudio;
        checkNumMode = config.checkNumMode;
        overrideWidth = config.overrideWidth;
        overrideHeight = config.overrideHeight;
        openClickSound = config.openClickSound;
        sizeMultiplier = config.sizeMultiplier;
        mimeType = config.mimeType;
        zoomAnim = config.zoomAnim;
        showCheckIcon = config.showCheckIcon;
        modalInAnim = PictureAnimUtils.loadAnimation(context,R.anim.modal_in);
    }

    /**
     * Changes whether position 0 is the camera tile; no notify is issued here, so the caller must
     * refresh the adapter.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setAllMedia(List<LocalMedia> images) {
        allMedia = images;
        notifyDataSetChanged();
    }

    /**
     * Copies the given list so later edits by the caller do not change the selection, then
     * renumbers and reports the new selection.
     */
    public void setSelectedMedia(List<LocalMedia> selectedImages) {
        List<LocalMedia> selected = new ArrayList<>();
        for (LocalMedia media : selectedImages) {
            selected.add(media);
        }
        selectedMedia = selected;
        refreshNumbers();
        if (listener != null) {
            listener.onSelectionChanged(selectedMedia);
        }
    }

    /**
     * A null list is replaced by an empty one, so callers never receive null.
     */
    public List<LocalMedia> getSelectedMedia() {
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        return selectedMedia;
    }

    public List<LocalMedia> getAllMedia() {
        if (allMedia == null) {
            allMedia = new ArrayList<>();
        }
        return allMedia;
    }

    // view type 1: camera header, 2: media item
    @Override
    public int getItemViewType(int position) {
        int viewType = 2;
        if (showCamera) {
            if (position == 0) {
                viewType = 1;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 inflates the camera tile; any other value inflates a media tile.
        if (viewType == 1) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.image_item_camera, parent, false);
            return new HeaderViewHolder(headerView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Header rows only get a click listener; media rows map the adapter position back to allMedia,
     * sync number and check state, load the thumbnail and attach tap handlers.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final HeaderViewHolder header = (HeaderViewHolder) holder;
            header.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                }
            });
        }else {
            final ViewHolder contentHolder = (ViewHolder) holder;
            // Example: with the camera tile at 0, adapter position 3 maps to allMedia index 2.
            final int realPosition = showCamera ? (position - 1): position;
            final LocalMedia media = allMedia.get(realPosition);
            // The adapter position is stored on the media so refreshNumbers and clearSelectedMedia
            // can later redraw this row by position.
            media.position = contentHolder.getAdapterPosition();
            final String path = media.getPath();
            final String pictureType = media.getPictureType();
            if (checkNumMode) {
                // Runs before setItemChecked, so the number copied from the matching pick is
                // already set when the check state is drawn.
                updateNumberText(contentHolder, media);
            }
            // isMediaSelected compares paths, so a different LocalMedia object for the same file
            // still shows as checked; binding never animates.
            setItemChecked(contentHolder, isMediaSelected(media), false);
            final int mediaType = PictureConfig.getMediaType(pictureType);
            boolean isGif = PictureConfig.isGif(pictureType);
            contentHolder.gifTag.setVisibility(isGif ? View.VISIBLE : View.GONE);
            contentHolder.durationText.setVisibility(mediaType == PictureConfig.TYPE_VIDEO ? View.VISIBLE : View.GONE);
            boolean isLongChart = PictureConfig.isLongChart(media);
            contentHolder.longChartText.setVisibility(isLongChart ? View.VISIBLE : View.GONE);
            long duration = media.getDuration();
            contentHolder.durationText.setText(TimeFormatter.formatDuration(duration));
            // Audio mode skips Glide and shows a fixed placeholder.
            if (mimeType == PictureConfig.getAudioType()) {
                contentHolder.thumbnail.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions();
                // Example: override 0x0 with multiplier 0.5 loads at half the target size, while
                // override 200x0 goes through override instead.
                if (overrideWidth <= 0 && overrideHeight <= 0) {
                    options.sizeMultiplier(sizeMultiplier);
                } else {
                    options.override(overrideWidth,overrideHeight);
                }
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.centerCrop();
                options.placeholder(R.drawable.image_placeholder);
                Glide.with(context).asBitmap().load(path).apply(options).into(contentHolder.thumbnail);
            }
            // The check area gets its own toggle listener only when some preview option is on,
            // because then a tap on the tile itself may open preview instead of toggling.
            if (showCheckIcon) {
                contentHolder.checkLayout.setVisibility(View.VISIBLE);
                if (enablePreview || enablePreviewVideo || enablePreviewAudio) {
                    contentHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A file missing from disk shows a type-specific error toast and the
                            // tap is ignored.
                            File file = new File(path);
                            if (!file.exists()) {
                                SimpleToast.showToast(context, PictureConfig.getErrorMessage(context, mediaType));
                                return;
                            }
                            onItemSelected(contentHolder, media);
                        }
                    });
                }
            } else {
                contentHolder.checkLayout.setVisibility(View.GONE);
            }
            contentHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(path);
                    if (!file.exists()) {
                        SimpleToast.showToast(context, PictureConfig.getErrorMessage(context, mediaType));
                        return;
                    }
                    // Recomputed from the bound position this listener captured.
                    int realPosition = showCamera ? (position - 1): position;
                    // media type 1: image, 2: video, 3: audio; selection mode 1: single
                    boolean preview = mediaType == 1 && enablePreview;
                    // Example: a video in single selection mode opens preview even with
                    // enablePreviewVideo off, while an image opens preview only with
                    // enablePreview.
                    preview = preview || (mediaType == 2) && (enablePreviewVideo || selectionMode == 1);
                    preview = preview || (mediaType == 3) && (enablePreviewAudio || selectionMode == 1);
                    if (preview) {
                        listener.onItemClick(media, realPosition);
                    } else {
                        onItemSelected(contentHolder, media);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot when the camera tile is shown.
        int count = showCamera ? allMedia.size() + 1: allMedia.size();
        return count;
    }

    /**
     * Linear scan by path; returns true if any pick shares the media's path.
     */
    public boolean isMediaSelected(LocalMedia media) {
        boolean isSelected = false;
        for (LocalMedia selectMedia : selectedMedia) {
            if (selectMedia.getPath().equals(media.getPath())) {
                isSelected = true;
                continue;
            }
        }
        return isSelected;
    }

    /**
     * Clears the label, then for a pick with the same path copies that pick's number onto the grid
     * item and the grid item's position back onto the pick; image types show √ and other types
     * show their number.
     */
    private void updateNumberText(ViewHolder contentHolder, LocalMedia media) {
        contentHolder.checkText.setText("");
        for (LocalMedia selectMedia : selectedMedia) {
            if (selectMedia.getPath().equals(media.getPath())) {
                media.setNum(selectMedia.getNum());
                // Keeping the pick's position current lets refreshNumbers and clearSelectedMedia
                // redraw the right row, even for picks passed in through setSelectedMedia.
                selectMedia.setPosition(media.getPosition());
                if (PictureConfig.isImageType(media.getPictureType())) {
                    contentHolder.checkText.setText("\u221a");
                    continue;
                }
                contentHolder.checkText.setText(String.valueOf(media.getNum()));
            }
        }
    }

    /**
     * Toggles one item, reading its current state from the check view rather than the list. Checks
     * run in order: type mismatch with the first pick, the count cap for new picks, an existing
     * video pick blocking new picks, then the duration limit, which opens a dialog offering the
     * video editor. Any failing check returns without changing the selection; otherwise the row is
     * redrawn and the listener gets the new list.
     */
    private void onItemSelected(ViewHolder viewHolder, LocalMedia media) {
        boolean selected = viewHolder.checkText.isSelected();
        String mimeType = "";
        if (selectedMedia.size() > 0) {
            mimeType = selectedMedia.get(0).getPictureType();
        }
        // An empty selection accepts any type; otherwise PictureConfig.isSameType compares against
        // the first pick's type.
        boolean isSameType = TextUtils.isEmpty(mimeType) || PictureConfig.isSameType(mimeType, media.getPictureType());
        if (!isSameType) {
            SimpleToast.showToast(context, context.getString(R.string.picture_rule));
            return;
        }
         // Example: with 10 picks, tapping an unpicked tile shows the limit toast, while tapping a
         // picked one still deselects it.
         if (selectedMedia.size() >= maxNum && !selected) {
            mimeType.startsWith("image");
            SimpleToast.showToast(context, context.getResources().getQuantityString(R.plurals.picture_message_max_num, 10, 10));
            return;
        }

        if (selectedMedia.size() > 0) {
            // Once a video/mp4 is the first pick, no further item can be added, which keeps video
            // picks to one; deselecting that video still passes.
            if (selectedMedia.get(0).getPictureType().equals("video/mp4") && !selected) {
                SimpleToast.showToast(context, context.getString(R.string.picture_video_max_one));
                return;
            }
        }
        float vedioDuration = media.getDuration();
        // The duration is compared as a float against 21000; anything longer goes to the dialog
        // instead of being selected or deselected.
        if (vedioDuration > 21000.0F) {

            String tip = context.getResources().getQuantityString(R.plurals.video_overlong, 20, 20);
            String cancel = context.getResources().getString(R.string.pass);
            String confirm = context.getResources().getString(R.string.compile);
            videoDialog = new PublishCancelDialog(
                    tip,
                    cancel,
                    confirm,
                    context,
                    new PublishCancelDialog.Listener() {
                        @Override
                        public void onNotSaveClick() {
                            videoDialog.dismiss();
                        }
                        @Override
                        public void onSaveClick() {
                            // The editor gets the path under the extra key video_path_key; the
                            // item itself is not selected.
                            Intent intent = new Intent(context,EditVideoActivity.class);
                            intent.putExtra("video_path_key",media.getPath());
                            videoDialog.dismiss();
                            context.startActivity(intent);
                        }
                    });
            videoDialog.show();
            return;
        }
        // Removes the pick by path, then renumbers the remaining picks before the scale-down
        // animation.
        if (selected) {
            Iterator iterator = selectedMedia.iterator();
            while (iterator.hasNext()) {
                LocalMedia next = (LocalMedia) iterator.next();
                if (next.getPath().equals(media.getPath())) {
                    iterator.remove();
                    refreshNumbers();
                    animateScaleDown(viewHolder.thumbnail);
                    break;
                }
            }
        } else {
            // In single selection the previous pick is dropped and its row redrawn before the new
            // one is added.
            if (selectionMode == 1) {
                clearSelectedMedia();
            }
            selectedMedia.add(media);
            // The number is the new list size, so the third pick gets 3.
            media.setNum(selectedMedia.size());
            SoundPlayer.play(context,openClickSound);
            animateScaleUp(viewHolder.thumbnail);
        }
        // Queues a rebind of this row, then sets the checked look at once with animation, since
        // binding alone sets it without animation.
        notifyItemChanged(viewHolder.getAdapterPosition());
        boolean isSelected = !selected;
        setItemChecked(viewHolder, isSelected, true);
        if (listener != null) {
            listener.onSelectionChanged(selectedMedia);
        }
    }

    /**
     * Redraws the first pick's row by its stored position and empties the list; onItemSelected
     * calls this only in single selection mode, before adding the new pick.
     */
    private void clearSelectedMedia() {
        if (selectedMedia != null && selectedMedia.size() > 0) {
            cameraSelected = true;
            LocalMedia media = selectedMedia.get(0);
            int position;
            if (config.isCamera || cameraSelected) {
                position = media.position;
            } else {
                position = media.position > 0 ? media.position - 1 : 0;
            }
            notifyItemChanged(position);
            selectedMedia.clear();
        }
    }

    /**
     * Numbers picks 1..n in list order and redraws each row by its stored position; removing the
     * second of three turns the old third into 2. Does nothing outside checkNumMode.
     */
    private void refreshNumbers() {
        if (checkNumMode) {
            int num = 0;
            for (LocalMedia selectMedia : selectedMedia) {
                num++;
                selectMedia.setNum(num);
                notifyItemChanged(selectMedia.position);
            }
        }
    }

    /**
     * The selected state of the check view is what onItemSelected later reads as the current
     * state; the thumbnail gets the checked or unchecked overlay tint, and the pop-in animation
     * plays only when isAnim is set and the item is checked.
     */
    public void setItemChecked(ViewHolder contentHolder, boolean isChecked, boolean isAnim) {
        contentHolder.checkText.setSelected(isChecked);
        if (isChecked) {
            if (isAnim) {
                if (modalInAnim != null) {
                    contentHolder.checkText.startAnimation(modalInAnim);
                }
            }
            contentHolder.thumbnail.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
        } else {
            contentHolder.thumbnail.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives the index into allMedia, not the adapter position.
     */
    public interface OnImageActionListener {
        void onItemClick(LocalMedia media, int position);
        void onSelectionChanged(List<LocalMedia> selectedMedia);
        void onCameraClick();
    }

    /**
     * When zoomAnim is on, grows the thumbnail to 1.12 times its size over 450 ms;
     * animateScaleDown plays the reverse.
     */
    private void animateScaleUp(ImageView imageView) {
        if (zoomAnim) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.12f),
                    ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.12f)
            );
            animatorSet.setDuration(450);
            animatorSet.start();
        }
    }

    private void animateScaleDown(ImageView imageView) {
        if (zoomAnim) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(imageView, "scaleX", 1.12f, 1.0f),
                    ObjectAnimator.ofFloat(imageView, "scaleY", 1.12f, 1.0f)
            );
            animatorSet.setDuration(450);
            animatorSet.start();
        }
    }

    /**
     * Views looked up once per inflated media tile and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView durationText;
        TextView gifTag;
        TextView longChartText;
        LinearLayout checkLayout;
        TextView checkText;
        View rootView;
        ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbnail = itemView.findViewById(R.id.iv_picture);
            checkText = itemView.findViewById(R.id.check);
            checkLayout = itemView.findViewById(R.id.ll_check);
            durationText = itemView.findViewById(R.id.tv_duration);
            gifTag = itemView.findViewById(R.id.tv_isGif);
            longChartText = itemView.findViewById(R.id.tv_long_chart);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;

        /**
         * The title is chosen when the holder is created, from the audio mode check.
         */
        public HeaderViewHolder(View headerView) {
            super(headerView);
            this.rootView = headerView;
            titleText = headerView.findViewById(R.id.tv_title_camera);
            String title = mimeType == PictureConfig.getAudioType() ? context.getString(R.string.picture_tape) : context.getString(R.string.circle_picture_take_picture);
            titleText.setText(title);
        }
    }

    /**
     * Image source given as a drawable id or a file path, with one pixel size used for both width
     * and height when decoding a path; the decoded bitmap is cached until release.
     */
    public static class ImgModel implements Parcelable {

        public Context context;

        public int resId;
        public String imgPath;
        public int imgWH;

        public static ImgModel createDefaultModel(Context context, int dip) {
            // Uses the logo drawable, with the size converted from dp to pixels.
            return new ImgModel(context, R.drawable.ic_menu_logo, null, Util.dpToPx(dip, context.getResources()));
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; context and bitmap are not
         * parceled, so context is null on an instance built here.
         */
        public ImgModel(Parcel source) {
            this.resId = source.readInt();
            this.imgPath = source.readString();
            this.imgWH = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.resId);
            dest.writeString(this.imgPath);
            dest.writeInt(this.imgWH);
        }

        public ImgModel(Context context, int resId, String imgPath, int imgWH) {
            this.context = context;
            this.resId = resId;
            this.imgPath = imgPath;
            this.imgWH = imgWH;
        }

        public Bitmap bitmap;

        /**
         * A resId of zero or more always takes the resource branch; only a negative id falls
         * through to decoding imgPath at imgWH by imgWH. A failed file decode leaves the bitmap
         * null, so the next call tries again.
         */
        public Bitmap getBitmap() {
            if (bitmap == null) {
                if (resId >= 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                } else if (!TextUtils.isEmpty(this.imgPath)) {
                    try {
                        bitmap = ImageUtils.loadBitmap(imgPath, imgWH, imgWH);
                    } catch (IOException e) {}
                }
            }
            return bitmap;
        }

        /**
         * Frees the cached bitmap so the next getBitmap decodes from the new source; imgWH and
         * context are kept.
         */
        public void reset(ImgModel model) {
            this.release();
            this.imgPath = model.imgPath;
            this.resId = model.resId;
        }

        /**
         * Recycles only a bitmap that is not already recycled, then drops the reference in either
         * case.
         */
        public void release() {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }

        /**
         * Rebuilds instances through the Parcel constructor.
         */
        public final static Creator<ImgModel> CREATOR = new Creator<ImgModel>() {
            @Override
            public ImgModel[] newArray(int size) {
                return new ImgModel[size];
            }

            @Override
            public ImgModel createFromParcel(Parcel source) {
                return new ImgModel(source);
            }
        };
    }
}
