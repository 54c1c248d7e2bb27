/*
 * Shows local media thumbnails in a RecyclerView, as a grid or a horizontal strip, and lets the
 * user pick up to a limit of them. The constructor copies display and selection flags from a
 * PictureSelectionConfig, and setMedias swaps in the list and triggers a full rebind. Each bind
 * loads the thumbnail through Glide and restores the selected look from the shared selectedMedias
 * list, matching entries by path. Click handlers first check that the file still exists and then
 * call toggleSelection. toggleSelection enforces the type, count and single-video rules, updates
 * the list and its numbering, and passes the whole list to the registered listener.
 */
package com.zalnonex.common.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalnonex.common.config.MediaTypeUtils;
import com.zalnonex.common.config.PictureSelectionConfig;
import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.utils.SimpleToast;
import com.zalnonex.common.utils.TimeFormatUtils;
import com.cydelor.zclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to true in the constructor and not changed in this class; it decides whether the check
     * area gets a click handler and whether an item click on a type 1 item skips toggling.
     */
    private boolean enableSelection;
    /**
     * When true, bind shows each selected item's pick order (or a fixed mark), and a removal
     * renumbers the remaining selections.
     */
    private boolean checkNumMode;
    protected Context context;
    /**
     * toggleSelection refuses to add once selectedMedias holds this many entries; removals are
     * still allowed at the limit.
     */
    private int maxSelectCount = 9;

    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Held in pick order and matched to medias by path, not by identity; entry 0 fixes the media
     * type that later picks must share.
     */
    private List<LocalMedia> selectedMedias = new ArrayList<>();

    private OnSelectionChangeListener onSelectionListener;

    /**
     * Used only when neither override dimension is positive.
     */
    private float sizeMultiplier;
    private boolean zoomAnim;
    private int overrideWidth;
    private int overrideHeight;

    private boolean showCheckIcon;
    private int layoutStyle;
    /**
     * layoutStyle is compared against these two: 1 picks the grid item layout and 0 the horizontal
     * one; any other value falls back to the grid layout.
     */
    private int gridStyle = 1;
    private int horizontalStyle = 0;

    public ImageGridAdapter(Context context, PictureSelectionConfig config, int layoutStyle) {
        this.context = context;
        this.enableSelection = true;
        this.checkNumMode = config.checkNumMode;
        this.sizeMultiplier = config.sizeMultiplier;
        this.zoomAnim = config.zoomAnim;
        this.showCheckIcon = config.showCheckIcon;
        this.layoutStyle = layoutStyle;
        this.overrideWidth = config.overrideWidth;
        this.overrideHeight = config.overrideHeight;
    }

    /**
     * Keeps the caller's list without copying and reads it on every bind, so later changes to that
     * list need another notify call.
     */
    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller that edits it changes which items the adapter shows as
     * selected.
     */
    public List<LocalMedia> getSelectedMedias() {
        if (selectedMedias == null) {
            selectedMedias = new ArrayList<>();
        }
        return selectedMedias;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = R.layout.cursor_image_grid_item;
        if (layoutStyle == gridStyle) {
            layoutId = R.layout.cursor_image_grid_item;
        } else if (layoutStyle == horizontalStyle) {
            layoutId = R.layout.cursor_image_grid_item_horizontal;
        }

        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LocalMedia media = medias.get(position);
        // Records the adapter position on the media so renumberSelected can later refresh this row
        // through notifyItemChanged.
        media.position = viewHolder.getAdapterPosition();

        final String path = media.getPath();
        String pictureType = media.getPictureType();

        if (checkNumMode) {
            updateNumberText(viewHolder, media);
        }

        // Selection is rebuilt from selectedMedias on each bind, so a recycled holder drops the
        // previous item's check state; no animation is run during a bind.
        boolean isSelected = isMediaSelected(media);
        updateSelectedState(viewHolder, isSelected, false);

        final int type = MediaTypeUtils.getMediaType(pictureType);
        final boolean isGif = MediaTypeUtils.isGif(pictureType);
        // The GIF badge is only shown in the grid layout
        viewHolder.gifText.setVisibility(isGif && layoutStyle == gridStyle ? View.VISIBLE : View.GONE);
        // Only type 2 items show the duration label.
        viewHolder.durationText.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        long duration = media.getDuration();
        viewHolder.durationText.setText(TimeFormatUtils.formatDuration(duration));

        RequestOptions options = new RequestOptions();
        // For example, width 200 and height 0 takes the override branch; only when both are 0 or
        // less is the config multiplier applied.
        if (overrideWidth > 0 || overrideHeight > 0) {
            // Fixed pixel size
            options.override(overrideWidth, overrideHeight);
        } else {
            options.sizeMultiplier(sizeMultiplier);
        }
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        options.placeholder(R.drawable.image_placeholder);

        Glide.with(context).load(path).apply(options).into(viewHolder.picture);

        if (showCheckIcon) {
            viewHolder.checkLayout.setVisibility(View.VISIBLE);
            if (enableSelection) {
                // Attached again on each bind so the handler captures this row's media and path
                // rather than those of an earlier item.
                viewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file may have been deleted after the list was loaded; a missing file
                        // gets a toast and is not selected.
                        File file = new File(path);
                        if (!file.exists()) {
                            SimpleToast.showToast(context, MediaTypeUtils.getMissingFileMessage(context, type));
                            return;
                        }
                        toggleSelection(viewHolder, media);
                    }
                });
            }
        } else {
            viewHolder.checkLayout.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                if (!file.exists()) {
                    SimpleToast.showToast(context, MediaTypeUtils.getMissingFileMessage(context, type));
                    return;
                }

                // An item click on a type 1 item while selection is enabled leaves the selection
                // unchanged; every other item toggles as if its check area had been tapped.
                boolean checkSelect = type == 1 && enableSelection;
                OnSelectionChangeListener listener = onSelectionListener;
                if (checkSelect) {
                    if (listener != null) {
                        // Selectable images are not toggled by an item click
                    }
                } else {
                    toggleSelection(viewHolder, media);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    public boolean isMediaSelected(LocalMedia media) {
        // Linear scan by path over at most maxSelectCount entries.
        for (LocalMedia selectedMedia : selectedMedias) {
            if (selectedMedia.getPath().equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void updateNumberText(ViewHolder viewHolder, LocalMedia media) {
        // Cleared first so that a recycled holder for an unselected item shows no leftover number.
        viewHolder.checkText.setText("");
        for (LocalMedia selectedMedia : selectedMedias) {
            if (selectedMedia.getPath().equals(media.getPath())) {
                // Copies the pick number onto the shown media and this row's position onto the
                // selected entry; renumberSelected relies on that position.
                media.setNum(selectedMedia.getNum());
                selectedMedia.setPosition(media.getPosition());

                // Types for which showsCheckMark is true show a fixed mark instead of the pick
                // number.
                if (MediaTypeUtils.showsCheckMark(media.getPictureType())) {
                    viewHolder.checkText.setText("\u221a");
                } else {
                    viewHolder.checkText.setText(String.valueOf(media.getNum()));
                }
            }
        }
    }

    private void toggleSelection(ViewHolder viewHolder, LocalMedia media) {
        // Current state is read from the check text's selected flag, which updateSelectedState
        // keeps in step with selectedMedias.
        boolean selected = viewHolder.checkText.isSelected();
        // Type of the first pick; it is empty when nothing is selected, which skips the same-type
        // check.
        String pictureType = selectedMedias.size() > 0 ? selectedMedias.get(0).getPictureType() : "";
        if (!TextUtils.isEmpty(pictureType)) {
            boolean checkImageType = MediaTypeUtils.isSameType(pictureType, media.getPictureType());
            if (!checkImageType) {
                SimpleToast.showToast(context, context.getString(R.string.picture_rule));
                return;
            }
        }
        // Blocks only additions: with 9 already selected, tapping a tenth item shows the plural
        // limit message, but tapping a selected one still removes it.
        if (selectedMedias.size() >= maxSelectCount && !selected) {
            SimpleToast.showToast(context,
                    context.getResources().getQuantityString(R.plurals.picture_message_max_num, maxSelectCount, maxSelectCount));
            return;
        }

        // Once the first pick is "video/mp4", no further item can be added.
        if (selectedMedias.size() > 0 && selectedMedias.get(0).getPictureType().equals("video/mp4")
                && !selected) {
            SimpleToast.showToast(context, context.getString(R.string.picture_video_max_one));
            return;
        }
        if (selected) {
            // Entries are matched by path
            for (LocalMedia selectedMedia : selectedMedias) {
                if (selectedMedia.getPath().equals(media.getPath())) {
                    // The loop breaks right after the removal, so it never iterates on over the
                    // changed list.
                    selectedMedias.remove(selectedMedia);
                    // For example, picks numbered 1, 2, 3 become 1, 2 after the second is removed.
                    renumberSelected();
                    scaleDown(viewHolder.picture);
                    break;
                }
            }
        } else {
            selectedMedias.add(media);
            // The number equals the new list size, so the third pick gets 3.
            media.setNum(selectedMedias.size());
            scaleUp(viewHolder.picture);
        }

        notifyItemChanged(viewHolder.getAdapterPosition());
        // The state passed is the inverse of the flag read at the start, because the toggle has
        // just flipped it.
        updateSelectedState(viewHolder, !selected, true);

        OnSelectionChangeListener listener = onSelectionListener;
        if (listener != null) {
            listener.onSelectionChanged(selectedMedias);
        }
    }

    private void renumberSelected() {
        if (checkNumMode) {
            int index = 0;
            // Numbers count from 1 in list order, and each entry's row is refreshed through the
            // position saved during binding.
            for (LocalMedia med : selectedMedias) {
                index++;
                med.setNum(index);
                notifyItemChanged(med.position);
            }
        }
    }

    /**
     * Sets the flag that toggleSelection reads and tints the picture with the selected or
     * unselected overlay color; needAnimation is not used in the body.
     */
    public void updateSelectedState(ViewHolder viewHolder, boolean isSelected, boolean needAnimation) {
        viewHolder.checkText.setSelected(isSelected);
        if (isSelected) {
            viewHolder.picture.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
        } else {
            viewHolder.picture.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);

        }
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.onSelectionListener = listener;
    }

    /**
     * Grows the picture to 1.12 times its size over 450 ms, only when zoomAnim is set; scaleDown
     * runs the same change in reverse.
     */
    private void scaleUp(ImageView pictureView) {
        if (zoomAnim) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(pictureView, "scaleX", 1f, 1.12f),
                    ObjectAnimator.ofFloat(pictureView, "scaleY", 1f, 1.12f));
            set.setDuration(450);
            set.start();
        }
    }

    private void scaleDown(ImageView pictureView) {
        if (zoomAnim) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(pictureView, "scaleX", 1.12f, 1f),
                    ObjectAnimator.ofFloat(pictureView, "scaleY", 1.12f, 1f));
            set.setDuration(450);
            set.start();
        }
    }

    /**
     * Receives the adapter's live selection list after each successful toggle.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<LocalMedia> selectedImages);
    }

    /**
     * Finds the row's views once per inflated layout so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView picture;
        LinearLayout checkLayout;
        TextView checkText;
        TextView gifText;

        TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            picture = itemView.findViewById(R.id.iv_picture);
            checkText = itemView.findViewById(R.id.check);
            checkLayout = itemView.findViewById(R.id.ll_check);
            durationText = itemView.findViewById(R.id.tv_duration);
            gifText = itemView.findViewById(R.id.tv_gif);
        }
    }

}
