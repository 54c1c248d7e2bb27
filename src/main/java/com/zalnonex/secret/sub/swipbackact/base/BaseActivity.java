package com.zalnonex.secret.sub.swipbackact.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydelor.zclient.utils.LifecycleScope;
import com.uber.autodispose.ScopeProvider;
import com.zalnonex.secret.sub.swipbackact.SwipBacActivity;

/** The swipe-back screens' base: the scope of its requests, a modal progress dialog, the swipe-finish switch. */
public class BaseActivity extends SwipBacActivity {
    /** The scope of this screen's requests: they are disposed when the screen is destroyed. */
    public final ScopeProvider requestTag = new LifecycleScope(this);

    private Dialog loadingDialog;
    private TextView loadingText;

    /**
     * Whether the base sets the swipe-back switch from {@link #isSwipeBackEnabled()} on creation;
     * a screen returning false sets it itself with {@link #setCanSwipeBack(boolean)}.
     */
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFeatureEnabled()) setCanSwipeBack(false);
    }

    /** Whether a finished swipe-back gesture is to be handled by the screen. */
    public boolean shouldHandleSwipeFinish() {
        return !isFinishing() && !isDestroyed();
    }

    public void showProgressDialog() {
        showProgressDialog(null, true);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(null, cancelable);
    }

    public void showProgressDialog(int textRes) {
        showProgressDialog(getString(textRes), true);
    }

    /** Shows the modal progress dialog with an optional text; one dialog at a time. */
    public void showProgressDialog(String text, boolean cancelable) {
        if (isFinishing() || isDestroyed()) return;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(android.view.Gravity.CENTER);
            content.addView(new ProgressBar(this));
            loadingText = new TextView(this);
            loadingText.setTextColor(Color.WHITE);
            content.addView(loadingText);
            loadingDialog.setContentView(content);
            Window window = loadingDialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingText.setText(text);
        loadingText.setVisibility(text == null || text.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
