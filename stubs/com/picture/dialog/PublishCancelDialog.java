/*
 * Stand-in for the media-picker fork's com.picture.dialog.PublishCancelDialog: a question with two
 * buttons, "not save" (the left, cancel text) and "save" (the right, confirm text).
 */
package com.picture.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PublishCancelDialog extends Dialog {
    public interface Listener {
        void onNotSaveClick();

        void onSaveClick();
    }

    /** cancelable: whether the back key or a tap outside closes it. */
    public PublishCancelDialog(String content, String cancel, String confirm, Context context, final Listener listener, boolean cancelable) {
        this(content, cancel, confirm, context, listener);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public PublishCancelDialog(String content, String cancel, String confirm, Context context, final Listener listener) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(content);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        Button notSave = new Button(context);
        notSave.setText(cancel);
        notSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNotSaveClick();
            }
        });
        Button save = new Button(context);
        save.setText(confirm);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSaveClick();
            }
        });
        buttons.addView(notSave);
        buttons.addView(save);
        root.addView(buttons);
        setContentView(root);
    }
}
