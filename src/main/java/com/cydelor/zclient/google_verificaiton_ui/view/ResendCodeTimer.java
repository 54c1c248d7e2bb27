/*
 * Counts down on a CountDownTimer, showing the remaining seconds plus a suffix with the first two
 * characters in red, while keeping the resend button grey, unclickable and labelled with the idle
 * text; when time runs out it hides the countdown view and makes the button clickable in black.
 */
package com.cydelor.zclient.google_verificaiton_ui.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class ResendCodeTimer extends CountDownTimer {

    private TextView countdownView;
    private TextView resendButton;

    private String suffix;
    private String idleText;

    public ResendCodeTimer(String idleText, String suffix, TextView tv, TextView btn, long original, long internal) {
        super(original, internal);
        this.countdownView = tv;
        this.resendButton = btn;
        this.idleText = idleText;
        this.suffix = suffix;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownView.setClickable(false);
        resendButton.setText(idleText);
        resendButton.setTextColor(Color.GRAY);
        resendButton.setClickable(false);
        // Whole seconds are truncated: 59400 ms left shows as 59 followed by the suffix.
        countdownView.setText((millisUntilFinished / 1000) + suffix);
        SpannableString spanString = new SpannableString(countdownView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The span covers indices 0 to 2, the two digits of a count such as 59.
        spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countdownView.setText(spanString);
    }

    @Override
    public void onFinish() {
        countdownView.setVisibility(View.GONE);
        resendButton.setTextColor(Color.BLACK);
        resendButton.setClickable(true);
    }

}
