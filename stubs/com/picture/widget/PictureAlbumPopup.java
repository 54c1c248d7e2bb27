/* Stand-in for the media-picker fork's com.picture.widget.PictureAlbumPopup: the album chooser that drops down under the title bar. */
package com.picture.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.picture.adapter.PictureAlbumDirectoryAdapter;
import com.picture.entity.LocalMediaFolder;
import com.zalnonex.common.model.circle.LocalMedia;

import java.util.List;

public class PictureAlbumPopup extends PopupWindow {
    private final PictureAlbumDirectoryAdapter adapter;

    public PictureAlbumPopup(Context context, int mimeType) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(Color.WHITE);
        adapter = new PictureAlbumDirectoryAdapter(context);
        list.setAdapter(adapter);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnAlbumClickListener(PictureAlbumDirectoryAdapter.OnAlbumSelectListener listener) {
        adapter.setOnAlbumSelectListener(listener);
    }

    public void setAlbumFolders(List<LocalMediaFolder> folders) {
        adapter.bindFolderData(folders);
    }

    /** Each folder counts how many of its media are among the selected ones. */
    public void updateSelectedMedia(List<LocalMedia> selected) {
        for (LocalMediaFolder folder : adapter.getFolderData()) {
            int num = 0;
            for (LocalMedia media : folder.getImages()) {
                for (LocalMedia s : selected) {
                    if (media.getPath() != null && media.getPath().equals(s.getPath())) num++;
                }
            }
            folder.setCheckedNum(num);
        }
        adapter.notifyDataSetChanged();
    }
}
