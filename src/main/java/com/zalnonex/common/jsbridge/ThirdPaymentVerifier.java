/*
 * Drives a third-party wallet payment. It parses or receives a ThirdPaymentModel, fills in type
 * and pay-on-behalf defaults, checks Google verification status, shows a TransferPopup with the
 * order, optionally collects a Google code in a VerifyEditDialog, then posts the payment through
 * AppletsApi. It is a process-wide singleton, so the activity, popup and verification dialog
 * fields are shared by all callers and overwritten by each new payment. Outcomes reach the
 * PaymentCallback as onPaymentFail with a local code from -1 to -5 or a server code, onPopupShown
 * once the popup appears, or onPaymentSuccess with the order number.
 */
package com.zalnonex.common.jsbridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.ThirdPaymentModel;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.secret.sub.swipbackact.ActivityStack;
import com.zalnonex.secret.sub.swipbackact.callback.PaymentCallback;
import com.zalnonex.secret.sub.swipbackact.base.BaseActivity;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.uber.autodispose.ScopeProvider;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方支付 谷歌验证 ----》  支付过程中的错误都由这个类提示并回调
 */
public class ThirdPaymentVerifier {
    private static final String TAG = "a";

    /**
     * volatile so the double-checked lock in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile ThirdPaymentVerifier instance = null;
    /**
     * Set by resolveActivity at the start of each payment; every use re-checks it with
     * NumberUtils.isDestroyed.
     */
    private BaseActivity    activity = null;
    /**
     * Holds the payment TransferPopup, cleared to null whenever it is dismissed; the loading
     * spinner is the activity's own dialog.
     */
    private TransferPopup   progressDialog = null;
    private VerifyEditDialog verifyDialog = null;

    private ThirdPaymentVerifier() {
        super();
    }

    public static ThirdPaymentVerifier getInstance() {
        if (instance == null) {
            synchronized (ThirdPaymentVerifier.class) {
                if (instance == null) {
                    instance = new ThirdPaymentVerifier();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the application context when no live activity is held; used here only to read
     * strings.
     */
    private Context getContext() {
        if (activity == null || NumberUtils.isDestroyed(activity)) {
            return ZApplication.getContext();
        }
        return activity.getApplicationContext();
    }

    /**
     * Falls back to the top activity in ActivityStack, cast to BaseActivity, and serves as the
     * toast context.
     */
    private BaseActivity getActivity() {
        if (activity == null || NumberUtils.isDestroyed(activity)) {
            return (BaseActivity) ActivityStack.getTopActivity();
        }
        return activity;
    }

    /**
     * Uses the BaseActivity's own progress dialog; with no live activity only a warning is logged
     * and no spinner appears.
     */
    private void showProgressDialog() {
        if (activity != null && !NumberUtils.isDestroyed(activity)) {
            activity.showProgressDialog(false);
        } else {
            Logger2.warn(TAG, "showProgressDialog activity 已经销毁" + activity);
        }
    }

    private void dismissProgressDialog() {
        if (activity != null && !NumberUtils.isDestroyed(activity)) {
            activity.dismissProgressDialog();
        } else {
            Logger2.warn(TAG, "dismissProgressDialog activity 已经销毁" + activity);
        }
    }

    // context 不可用时通过 view 寻找 Activity
    private void resolveActivity(Context context, View view) {
        // Order of preference: the given context, then the view's context, then the top activity.
        // A BaseActivity is looked up through any context wrappers.
        BaseActivity found = findBaseActivity(context);
        if (found == null || NumberUtils.isDestroyed(found)) {
            found = view != null ? findBaseActivity(view.getContext()) : null;
        }
        if (found == null || NumberUtils.isDestroyed(found)) {
            activity = (BaseActivity) ActivityStack.getTopActivity();
        } else {
            activity = found;
        }
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until a BaseActivity turns up; reaching
     * a context that is not a wrapper, or null, returns null.
     */
    private static BaseActivity findBaseActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Requests are tied to the activity's requestTag; this is null when the activity is gone, and
     * that null is passed on to the API calls.
     */
    private ScopeProvider getScopeProvider() {
        if (activity != null && !NumberUtils.isDestroyed(activity)) {
            return activity.requestTag;
        }
        Logger2.warn(TAG, "getScopeProvider activity 已经销毁" + activity);
        return null;
    }


    /**
     * Reports on the payment popup, not on the loading spinner.
     */
    public boolean isDialogShowing() {
        if (progressDialog == null) {
            return false;
        }
        return progressDialog.isShowing();
    }

    /**
     * 第三方支付 谷歌验证
     *
     * @param type            模型未设置 type 时使用，不大于 0 时使用 20
     * @param payOnBehalf     为 true 时设置为代付
     * @param thirdJsonString ThirdPaymentModel 的 JSON 字符串
     * @param context         最好是 Activity，不可用时通过 sourceView 寻找 Activity
     */
    public void verifyAndPaymentJson(final Context context, final View sourceView, final String thirdJsonString, final int type, boolean payOnBehalf, final PaymentCallback callback) {

        // A parse error reports -4 with the parser message and the raw string; a null parse result
        // is caught by the null check in verifyAndPayment.
        try {
            ThirdPaymentModel thirdPaymentModel = (new Gson()).fromJson(thirdJsonString, ThirdPaymentModel.class);
            verifyAndPayment(context ,sourceView ,thirdPaymentModel ,type,payOnBehalf ,callback);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (callback == null) return;

            callback.onPaymentFail(
                    -4L,
                    "verifyAndPayment:" + e.getLocalizedMessage(),
                    thirdJsonString, null);
        }

    }

    public void verifyAndPayment(final Context context, final View view, final ThirdPaymentModel model, final int type, boolean payOnBehalf, final PaymentCallback callback) {

        // Any popup left from an earlier payment is closed first, because this single instance
        // keeps only one.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }

        // A null model fails with -4 before any activity is resolved or any request is made.
        if (model == null) {
            Logger2.warn(TAG, "verifyAndPayment  activity 已经销毁");
            if (callback != null) {
                callback.onPaymentFail(-4L, "thirdPaymentModel empty", model, null);
            }
            return;
        }

        // Type precedence is the model's own positive type, then the argument, then 20: model type
        // 0 with type -1 gives 20, with type 5 gives 5, and model type 7 stays 7.
        if (model.getType() <= 0) {
            model.setType(type <= 0 ? 20 : type);
        }
        // The flag can only be turned on here; passing false never clears a model that already
        // pays on behalf.
        if (payOnBehalf && !model.isPayOnBehalf()) {
            model.setPayOnBehalf(payOnBehalf);
        }

        Logger2.info(TAG, "verifyAndPayment thirdPaymentModel:" + model.toString() + "," + context);

        // Must come before showProgressDialog and getScopeProvider, both of which read the
        // activity it sets.
        resolveActivity(context, view);
        showProgressDialog();

        GoogleCodeVerifier.getInstance().checkStatus(getScopeProvider(),new HttpCallback2<CheckStatusModel>(){
            @Override
            public void onFailure(int code, String errMess) {
                dismissProgressDialog();
                ToastUtils.showToast(
                        getActivity(),
                        R.string.verify_status_fail
                );
                if (callback != null) {
                    // The server's failure code and message are passed on unchanged.
                    callback.onPaymentFail(code, errMess, model, model.getTradeNo());
                }
            }

            @Override
            public void onSuccess(CheckStatusModel data, String errMess) {
                dismissProgressDialog();
                showPaymentDialog(view, data, model, callback);
            }
        });

    }

    private void showPaymentDialog(final View view, final CheckStatusModel status, @NonNull final ThirdPaymentModel thirdPaymentModel, final PaymentCallback callback) {
        // The activity may have died while the status request was running, which is reported as
        // -1.
        if (activity == null || NumberUtils.isDestroyed(activity)) {
            if (callback != null) {
                callback.onPaymentFail(-1L, "Activity Destroy", thirdPaymentModel, thirdPaymentModel.getTradeNo());
            }
            return;
        }

        // 状态 1：需要输入验证码；状态 3：无需验证码
        if (status == null || (status.getStatus() != 1 && status.getStatus() != 3)) {
            // A null status, or any status other than 1 or 3, shows a bind-verification toast and
            // fails with -5.
            ToastUtils.showToast(getActivity(), R.string.please_bind_google_verify);
            if (callback != null) {
                callback.onPaymentFail(-5L, getContext().getString(R.string.please_bind_google_verify), thirdPaymentModel, thirdPaymentModel.getTradeNo());
            }
            return;
        }
        // The listener given to TransferPopup continues the payment: status 1 opens the code
        // dialog, and status 3 pays at once with passcode 0.
        progressDialog = new TransferPopup(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view_click) {
                if (status.getStatus() == 1) {
                    showVerifyCodeDialog(thirdPaymentModel, callback);
                } else if (status.getStatus() == 3) {
                    requestPayment(thirdPaymentModel, 0, callback);
                } else {
                    Logger2.warn(TAG, "showPaymentDialog  status :" + status.getStatus());
                }
            }

        });
        progressDialog.setFocusable(false);
        progressDialog.setOutsideTouchable(false);
        // Tapping the popup's root view or its close button cancels the payment: the popup is
        // dismissed and cleared, and the payment fails with -1. The two cases are told apart only
        // by the message.
        progressDialog.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    progressDialog = null;
                }
                if (callback != null) {
                    callback.onPaymentFail(-1L, "click OutsidePop:", thirdPaymentModel, thirdPaymentModel.getTradeNo());
                }
            }
        });
        progressDialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    progressDialog = null;
                }
                if (callback != null) {
                    callback.onPaymentFail(-1L, "click ClosePop:", thirdPaymentModel, thirdPaymentModel.getTradeNo());
                }

            }
        });

        // Shows the remark, coin and amount from the model; the same three values are sent in the
        // payment body.
        progressDialog.orderTypeText.setText(thirdPaymentModel.getRemark());
        progressDialog.redEnvelopeText.setText(thirdPaymentModel.getCoin());
        progressDialog.amountText.setText(thirdPaymentModel.getAmount());
        // Anchors to the caller's view when one is given, otherwise to the activity's decor view,
        // along the bottom edge at full width.
        progressDialog.showWithAnimation(view == null ? activity.getWindow().getDecorView() : view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        if (callback != null) {
            callback.onPopupShown(progressDialog);
        }
    }


    /**
     * 显示验证密码的弹窗
     */
    private void showVerifyCodeDialog(@NonNull final ThirdPaymentModel thirdPaymentModel, final PaymentCallback callback) {

        // A fresh dialog is built for each prompt, unlike the reused one in TransferVerifyControl,
        // so it always belongs to the current activity.
        if (verifyDialog != null) {
            if (verifyDialog.isShowing()) verifyDialog.dismiss();
            verifyDialog = null;
        }

        if (activity == null || NumberUtils.isDestroyed(activity)) {
            if (callback != null) {
                callback.onPaymentFail(-2L, "Activity Destroy", thirdPaymentModel, thirdPaymentModel.getTradeNo());
            }
            return;
        }

        if (verifyDialog == null) {
            verifyDialog = new VerifyEditDialog(activity);
        }

        verifyDialog.show();
        verifyDialog.showGoogleCodeMode();
        // Input goes to onGoogleCodeInput, with this payment's model and callback captured.
        verifyDialog.setCodeListener(code -> onGoogleCodeInput(callback, thirdPaymentModel, code));
    }

    private void onGoogleCodeInput(final PaymentCallback callback, final ThirdPaymentModel thirdPaymentModel, String inputCode) {
        // Non-numeric input leaves passCode at 0; the validity check below decides whether to
        // continue.
        int passCode = 0;
        try {
            passCode = Integer.parseInt(inputCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An invalid code keeps the dialog open and reports -2 each time, so the callback may
        // receive several failures before a success.
        if (!GoogleCodeVerifier.getInstance().isValidCode(inputCode)) {
            ToastUtils.showToast(
                    getActivity(),
                    R.string.google_code_tip_error
            );
            if (callback != null) {
                callback.onPaymentFail(-2L, getContext().getString(R.string.google_code_tip_error), thirdPaymentModel, thirdPaymentModel.getTradeNo());
            }
            return;
        }
        // The dialog is closed only once a valid code has been entered.
        if (verifyDialog.isShowing()) verifyDialog.dismiss();
        verifyDialog = null;

        requestPayment(thirdPaymentModel, passCode, callback);

    }

    /**
     * 发起支付
     */
    private void requestPayment(@NonNull final ThirdPaymentModel thirdPaymentModel, final int passCode, final PaymentCallback callback) {
        if (thirdPaymentModel.getType() <= 0 && callback != null) {
            callback.onPaymentFail(-3L, "payment type is empty", thirdPaymentModel, thirdPaymentModel.getTradeNo());
        }
        showProgressDialog();
        // Passcode 0, as on the status 3 path, leaves the model's passcode untouched, and only a
        // positive passcode is written into the body as "passcode".
        if (passCode > 0) {
            thirdPaymentModel.setPasscode(passCode);
        }

        try {

            // Builds the request body field by field from the model; the payment popup stays open
            // until the request succeeds.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", thirdPaymentModel.getType());
            jsonObject.put("coin", thirdPaymentModel.getCoin());
            jsonObject.put("amount", thirdPaymentModel.getAmount());
            jsonObject.put("trade_no", thirdPaymentModel.getTradeNo());
            jsonObject.put("remark", thirdPaymentModel.getRemark());
            if (thirdPaymentModel.getPasscode() > 0) {
                jsonObject.put("passcode", thirdPaymentModel.getPasscode());
            } else {
                Logger2.info(TAG, "payment thirdPaymentModel.getPasscode()" + thirdPaymentModel.getPasscode() + ",passCode:" + passCode);
            }
            jsonObject.put("merchant_id", thirdPaymentModel.getMerchantId());
            jsonObject.put("merchant_uuid", thirdPaymentModel.getMerchantUuid());
            jsonObject.put("pay_on_behalf", thirdPaymentModel.isPayOnBehalf());


            sendPaymentRequest(getScopeProvider(), thirdPaymentModel, jsonObject, callback);

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onPaymentFail(-3L, "payment:" + e.getLocalizedMessage(), thirdPaymentModel, thirdPaymentModel.getTradeNo());
            }
        }


    }

    /**
     * Public, so a caller with its own body and scope can post directly; the results still act on
     * this instance's spinner, popup and dialog.
     */
    public void sendPaymentRequest(ScopeProvider scopeProvider, @Nullable final ThirdPaymentModel model, JSONObject jsonObject, final PaymentCallback callback){

        AppletsApi.getInstance().postWalletAppTrans(jsonObject, scopeProvider, new HttpCallback2<AppletsTransResponseModel>() {
            @Override
            public void onFailure(int code, String errMess) {
                // On failure the spinner closes and the toast text comes from
                // WalletApi.getErrorMessage for the code, but the payment popup remains open.
                dismissProgressDialog();
                ToastUtils.showToast(
                        getActivity(),
                        WalletApi.getErrorMessage(code, getContext())
                );
                if (callback != null) {
                    callback.onPaymentFail(code, errMess, model, model.getTradeNo());
                }


            }

            @Override
            public void onSuccess(AppletsTransResponseModel data, String errMess) {
                dismissProgressDialog();
                // On success the popup and any code dialog are closed and cleared; the callback
                // receives the order number between those two steps.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    progressDialog = null;
                }
                if (callback != null) {
                    callback.onPaymentSuccess(model, data.getOrder_no());
                }

                if (verifyDialog != null) {
                    if (verifyDialog.isShowing()) verifyDialog.dismiss();
                    verifyDialog = null;
                }
            }
        });
    }
}
