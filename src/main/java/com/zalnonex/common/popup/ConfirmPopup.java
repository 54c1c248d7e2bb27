/*
 * Inflates popup_confirm into a focusable popup of the given size. Each click handler dismisses it
 * first, and only OK then calls the listener from setConfirmListener. setMessage may set the text
 * at any time after construction.
 */
package com.zalnonex.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.zclient.R;

/**
 * A popup over the screen asking to confirm removing an applet: confirm runs the listener, cancel
 * or a tap outside the card only closes it.
 */
public class ConfirmPopup extends PopupWindow {
    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener confirmListener;

    public ConfirmPopup(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_confirm, null), width, height, true);
        View root = getContentView();
        // The alpha byte 0x66 makes this about 40% opaque black, dimming the screen beneath. The
        // window needs a background for outside touches to dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        // Only clicks on the root's own area reach this handler; a child that handles its clicks
        // takes them first.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.confirm_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.confirm_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK acts like cancel.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMessage(CharSequence message) {
        ((TextView) getContentView().findViewById(R.id.confirm_popup_message)).setText(message);
    }
}
