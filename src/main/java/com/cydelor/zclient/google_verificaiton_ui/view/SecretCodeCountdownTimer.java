/*
 * Drives the countdown shown after a verification code is requested: each tick writes the seconds
 * left plus a suffix, colouring the first two characters with the theme's SecretSubTextColor, and
 * on finish hides the countdown view and shows a clickable resend button. VerifyEditDialog creates
 * it with a 60-second length and one-second ticks.
 */
package com.cydelor.zclient.google_verificaiton_ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cydelor.zclient.R;
import com.zalnonex.res.theme.ThemeUtils;

public class SecretCodeCountdownTimer extends CountDownTimer {

    private TextView countdownView;
    private TextView resendButton;

    private String suffix;
    private Context context;

    public SecretCodeCountdownTimer(Context context, String suffix, TextView tv, TextView btn, long original, long internal) {
        super(original, internal);
        this.context = context;
        this.countdownView = tv;
        this.resendButton = btn;
        this.suffix = suffix;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownView.setClickable(false);
        // Seconds are truncated, so 42999 ms left reads 42 followed by the suffix.
        countdownView.setText((millisUntilFinished / 1000) + suffix);
        SpannableString spanString = new SpannableString(countdownView.getText().toString());
        // The colour is resolved from the theme on every tick.
        ForegroundColorSpan span = new ForegroundColorSpan(ThemeUtils.getAttrColor(context, R.attr.SecretSubTextColor));
        spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countdownView.setText(spanString);
    }

    @Override
    public void onFinish() {
        countdownView.setVisibility(View.GONE);
        resendButton.setVisibility(View.VISIBLE);
        resendButton.setClickable(true);
    }

}
