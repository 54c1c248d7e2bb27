/*
 * Presents a cancelable dialog around a CodeEditText that switches modes through showEmailCodeMode
 * and showGoogleCodeMode, both of which use views found in onCreate, so they must run after the
 * dialog has been shown. In email mode the get-code button starts a shared
 * SecretCodeCountdownTimer and asks the resend listener for a new code; in Google mode a paste
 * button copies the clipboard's first item into the input. Each keystroke vibrates briefly, and a
 * completed code reaches the code listener 300 ms later. The close button dismisses and notifies
 * the close listener.
 */
package com.cydelor.zclient.google_verificaiton_ui.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydelor.zclient.R;
import com.cydelor.zclient.google_verificaiton_ui.view.custom_edit_text.CodeEditText;
import com.cydelor.zclient.utils.StringUtils;

/**
 * 输入安全码--谷歌验证码/邮箱验证码
 * 分两种输入模式
 * 一、输入谷歌验证码，有粘贴按钮，输入完成后触发回调
 * 二、输入邮箱验证码，带计时器，计时结束可以再次获取，输入完成后触发回调
 */

public class VerifyEditDialog extends Dialog {

    private CodeEditText codeInput;

    private TextView warnView;
    private TextView getCodeButton;

    /**
     * Created on the first get-code click and reused afterwards; null until then.
     */
    private SecretCodeCountdownTimer timer;
    private OnCloseListener closeListener;
    private OnResendListener resendListener;
    private OnCodeCompleteListener codeListener;

    private TextView pasteButton;
    private ImageView closeButton;
    private TextView titleView;

    private Context context;

    public VerifyEditDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_enter_verify_code);

        // The back key can dismiss the dialog, and that path does not call closeListener, which
        // only the close button triggers.
        setCancelable(true);

        initViews();
    }

    private void initViews() {

        codeInput = (CodeEditText) findViewById(R.id.et_verify_code);
        warnView = (TextView) findViewById(R.id.tv_warn);
        titleView = (TextView) findViewById(R.id.verify_title);
        pasteButton = (TextView) findViewById(R.id.tv_paste);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides while warnView shows the countdown;
                // SecretCodeCountdownTimer.onFinish swaps them back after 60 seconds.
                warnView.setVisibility(View.VISIBLE);
                getCodeButton.setVisibility(View.GONE);
                if (timer == null) {
                    timer = new SecretCodeCountdownTimer(context, context.getResources().getString(R.string.secret_code_get_again_tip), warnView, getCodeButton, 60 * 1000, 1 * 1000);
                }
                // Starts the 60-second countdown, 60 * 1000 ms with a tick every 1000 ms.
                timer.start();

                if (resendListener != null) {
                    // The listener runs after the countdown starts, so the button stays hidden
                    // whether or not a listener is set.
                    resendListener.onResend();
                }
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = getClipboardText(context);
                // Null or empty clipboard text leaves the input unchanged.
                if (StringUtils.isNotEmpty(text)) {
                    codeInput.pasteCode(text);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        codeInput.setOnTextChangedListener(new CodeEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Each text change buzzes for 10 ms.
                vibrate(context, 10);
            }

            @Override
            public void onTextCompleted(CharSequence s) {
                if (codeListener != null) {
                    // After a 300 ms delay the code is read from the input when the Runnable runs,
                    // not taken from s, so edits within that window are what the listener
                    // receives.
                    codeInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            codeListener.onBtnClick(codeInput.getText().toString());
                        }
                    }, 300);
                }
            }
        });

    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the window is resized only after its
        // content exists.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = android.view.Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

    }


    public void showEmailCodeMode() {
        getCodeButton.setVisibility(View.VISIBLE);
        pasteButton.setVisibility(View.GONE);
        warnView.setVisibility(View.GONE);
        // Cancelling a running countdown stops further ticks and its onFinish, so the mode starts
        // fresh with the get-code button visible.
        if (timer != null) {
            timer.cancel();
        }
        codeInput.setText("");
        titleView.setText(context.getResources().getString(R.string.email_code_tip));
    }

    /**
     * The countdown is cancelled, so its onFinish cannot show the resend button in this mode.
     */
    public void showGoogleCodeMode() {
        pasteButton.setVisibility(View.VISIBLE);
        getCodeButton.setVisibility(View.GONE);
        warnView.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
        codeInput.setText("");
        titleView.setText(context.getResources().getString(R.string.google_code_tip));
    }

    public void vibrate(Context context, int time) {
        // A missing context or vibrator service makes this a no-op.
        if (context != null) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                // Android 8.0 (API 26) added VibrationEffect; older releases fall back to the
                // millisecond overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(time);
                }
            }
        }
    }


    /**
     * Clears the code typed in an earlier attempt, so a reused dialog starts empty.
     */
    public void resetInput() {
        codeInput.setText("");
    }

    public void setResendListener(OnResendListener resendListener) {
        this.resendListener = resendListener;
    }


    public void setCodeListener(OnCodeCompleteListener codeListener) {
        this.codeListener = codeListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }


    /**
     * Returns the first clip item coerced to text, so URI or intent items become text too; null
     * when there is no clip, no item, or no text.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null) {
                CharSequence charSequence = item.coerceToText(context);
                if (charSequence != null) {
                    return charSequence.toString();
                }
            }
        }
        return null;
    }


    public interface OnResendListener {
        /**
         * Fired on each get-code click.
         */
        void onResend();
    }

    public interface OnCodeCompleteListener {
        /**
         * Receives the full code once CodeEditText reports it complete, 300 ms after completion.
         */
        void onBtnClick(String code);
    }

    public interface OnCloseListener {
        /**
         * Fired only by the close button.
         */
        void onClose();
    }
}
