/*
 * Builds a scrolling eight-column grid of emoji cells. setEmojis merges the given recent emoji
 * ahead of the built-in code points, drops the unsupported ones and rebuilds every cell. Each
 * cell's tap goes to whichever callback is set at the moment of the tap.
 */
package com.cydelor.zclient.pages.extendedcursor.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The emoji panel under a text field: the user's recent emoji first, then the common ones, less
 * those the device can't show; a tap hands the emoji to the callback.
 */
public class EmojiKeyboardLayout extends ScrollView {
    public interface EmojiCallback {
        void onEmojiSelected(String emoji);
    }

    /**
     * Code points turned into strings in setEmojis; their order here is the grid order after the
     * recent ones.
     */
    private static final int[] COMMON = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F622, 0x1F62D, 0x1F621, 0x1F631, 0x1F914,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F494, 0x1F389, 0x1F381, 0x1F525};

    private final GridLayout grid;
    private EmojiCallback callback;

    public EmojiKeyboardLayout(Context context) {
        this(context, null);
    }

    public EmojiKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(8);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills the grid at once with the built-in set alone, so the panel has content before any
        // recents are given.
        setEmojis(null, null);
    }

    public void setCallback(EmojiCallback callback) {
        this.callback = callback;
    }

    public void setEmojis(Collection<String> recent, Collection<String> unsupported) {
        // Insertion order puts recents first; a recent emoji that is also built in keeps its
        // recent place and appears only once.
        Set<String> shown = new LinkedHashSet<>();
        if (recent != null) shown.addAll(recent);
        // Character.toChars yields a surrogate pair for code points above 0xFFFF, so each entry is
        // one whole emoji string.
        for (int codePoint : COMMON) shown.add(new String(Character.toChars(codePoint)));
        // Removed after the merge, so unsupported entries disappear from the recents as well.
        if (unsupported != null) shown.removeAll(unsupported);
        grid.removeAllViews();
        List<String> emojis = new ArrayList<>(shown);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (final String emoji : emojis) {
            TextView cell = new TextView(getContext());
            cell.setText(emoji);
            cell.setTextSize(24);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            // The callback field is read on tap, so a callback set after the cells were built
            // still receives the emoji.
            cell.setOnClickListener(v -> {
                if (callback != null) callback.onEmojiSelected(emoji);
            });
            grid.addView(cell);
        }
    }
}
