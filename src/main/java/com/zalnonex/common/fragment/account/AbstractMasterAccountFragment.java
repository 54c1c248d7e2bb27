/*
 * Base for master-account screens: each subclass supplies a layout id and binds its own views.
 * This class inflates that layout, then calls initView before initViewModel, so viewModel and
 * accountInfo are still unset inside initView. The view model is scoped to the host activity, so
 * every fragment of one activity shares one MasterAccountViewModel. requestSecretCode locks the
 * given TextView while a code is requested, then starts a one-minute countdown on it or unlocks it
 * on failure. The single timer field lets a new countdown replace the old one and lets onDestroy
 * stop it.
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

import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.model.MasterAccountInfo;
import com.zalnonex.common.model.MasterAccountViewModel;
import com.zalnonex.res.theme.ThemeUtils;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

/**
 * desc   : 主账号相关的布局fragment
 */
public abstract class AbstractMasterAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Purpose of the code the backend sends for a master-account step. Nothing in the code names
     * its value; the app is the only one to send it, so it is this one.
     */
    protected static final int secretCodeType = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewModel();
    }

    @Override
    public void onClick(View v) {

    }

    protected MasterAccountViewModel viewModel;
    protected MasterAccountInfo accountInfo;

    protected void initViewModel() {
        // Activity scope keeps the same instance while fragments of that activity are replaced.
        viewModel = ViewModelProviders.of(getActivity()).get(MasterAccountViewModel.class);
        // Read once per call, so later changes to the view model's value are not reflected in this
        // field.
        accountInfo = viewModel.getValue();
    }

    protected <T> T findView(int id) {
        View v = getView();
        // Yields null before onCreateView or after the view is destroyed; the cast is unchecked,
        // so a wrong T fails only where the result is used.
        return v != null ? (T) v.findViewById(id) : null;
    }

    protected void requestSecretCode(final TextView tv, String phone) {
        // A null or empty phone does nothing: the view stays clickable and no request is sent.
        if (!TextUtils.isEmpty(phone)) {
            // Locked before the request so further taps cannot start a second request while one is
            // pending.
            tv.setClickable(false);
            tv.setTextColor(Color.parseColor("#aaaaaa"));
            GoogleCodeVerifier.getInstance().getSecretCode(phone, secretCodeType, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String r, String msg) {
                    showToast(R.string.secret_code_get_success);
                    startCountDown(tv);
                }

                @Override
                public void onFailure(int code, String error) {
                    showToast(R.string.secret_code_get_fail);
                    tv.setClickable(true);
                    // The callback can arrive after the fragment is detached, when getContext is
                    // null; clickability is then restored but the color set above remains.
                    if (getContext() != null) {
                        tv.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.SecretPrimaryTextColor));
                    }
                }
            });
        }
    }

    private CountDownTimer countDownTimer;

    private void startCountDown(TextView countDownTextView) {
        // Cancelling first ensures only one timer writes to a TextView at a time.
        cancelCountDown();
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millis) {
                countDownTextView.setClickable(false);
                // Integer division drops the fraction, e.g. 59400 ms left shows "59s".
                countDownTextView.setText(String.format("%ds", millis / 1000));
                if (getContext() != null) {
                    countDownTextView.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.SecretSubTextColor));
                }
            }

            public void onFinish() {
                countDownTextView.setClickable(true);
                countDownTextView.setText(R.string.secret_code_get_again);
                if (getContext() != null) {
                    countDownTextView.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.SecretPrimaryTextColor));
                }
            }
        };
        countDownTimer.start();
    }

    protected void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates a view after the fragment is gone.
        cancelCountDown();
    }

    /**
     * Must be a valid layout resource, since onCreateView inflates it.
     */
    public abstract int getLayoutId();

    /**
     * Receives the freshly created root view, before viewModel and accountInfo are assigned.
     */
    public abstract void initView(View view);

}
