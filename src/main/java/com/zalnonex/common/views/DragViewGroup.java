package com.zalnonex.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A bottom panel the user drags up and down by a vertical swipe. It keeps at least minTop pixels
 * between its top and its parent's top, and at least minVisible pixels of itself on screen.
 * resetLayout() puts it back where the layout placed it.
 */
public class DragViewGroup extends FrameLayout {
    private int minTop;
    private int minVisible;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private final int touchSlop;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinKeepDistance(int minTop, int minVisible) {
        this.minTop = minTop;
        this.minVisible = minVisible;
    }

    public void resetLayout() {
        setTranslationY(0f);
    }

    /** The translation range: up until minTop from the parent's top, down until minVisible remains. */
    private float clamp(float translation) {
        float up = minTop - getTop();
        View parent = (View) getParent();
        int parentHeight = parent == null ? getBottom() : parent.getHeight();
        float down = Math.max(0, parentHeight - getTop() - minVisible);
        return Math.max(Math.min(up, 0), Math.min(down, translation));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                startTranslation = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                startTranslation = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(clamp(startTranslation + ev.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
