/*
 * Deprecated progress dialog that shows a custom loading layout on a transparent window, using the
 * progress_dialog style.
 */
package com.zalnonex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydelor.zclient.R;

@Deprecated
public class CustomDialog extends Dialog {
    private View contentView;
    private TextView messageView;

    public CustomDialog(@NonNull Context context) {
        super(context, R.style.progress_dialog);
        // Inflated in the constructor, before onCreate, so the message view exists as soon as the
        // dialog is built.
        contentView = LayoutInflater.from(context).inflate(R.layout.progress_custom_dialog, null);
        messageView = contentView.findViewById(R.id.id_tv_loadingmsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Clears the window background so only the inflated layout is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
