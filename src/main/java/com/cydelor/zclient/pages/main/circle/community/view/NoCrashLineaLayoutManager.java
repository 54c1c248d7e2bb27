package com.cydelor.zclient.pages.main.circle.community.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear list that survives the adapter changing under a running layout: the
 * "Inconsistency detected" error is dropped and the next layout pass draws the list anew.
 */
public class NoCrashLineaLayoutManager extends LinearLayoutManager {
    public NoCrashLineaLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the data changed while the list was laid out; the next pass uses the new data
        }
    }
}
