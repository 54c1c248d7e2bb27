/* Stand-in for the media-picker fork's com.picture.adapter.PictureAlbumDirectoryAdapter: the album list, one row per folder. */
package com.picture.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.picture.entity.LocalMediaFolder;
import com.zalnonex.common.model.circle.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureAlbumDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnAlbumSelectListener {
        void onAlbumSelected(String albumName, List<LocalMedia> medias);
    }

    private final Context context;
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private OnAlbumSelectListener listener;

    public PictureAlbumDirectoryAdapter(Context context) {
        this.context = context;
    }

    public void bindFolderData(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<LocalMediaFolder> getFolderData() {
        return folders;
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LocalMediaFolder folder = folders.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(folder.getName() + " (" + folder.getImageNum() + ")" + (folder.getCheckedNum() > 0 ? " \u2713" + folder.getCheckedNum() : ""));
        row.setTextColor(folder.isChecked() ? Color.BLUE : Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LocalMediaFolder f : folders) f.setChecked(false);
                folder.setChecked(true);
                notifyDataSetChanged();
                if (listener != null) listener.onAlbumSelected(folder.getName(), folder.getImages());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
