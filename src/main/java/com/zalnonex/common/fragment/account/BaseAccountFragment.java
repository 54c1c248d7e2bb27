/*
 * Base fragment for account screens. onCreateView inflates the subclass layout, then onViewCreated
 * runs initView followed by initData, which loads the activity-scoped view model and its current
 * account info. sendEmailVerifyCode locks the button, and only after a successful request does it
 * start a 60-second countdown that frees the button again. One timer field is shared: it is
 * cancelled whenever a new countdown starts and when the fragment is destroyed.
 */
package com.zalnonex.common.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.zalnonex.common.httpapi.SimpleHttpListener;
import com.zalnonex.common.httpapi.VerifyService;
import com.zalnonex.common.model.MasterAccountInfo;
import com.zalnonex.common.model.MasterAccountViewModel;
import com.zalnonex.common.utils.ColorUtils;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

abstract class BaseAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from the activity scope, so fragments in the same activity get the same instance.
     */
    protected MasterAccountViewModel viewModel;
    /**
     * A snapshot read once in initData; it stays null until the view has been created.
     */
    protected MasterAccountInfo masterAccountInfo;
    /**
     * Holds the only running countdown, or null when none is running.
     */
    private CountDownTimer timer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so viewModel and masterAccountInfo are still null inside
        // initView.
        initView(view);
        initData();
    }

    protected void initData() {
        // getActivity() must be attached here, because the view model is scoped to the activity.
        viewModel = ViewModelProviders.of(getActivity()).get(MasterAccountViewModel.class);
        masterAccountInfo = viewModel.getValue();
    }

    /**
     * The result is cast to the caller's type; it is null when the fragment has no view yet, and a
     * wrong type fails at the call site.
     */
    protected <T> T getView(int id) {
        if (null != getView()) {
            return getView().findViewById(id);
        }
        return null;
    }

    /**
     * Empty default, so subclasses override it only if they register clicks.
     */
    @Override
    public void onClick(View v) {

    }

    protected void sendEmailVerifyCode(TextView button, String email) {
        // With a null or empty email nothing is sent and the button stays as it is.
        if (!TextUtils.isEmpty(email)) {
            // Disabling the button before the request stops repeated taps from sending duplicate
            // codes.
            button.setClickable(false);
            button.setTextColor(Color.parseColor("#aaaaaa"));
            VerifyService.getInstance().send(email, new SimpleHttpListener<String>() {
                @Override
                public void onFail(int code, String error) {
                    showToast(R.string.secret_code_get_fail);
                    button.setClickable(true);
                }

                @Override
                public void onSuc(String response, String requestUrl) {
                    showToast(R.string.secret_code_get_success);
                    startTimer(button);
                }
            });
        }
    }

    private void startTimer(TextView button) {
        // Cancelling first keeps an older countdown from writing to the button after a resend.
        cancelTimer();
        // 60000 ms in total, ticking each second; for example 59500 ms left shows "59s" because
        // integer division drops the fraction.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setClickable(false);
                button.setText(String.format("%ds", millisUntilFinished / 1000));
                // getContext() is null once the fragment is detached, so the colour change is
                // skipped then.
                if (null != getContext()) {
                    button.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.SecretSubTextColor));
                }
            }

            @Override
            public void onFinish() {
                button.setClickable(true);
                button.setText(R.string.secret_code_get_again);
                if (null != getContext()) {
                    button.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.SecretPrimaryTextColor));
                }
            }
        };
        timer.start();
    }

    protected void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running after destruction from updating the button.
        cancelTimer();
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);
}
