/*
 * Shows and changes the user's two-factor verification settings with two switches. One switch
 * creates or removes a secret key; the other sends pay_valid_time as 600 or 0 to self/update. Each
 * request callback reports back by posting an integer status, and sometimes a toast text, to
 * ActivityHandler, which applies it to the views, and refreshStatusView redraws the bind section
 * from secretStatus. Turning the key on requests a key and opens BindGoogleVerifyActivity, whose
 * result sets secretStatus. Turning it off first asks for a code in VerifyEditDialog. The
 * suppressToggle flag lets the code move transSlipSwitch back without starting a new request.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.UserDataCallback;
import com.zalnonex.common.httpapi.ExtIdHttpApi;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.CreateStatusModel;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.zalnonex.res.ResourceUtils;
import com.cydelor.model.UserData;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.IntentUtils;
import com.cydelor.zclient.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleVerificationActivity extends BaseActivity implements VerifyEditDialog.OnCodeCompleteListener, VerifyEditDialog.OnCloseListener, VerifyEditDialog.OnResendListener {
    private Switch transSlipSwitch;
    private Switch verifyTimeSwitch;
    private LinearLayout verificationTimeLayout;
    private View divideView;
    private TypefaceTextView transformText;
    private Handler handler;
    private VerifyEditDialog verifyDialog;
    /**
     * Key state read from the "status" extra, -1 if absent. refreshStatusView shows applyLayout
     * for 4 and a checked switch for 1, and treats any other value as off.
     */
    private int secretStatus;
    /**
     * When false, the next checked-change event of transSlipSwitch skips toggleVerification, and
     * every event sets it back to true. Failure and close paths clear it before posting status 7,
     * so the switch revert done by refreshStatusView does not start another request.
     */
    private boolean suppressToggle = true;
    private TypefaceTextView authenticatorDownText;
    private LinearLayout bindLayout;
    private LinearLayout applyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_verification);
        secretStatus = getIntent().getIntExtra("status", -1);
        Toolbar toolbar = (Toolbar) ResourceUtils.ViewFinder.findView(this, R.id.google_verification_tool);
        transSlipSwitch = (Switch) ResourceUtils.ViewFinder.findView(this, R.id.trans_slip);
        verifyTimeSwitch = (Switch) ResourceUtils.ViewFinder.findView(this, R.id.verify_time);
        divideView = ResourceUtils.ViewFinder.findView(this, R.id.divide_view);
        verificationTimeLayout = (LinearLayout) ResourceUtils.ViewFinder.findView(this, R.id.ll_google_verification_time);
        transformText = (TypefaceTextView) ResourceUtils.ViewFinder.findView(this, R.id.google_transform_verification);
        authenticatorDownText = (TypefaceTextView) ResourceUtils.ViewFinder.findView(this, R.id.text_authenticator_down);
        bindLayout = (LinearLayout) ResourceUtils.ViewFinder.findView(this, R.id.ll_bind);
        applyLayout = (LinearLayout) ResourceUtils.ViewFinder.findView(this, R.id.ll_apply);
        setupAuthenticatorLink();
        setToolbarNavigation(toolbar, this);
        // Runs before the switch listeners are attached, so setting the initial checked state here
        // fires no request.
        refreshStatusView();
        transSlipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (suppressToggle) {
                    toggleVerification(isChecked);
                }
                suppressToggle = true;
            }
        });
        verifyTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only taps by the user send a request. The setChecked calls made for statuses 9
                // and 10 leave the switch unpressed, so they are ignored here.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        enablePayValidTime();
                    } else {
                        disablePayValidTime();
                    }
                }
            }
        });
        transformText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the switch from code still goes through its listener, so tapping the
                // text starts the same create or close flow as tapping the switch.
                transSlipSwitch.setChecked(!transSlipSwitch.isChecked());
            }
        });

        // Created on the thread running onCreate, so its messages are handled there. postMessage
        // drops anything sent before this line.
        handler = new ActivityHandler(this);
        ConversationSharer.instance.loadCurrentUser(new UserDataCallback() {
            @Override
            public void onUserLoaded(UserData user) {
                // payValidTime is optional. A value of 0 turns the time switch off (status 10),
                // 600 turns it on (status 9), and any other stored value leaves it unchanged. No
                // user or no value counts as off.
                if (user != null && user.payValidTime().nonEmpty()) {
                    Integer status = (Integer) user.payValidTime().get();
                    if (status == 0) {
                        postStatus(10);
                    } else if (status == 600) {
                        postStatus(9);
                    }
                } else {
                    postStatus(10);
                }
            }

            @Override
            public void onUserMissing() {
                postStatus(10);
            }
        });
    }

    /**
     * Turning the switch on starts key creation right away. Turning it off first asks for a code
     * in a dialog, and only onBtnClick, after the code passes, sends the close request. The one
     * dialog instance is reused, and its listeners are set again on each show.
     */
    private void toggleVerification(boolean openStatus) {
        if (openStatus) {
            createSecretKey();
        } else {
            if (verifyDialog == null) {
                verifyDialog = new VerifyEditDialog(this);
            }
            verifyDialog.show();

            verifyDialog.showEmailCodeMode();
            verifyDialog.setCodeListener(this);
            verifyDialog.setResendListener(this);
            verifyDialog.setCloseListener(this);
        }
    }



    private void dismissVerifyDialog() {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    /**
     * Sends pay_valid_time 600 to self/update. The switch is already on from the tap, so success
     * posts 9 to keep it on and any failure posts 10 to turn it back off. Both dismiss the
     * progress dialog opened here and add a toast (status 8).
     */
    private void enablePayValidTime() {
        showProgressDialog(false);
        String url = "self/update";
        final JSONObject json = new JSONObject();
        try {
            json.put("pay_valid_time", 600);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExtIdHttpApi.getInstance().postJson(url, json.toString(), requestTag, new HttpCallback<HttpResponseBaseModel>() {
            @Override
            public void onFailure(int errCode, String message) {
                postStatus(10);
                postMessage(8, getResources().getString(R.string.conversation_detail_setting_failure));
            }

            @Override
            public void onSuccess(HttpResponseBaseModel response, String message) {
                // Called on every success callback, before the response code is checked.
                ConversationSharer.instance.loadUsersWithDelay(true);
                try {
                    // A null response counts as code -1, so only an explicit 200 is success. For
                    // example, code 500 takes the else branch and turns the switch off.
                    if (200 == (response == null ? -1 : response.getCode())) {
                        postStatus(9);
                        postMessage(8, getResources().getString(R.string.conversation_detail_setting_success));
                    } else {
                        postStatus(10);
                        postMessage(8, getResources().getString(R.string.conversation_detail_setting_failure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postStatus(10);
                    postMessage(8, getResources().getString(R.string.conversation_detail_setting_failure));
                }
            }

            @Override
            public void onSuccessList(List<HttpResponseBaseModel> model, String message) {

            }
        });
    }

    /**
     * Works like enablePayValidTime with value 0. Success posts 10 to keep the switch off,
     * failures post 9 to switch it back on, and loadUsersWithDelay gets false instead of true.
     */
    private void disablePayValidTime() {
        showProgressDialog(false);
        String url = "self/update";
        final JSONObject json = new JSONObject();
        try {
            json.put("pay_valid_time", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExtIdHttpApi.getInstance().postJson(url, json.toString(), requestTag, new HttpCallback<HttpResponseBaseModel>() {
            @Override
            public void onFailure(int errCode, String message) {
                postStatus(9);
                postMessage(8, getResources().getString(R.string.conversation_detail_setting_failure));
            }

            @Override
            public void onSuccess(HttpResponseBaseModel response, String message) {
                ConversationSharer.instance.loadUsersWithDelay(false);
                try {
                    if (200 == (response == null ? -1 : response.getCode())) {
                        postStatus(10);
                        postMessage(8, getResources().getString(R.string.conversation_detail_setting_success));
                    } else {
                        postStatus(9);
                        postMessage(8, getResources().getString(R.string.conversation_detail_setting_failure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postStatus(9);
                    postMessage(8, getResources().getString(R.string.conversation_detail_setting_failure));
                }
            }

            @Override
            public void onSuccessList(List<HttpResponseBaseModel> model, String message) {

            }
        });
    }

    /**
     * Entered from the dialog with the typed code. A code that GoogleCodeVerifier rejects only
     * shows an error toast and keeps the dialog open for another try. A valid one closes the
     * dialog and sends the close request.
     */
    @Override
    public void onBtnClick(String text) {
        if (!GoogleCodeVerifier.getInstance().isValidCode(text)) {
            postMessage(8, getResources().getString(R.string.email_code_tip_error));
            return;
        }
        dismissVerifyDialog();
        closeSecretCode(text);
    }

    /**
     * Shows the closing progress dialog (status 3) and asks GoogleCodeVerifier to disable the key
     * with the given code.
     */
    public void closeSecretCode(String code) {
        postStatus(3);
        GoogleCodeVerifier.getInstance().disableSecretCode(code, requestTag, new HttpCallback<String>() {
            @Override
            public void onSuccess(String model, String msg) {
                // Status 5 unchecks the switch and relabels the text as bind. secretStatus 0 keeps
                // later refreshStatusView calls showing the off state.
                secretStatus = 0;
                suppressToggle = true;
                postStatus(5);
            }

            @Override
            public void onSuccessList(List<String> model, String msg) {

            }

            @Override
            public void onFailure(int errCode, String message) {
                // Status 7 redraws from secretStatus, so the switch goes back on when the key was
                // active, and the cleared flag keeps that change from starting key creation. Error
                // 201 instead sets secretStatus 4, which makes refreshStatusView hide bindLayout
                // and show applyLayout, with no toast.
                suppressToggle = false;
                if (errCode == 201) {
                    secretStatus = 4;
                } else {
                    postMessage(8, getResources().getString(R.string.secret_code_close_fail));
                }
                postStatus(7);
            }
        });
    }

    public void createSecretKey() {
        // Shows the creating progress dialog (status 4) and requests a new key. Only a model with
        // a non-empty secret key counts as success.
        postStatus(4);
        GoogleCodeVerifier.getInstance().requestSecretKey(requestTag, new HttpCallback<CreateStatusModel>() {
            @Override
            public void onSuccess(CreateStatusModel model, String msg) {
                if (model != null && !StringUtils.isEmpty(model.getTwofaKey().getSecret_key())) {
                    suppressToggle = true;
                    // Status 6 checks the switch and relabels the text as reset. The whole model
                    // goes to BindGoogleVerifyActivity, and onActivityResult matches on request
                    // code 1001.
                    secretStatus = 1;
                    postStatus(6);
                    Intent intent = new Intent(GoogleVerificationActivity.this, BindGoogleVerifyActivity.class);
                    intent.putExtra("secret_key", model);
                    startActivityForResult(intent, 1001);
                } else {
                    // A missing model or empty key is handled like a failed request. Status 7
                    // redraws from the unchanged secretStatus, unchecking the switch if no key was
                    // active, and the cleared flag means that uncheck sends nothing.
                    suppressToggle = false;
                    postStatus(7);
                    postMessage(8, getResources().getString(R.string.secret_code_create_fail));
                }
            }

            @Override
            public void onSuccessList(List<CreateStatusModel> model, String msg) {

            }

            @Override
            public void onFailure(int errCode, String message) {
                suppressToggle = false;
                postStatus(7);
                postMessage(8, getResources().getString(R.string.secret_code_create_fail));
            }
        });
    }

    @Override
    public void onResend() {
        // Asks for a new code with a null first argument. The success toast is shown whether the
        // reply comes as one value or as a list.
        GoogleCodeVerifier.getInstance().fetchSecretCode(null, requestTag, new HttpCallback<String>() {
            @Override
            public void onSuccess(String model, String msg) {
                postMessage(8, getResources().getString(R.string.secret_code_get_success));
            }

            @Override
            public void onSuccessList(List<String> model, String msg) {
                postMessage(8, getResources().getString(R.string.secret_code_get_success));
            }

            @Override
            public void onFailure(int errCode, String message) {
                postMessage(8, getResources().getString(R.string.secret_code_get_fail));
            }
        });
    }

    /**
     * Derives the bind section from secretStatus. With 4 it only swaps bindLayout for applyLayout
     * and leaves the switch untouched. Otherwise the switch, the time row, the divider and the
     * reset or bind label all follow secretStatus == 1; for example, secretStatus 0 unchecks the
     * switch and hides the time row.
     */
    private void refreshStatusView() {
        if (secretStatus == 4) {
            bindLayout.setVisibility(View.GONE);
            applyLayout.setVisibility(View.VISIBLE);
        } else {
            bindLayout.setVisibility(View.VISIBLE);
            applyLayout.setVisibility(View.GONE);
            transSlipSwitch.setChecked(secretStatus == 1);
            verificationTimeLayout.setVisibility(secretStatus == 1 ? View.VISIBLE : View.GONE);
            divideView.setVisibility(secretStatus == 1 ? View.VISIBLE : View.GONE);
            transformText.setText(secretStatus == 1 ? getResources().getString(R.string.secret_code_reset) : getResources().getString(R.string.secret_code_bind));
        }
    }

    @Override
    public void onClose() {
        // Closing the dialog without a code cancels the turn-off. Status 7 redraws the switch from
        // secretStatus, and the cleared flag stops that change from starting key creation.
        suppressToggle = false;
        postStatus(7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data to request 1001 is used. A cancelled bind leaves
        // secretStatus at the 1 set before the launch.
        if (data != null && requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // A missing openStatus counts as 0. When the result is not 1, refreshStatusView
            // unchecks the switch, and the flag set false on the next line keeps that change from
            // sending a request. With 1 the switch stays checked.
            secretStatus = data.getIntExtra("openStatus", 0);
            suppressToggle = (secretStatus == 1);
            refreshStatusView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending status messages are dropped so that none reach the views after destruction.
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    private void postStatus(int status) {
        postMessage(status, null);
    }

    /**
     * Every UI change from a request callback goes through here, so views are only touched on the
     * handler's thread. status selects the switch case in ActivityHandler, and msg is the toast
     * text for status 8. Nothing is posted while handler is null.
     */
    private void postMessage(int status, Object msg) {
        if (handler != null) {
            handler.obtainMessage(status, msg).sendToTarget();
        }
    }

    // Applies status codes posted from the request callbacks on the main thread.
    private static class ActivityHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a finished activity alive. handleMessage ignores
         * messages once the reference is cleared.
         */
        private WeakReference<GoogleVerificationActivity> activityRef;

        ActivityHandler(GoogleVerificationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            GoogleVerificationActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Statuses 0 to 2 only dismiss the dialog or set the switch, and 3 and 4 show the
            // closing or creating dialog. Statuses 5 and 6 end a close or create with a fixed
            // switch state and label, 7 redraws from secretStatus, 8 shows msg.obj as a toast, and
            // 9 and 10 set the time switch. Other values do nothing.
            switch (msg.what) {
                case 0:
                    activity.dismissProgressDialog();
                    break;
                case 1:
                    activity.transSlipSwitch.setChecked(true);
                    break;
                case 2:
                    activity.transSlipSwitch.setChecked(false);
                    break;
                case 3:
                    activity.showProgressDialog(activity.getResources().getString(R.string.secret_code_close), false);
                    break;
                case 4:
                    activity.showProgressDialog(activity.getResources().getString(R.string.secret_code_create), false);
                    break;
                case 5:
                    activity.dismissProgressDialog();
                    activity.transSlipSwitch.setChecked(false);
                    activity.transformText.setText(activity.getResources().getString(R.string.secret_code_bind));
                    break;
                case 6:
                    activity.dismissProgressDialog();
                    activity.transSlipSwitch.setChecked(true);
                    activity.transformText.setText(activity.getResources().getString(R.string.secret_code_reset));
                    break;
                case 7:
                    activity.dismissProgressDialog();
                    activity.refreshStatusView();
                    break;
                case 8:
                    Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    activity.dismissProgressDialog();
                    activity.verifyTimeSwitch.setChecked(true);
                    break;
                case 10:
                    activity.dismissProgressDialog();
                    activity.verifyTimeSwitch.setChecked(false);
                    break;
            }
        }
    }

    /**
     * Makes the whole authenticator text one link with no underline and its own colour.
     * LinkMovementMethod is what lets a ClickableSpan inside a TextView receive the tap. append
     * keeps any text the view already holds in front of the link.
     */
    private void setupAuthenticatorLink() {
        String text = getString(R.string.google_verify_authenticator_down);
        SpannableString input = new SpannableString(text);
        input.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAppStore("com.google.android.apps.authenticator2", "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        input.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_authenticator_down)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        authenticatorDownText.append(input);
        authenticatorDownText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openAppStore(String packageName, String categoryName) {
        // Tries to open the app page inside the com.android.vending store app when it is
        // installed. If that app is not installed, or the call reports false, it falls back to
        // openMarketPage.
        if (IntentUtils.isInstalled(this, "com.android.vending")) {
            if (IntentUtils.openAppInMarket(this, packageName, "com.android.vending")) {
                return;
            }
        }
        IntentUtils.openMarketPage(this, packageName);
    }

}
