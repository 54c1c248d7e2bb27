package com.cydelor.zclient.pages;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cydelor.zclient.controllers.ControllerFactory;
import com.zalnonex.secret.sub.swipbackact.base.BaseActivity;

/**
 * The app's base fragment (container, request scope and hooks come from the swipe-back base):
 * its context, toasts, error codes and the host's progress dialog.
 */
public class BaseFragment<T> extends com.zalnonex.secret.sub.swipbackact.base.BaseFragment<T> {
    /** The context the fragment is attached to. */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** The controllers of the hosting screen; null when the host is no app screen. */
    public ControllerFactory getControllerFactory() {
        Activity activity = getActivity();
        return activity instanceof com.cydelor.zclient.BaseActivity
                ? ((com.cydelor.zclient.BaseActivity) activity).getControllerFactory() : null;
    }

    /** The hosting screen's controller of the given type (see BaseActivity.inject); null when the host is no app screen. */
    public <C> C inject(Class<C> type) {
        Activity activity = getActivity();
        return activity instanceof com.cydelor.zclient.BaseActivity
                ? ((com.cydelor.zclient.BaseActivity) activity).inject(type) : null;
    }

    public void showToast(String text) {
        if (context == null || text == null || text.isEmpty()) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** The host screen's handling of common error codes; true when the code was handled. */
    public boolean handleErrorCode(int code) {
        Activity activity = getActivity();
        return activity instanceof com.cydelor.zclient.BaseActivity
                && ((com.cydelor.zclient.BaseActivity) activity).handleErrorCode(code);
    }

    public void showProgressDialog() {
        showProgressDialog(null, true);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(null, cancelable);
    }

    public void showProgressDialog(int textRes) {
        if (context != null) showProgressDialog(context.getString(textRes), true);
    }

    /** Shows the host screen's progress dialog. */
    public void showProgressDialog(String text, boolean cancelable) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).showProgressDialog(text, cancelable);
    }

    public void dismissProgressDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).dismissProgressDialog();
    }

    /** Hides the soft keyboard from the fragment's window. */
    public void hideSoftKeys() {
        View view = getView();
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
