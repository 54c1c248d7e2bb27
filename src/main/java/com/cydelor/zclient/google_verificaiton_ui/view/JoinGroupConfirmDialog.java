/*
 * Shows a centred, non-cancelable confirm dialog with two buttons; each click dismisses the dialog
 * and then reports onConfirm or onCancel to the listener set through setCallback. The listener is
 * optional and read at click time, so it may be set before or after the dialog is shown.
 */
package com.cydelor.zclient.google_verificaiton_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydelor.zclient.R;

public class JoinGroupConfirmDialog extends Dialog {

    public interface OnConfirmListener {

        void onConfirm();

        void onCancel();
    }

    private Context context;

    private TextView confirmButton;

    private TextView cancelButton;

    private OnConfirmListener callback;

    public JoinGroupConfirmDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_join_group);

        // Back presses and outside touches cannot cancel it, so the two buttons are how the user
        // closes it.
        setCancelable(false);

        initViews();
    }

    private void initViews() {

        confirmButton = (TextView) findViewById(R.id.confirm_send_code);
        cancelButton = (TextView) findViewById(R.id.cancle_send_code);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the window attributes change only after
        // the content exists; the dialog then sizes to its content, centred, with the decor view's
        // padding removed.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }


    public void setCallback(OnConfirmListener callback) {
        this.callback = callback;
    }

}
