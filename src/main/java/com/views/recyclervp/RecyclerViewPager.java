/*
 * Lays pages out in a horizontal list, snaps each fling to a single page and keeps the index of
 * the page last settled on. A user scroll is reported once scrolling goes idle. Programmatic
 * scrolls report at once through the overridden scroll methods. Both paths go through changePage,
 * which notifies only when the index really changes.
 */
package com.views.recyclervp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that snaps to one page at a time and tells its listeners when the
 * shown page changes.
 */
public class RecyclerViewPager extends RecyclerView {
    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    /**
     * Starts at 0, so first settling on page 0 reports nothing.
     */
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) return;
                LayoutManager manager = getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) return;
                int position = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
                // NO_POSITION comes back when no item is fully visible, as with an empty list; the
                // page then stays as it was.
                if (position != NO_POSITION) changePage(position);
            }
        });
    }

    private void changePage(int position) {
        if (position == currentPosition) return;
        int old = currentPosition;
        currentPosition = position;
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without breaking the loop.
        for (OnPageChangedListener listener : new ArrayList<>(listeners)) listener.onPageChanged(old, position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        changePage(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        // Reports the target before the animation ends. When scrolling settles idle on that page,
        // changePage sees the same index and stays silent.
        changePage(position);
    }
}
