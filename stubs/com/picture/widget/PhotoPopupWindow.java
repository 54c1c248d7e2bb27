/*
 * Stand-in for the media-picker fork's com.picture.widget.PhotoPopupWindow: a bottom menu of text
 * rows. With two texts the first is the question (not clickable), the second the action (1), and a
 * cancel row (2) follows; with more texts each row reports its own index. A tap on a row closes
 * the menu, then reports the row.
 */
package com.picture.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PhotoPopupWindow extends PopupWindow {
    public interface PhotoPopupListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final LinearLayout content;
    private PhotoPopupListener listener;

    public PhotoPopupWindow(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setPhotoPopupListener(PhotoPopupListener listener) {
        this.listener = listener;
    }

    public void setItemTexts(String... texts) {
        content.removeAllViews();
        boolean question = texts.length == 2;
        for (int i = 0; i < texts.length; i++) {
            addRow(texts[i], question && i == 0 ? -1 : i);
        }
        if (texts.length < 3) addRow("\u53d6\u6d88", texts.length);
    }

    private void addRow(String text, final int position) {
        TextView row = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        if (position >= 0) {
            row.setTextColor(Color.BLACK);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) listener.onItemClick(position);
                }
            });
        } else {
            row.setTextColor(Color.GRAY);
        }
        content.addView(row);
    }
}
