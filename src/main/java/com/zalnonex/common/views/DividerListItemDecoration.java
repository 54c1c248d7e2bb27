/*
 * A RecyclerView decoration that reserves space after each item and paints a drawable into it.
 * getItemOffsets and onDraw both ask hasDivider, so space is only reserved where a divider is
 * drawn. Along the list, the divider's thickness is height for VERTICAL and width for HORIZONTAL.
 * Across the list, its length is the other dimension, capped to the item's size.
 */
package com.zalnonex.common.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider of a fixed size between the rows (VERTICAL) or columns (HORIZONTAL) of a list;
 * after the last one too when drawLast is set.
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final Drawable divider;
    private final int width;
    private final int height;
    private final boolean drawLast;

    public DividerListItemDecoration(int orientation, Drawable divider, int width, int height, boolean drawLast) {
        this.orientation = orientation;
        this.divider = divider;
        this.width = width;
        this.height = height;
        this.drawLast = drawLast;
    }

    /**
     * Children without an adapter position, such as ones being removed, get no divider. With 5
     * items, positions 0 to 3 get one, and position 4 only when drawLast is set.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // With no adapter the count is 0, so only drawLast can give a divider.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // Offsets are cleared explicitly because the Rect may still hold values from an
            // earlier item.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // Space is reserved below the item only; onDraw paints into exactly this gap.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, width, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so off-screen items cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == VERTICAL) {
                int top = child.getBottom();
                int left = child.getLeft();
                // The divider starts at the child's bottom-left, and its length is capped by the
                // child: a width of 400 on a 300-pixel-wide child draws 300.
                divider.setBounds(left, top, left + Math.min(width, child.getWidth()), top + height);
            } else {
                int left = child.getRight();
                int top = child.getTop();
                divider.setBounds(left, top, left + width, top + Math.min(height, child.getHeight()));
            }
            divider.draw(c);
        }
    }
}
