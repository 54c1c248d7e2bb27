/*
 * Builds one centred TextView row per name, in list order, inside a focusable full-width popup
 * with a white vertical list. Rows are made once in the constructor, so the names and the marked
 * row are fixed for each instance. The listener is read at tap time, so setOnSelectListener may
 * come after construction. showPopup only forwards to showAtLocation.
 */
package com.zalnonex.common.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A popup listing names, one a row, with the current one marked: tapping a row hands its name to
 * the select listener and closes the popup.
 */
public class SelectPopup extends PopupWindow {
    public interface OnSelectListener {
        void onSelect(String name);
    }

    private OnSelectListener selectListener;

    public SelectPopup(Context context, List<String> names, String selected) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // A transparent window background lets only the list's white show, and it lets
        // setOutsideTouchable dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // 16 dp in pixels, used on every side of every row; at density 2.0 that is 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        for (final String name : names) {
            TextView row = new TextView(context);
            row.setText(name);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            // A null selected marks no row, but a null name here would throw, so names must not
            // hold null.
            boolean current = name.equals(selected);
            row.setSelected(current);
            row.setTextColor(current ? Color.BLACK : Color.GRAY);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener gets the name, whether or not a
                    // listener is set.
                    dismiss();
                    if (selectListener != null) {
                        selectListener.onSelect(name);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void showPopup(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }
}
