package com.zalnonex.common.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.cydelor.zclient.R;

/**
 * Asks for the account's password before the account is removed from this device; the listener
 * gets the password (only a non-blank one) and decides when the dialog closes.
 */
public class LogoutPasswordDialog extends Dialog {

    /** Told the password the user confirmed. */
    public interface OnBtnClickListener {
        void onBtnClick(String password);
    }

    private OnBtnClickListener btnClickListener;

    public LogoutPasswordDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout_password);
        final EditText passwordInput = findViewById(R.id.et_password);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                if (!TextUtils.isEmpty(password) && btnClickListener != null) {
                    btnClickListener.onBtnClick(password);
                }
            }
        });
    }
}
