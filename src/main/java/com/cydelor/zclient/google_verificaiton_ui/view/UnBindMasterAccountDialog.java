/*
 * Collects an email code and a Google code in a non-cancelable, centred dialog. The get-code
 * button hands itself to the listener so the listener can act on that view, the cancel button just
 * dismisses, and confirm passes both trimmed codes to the listener before dismissing. The listener
 * is read at click time and may be absent, in which case clicks still dismiss or validate but
 * report nothing.
 */
package com.cydelor.zclient.google_verificaiton_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cydelor.zclient.R;

public class UnBindMasterAccountDialog extends Dialog {

    private TextView getCodeButton;
    private TextView confirmButton;
    private TextView cancelButton;


    public void setCallback(OnUnBindListener callback) {
        this.callback = callback;
    }

    public interface OnUnBindListener {

        void onGetCodeClick(TextView view);

        void onConfirm(String emailCode, String googleCode);

    }

    private EditText emailCodeInput;
    private EditText googleCodeInput;
    private OnUnBindListener callback;

    private Context context;

    public UnBindMasterAccountDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_unbind_master_account);

        setCancelable(false);

        // Window layout is set here in onCreate, after setContentView, so the dialog wraps its
        // content and is centred with the decor padding removed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        initViews();
    }

    private void initViews() {
        emailCodeInput = (EditText) findViewById(R.id.et_email_verify_code);
        googleCodeInput = (EditText) findViewById(R.id.et_google_verify_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports nothing to the listener.
                dismiss();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes the button view itself rather than any text.
                    callback.onGetCodeClick(getCodeButton);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = emailCodeInput.getText().toString().trim();
                String google = googleCodeInput.getText().toString().trim();

                // Both fields must be non-blank after trimming; otherwise a short toast appears
                // and the dialog stays open, e.g. two spaces in either field block the confirm.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(google)) {
                    Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callback != null) {
                    callback.onConfirm(email, google);
                }
                // Dismissal follows the callback, so the dialog closes even when no listener is
                // set.
                dismiss();
            }
        });

    }
}
