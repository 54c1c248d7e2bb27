/*
 * Supplies the pages of one feed row's horizontal image pager, one page per file. Each page loads
 * its file's URL cropped, with a gray placeholder and error color. A page tap reports the owning
 * row's position and the page index to PageItemClickListener. The page count comes from itemIds
 * and the URLs come from files, so the two lists must stay the same length.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.model.circle.FileDetailModel;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleRecyclerViewPagerAdapter extends RecyclerView.Adapter<CircleRecyclerViewPagerAdapter.SimpleViewHolder> {

    /**
     * Holds one id per page. It is filled in the constructor and can grow through addItem.
     */
    private final List<Integer> itemIds;
    private final Context context;
    private List<FileDetailModel> files;
    private PageItemClickListener listener;
    private final int position;
    private final RecyclerView recyclerView;

    /**
     * Increases with each insert, so ids are never reused within this adapter.
     */
    private int idCounter = 0;

    public CircleRecyclerViewPagerAdapter(Context context, RecyclerView recyclerView, List<FileDetailModel> files, int position, PageItemClickListener listener) {
        this.context = context;
        // addItem runs before files is assigned. Its notifyItemInserted reaches no one, because
        // the adapter is not yet attached to a RecyclerView.
        this.itemIds = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            addItem(i);
        }
        this.files = files;
        this.position = position;
        this.listener = listener;
        this.recyclerView = recyclerView;

    }

    public void addItem(int position) {
        final int id = idCounter++;
        itemIds.add(position, id);
        notifyItemInserted(position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.circle_item_type_image, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        GlideImageLoader.getInstance()
                .loadCropped(holder.imageView, files.get(position).getUrl(), R.color.text_gray_777777, R.color.text_gray_777777);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the parent row's position captured at construction together with
                    // this page's bind-time index.
                    listener.onItemClick2(CircleRecyclerViewPagerAdapter.this.position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemIds.size();
    }

    @Override
    public long getItemId(int position) {
        // Integer.hashCode returns the int itself, so the pages get ids 0, 1, 2 and so on in
        // insertion order.
        return itemIds.get(position).hashCode();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    public interface PageItemClickListener {
        void onItemClick2(int parentPosition, int position);
    }
}
