// Stand-in for timehop sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview): the 0.4.3
// on Maven Central is built on the support-library RecyclerView, not androidx. Adapters that show a
// header above each group of items with the same header id.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
