/*
 * Builds a two-button confirmation dialog from caller-supplied title and button texts. It forwards
 * each button tap to OnDialogClickListener.
 */
package com.cydelor.zclient.pages.main.circle.community.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cydelor.zclient.circle.R;

/**
 * A question about the community (quit, pin, unpin) with a cancel and a confirm button;
 * cancelable tells whether a tap outside or the back key closes it.
 */
public class QuitCommunityCancelDialog extends Dialog {
    public interface OnDialogClickListener {
        void onCancel();

        void onConfirm();
    }

    public QuitCommunityCancelDialog(String title, String cancel, String confirm, Context context,
                                     final OnDialogClickListener listener, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_quit_community);
        // One flag drives both the back key and a touch outside, so the dialog is either fully
        // dismissable or closed only through the listener.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        TextView cancelButton = findViewById(R.id.dialog_cancel);
        TextView confirmButton = findViewById(R.id.dialog_confirm);
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons never dismiss the dialog; the listener must call dismiss itself, in
                // both onCancel and onConfirm.
                if (listener != null) listener.onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm();
            }
        });
    }
}
