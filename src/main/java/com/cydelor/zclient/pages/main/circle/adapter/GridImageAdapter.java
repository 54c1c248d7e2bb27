/*
 * Backs the media grid of a post being written. The adapter works straight on the caller's list
 * and draws one cell per item, plus a trailing add cell while the list is below maxSelectNum. A
 * tap on the add cell goes to OnAddPicClickListener and a tap on a media cell goes to
 * OnItemClickListener. The delete button removes the item from the list itself and tells the
 * RecyclerView. setList and setMaxSelectNum do not redraw, so the caller must notify after them.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydelor.zclient.circle.R;
import com.picture.config.PictureConfig;
import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of a post being written: a cell per picture or video (with a button taking it out)
 * and, while there is room, a last cell that adds more.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    private final Context context;
    private final OnAddPicClickListener addListener;
    /**
     * setList stores the caller's list itself, so a delete here also removes the item from the
     * caller's list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default 9, three items show four cells (the last is the add cell), and nine items
     * show nine cells with no add cell.
     */
    private int maxSelectNum = 9;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, OnAddPicClickListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    public void setList(List<LocalMedia> list) {
        // A null list becomes an empty one, which leaves just the add cell.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra cell exists only while the list is below the limit. With maxSelectNum 9: size
        // 4 gives 5 cells and size 9 gives 9.
        return list.size() < maxSelectNum ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The cell at index list.size() exists only when getItemCount added it, so that index
        // always means the add cell.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both cell types share one layout; the add cell differs only in what onBindViewHolder
        // shows and hides.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.upload_icon);
            // INVISIBLE rather than GONE keeps the add cell laid out like a media cell.
            holder.delete.setVisibility(View.INVISIBLE);
            holder.duration.setVisibility(View.GONE);
            // Holders are reused across types, so each bind sets its own click listener and
            // returns before the media code runs.
            holder.itemView.setOnClickListener(v -> {
                if (addListener != null) addListener.onAddPicClick();
            });
            return;
        }
        LocalMedia media = list.get(position);
        Glide.with(context).load(media.getPath()).placeholder(R.drawable.default_placeholder).into(holder.image);
        boolean video = PictureConfig.getMediaType(media.getPictureType()) == PictureConfig.TYPE_VIDEO;
        holder.duration.setVisibility(video ? View.VISIBLE : View.GONE);
        // The text is set even when it is hidden, so a reused holder never keeps another item's
        // duration.
        holder.duration.setText(TimeFormatter.formatDuration(media.getDuration()));
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time, because earlier removals shift the position this
            // cell was bound at. A stale holder and the add cell are ignored.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION || at >= list.size()) return;
            list.remove(at);
            notifyItemRemoved(at);
            // Rebinds every cell from the removed index to the end, including the add cell. With 5
            // items and a delete at 2: size becomes 4, and 4 + 1 - 2 = 3 cells (positions 2 to 4)
            // rebind.
            notifyItemRangeChanged(at, list.size() + 1 - at);
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition(), v);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final TextView duration;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_grid_image);
            delete = view.findViewById(R.id.iv_grid_delete);
            duration = view.findViewById(R.id.tv_grid_duration);
        }
    }
}
