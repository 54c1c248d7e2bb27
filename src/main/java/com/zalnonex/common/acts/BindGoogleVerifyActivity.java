/*
 * Binds Google verification to the account. It shows the QR code and secret key from a
 * CreateStatusModel passed in under "secret_key", lets the user copy the secret, request a
 * verification code, and submit that code together with a Google code. Each exit goes through
 * finishWithStatus, which returns RESULT_OK with an "openStatus" extra: 0 from the back key or
 * toolbar, 1 after a successful bind, and 4 when the bind fails with code 201. One resend timer is
 * shared by repeated taps of the get-code button and is cancelled in onDestroy.
 */
package com.zalnonex.common.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CreateStatusModel;
import com.zalnonex.house.utils.AppUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.google_verificaiton_ui.view.ResendCodeTimer;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.List;

public class BindGoogleVerifyActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView qrCodeImage;
    private TypefaceTextView bindSecretText;
    private EditText secretView;
    private TextView copyButton;
    private EditText googleCodeInput;
    private EditText verifyCodeInput;
    private TextView getCodeButton;
    private TextView warnText;

    /**
     * Must hold a two-factor key when the screen opens, because onCreate reads its url and secret
     * key at once.
     */
    private CreateStatusModel statusModel;
    /**
     * Counts down on the get-code button and warning text; it is replaced on each tap and
     * cancelled when the activity is destroyed.
     */
    private ResendCodeTimer resendCodeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_google_verify);
        statusModel = (CreateStatusModel) getIntent().getSerializableExtra("secret_key");
        secretView = (EditText) ViewFinder.findView(this, R.id.google_secret);
        googleCodeInput = (EditText) ViewFinder.findView(this, R.id.et_google_secret);
        toolbar = (Toolbar) ViewFinder.findView(this, R.id.bind_google_verify_tool);
        bindSecretText = (TypefaceTextView) ViewFinder.findView(this, R.id.bind_google_secret);
        copyButton = (TextView) ViewFinder.findView(this, R.id.secret_copy);
        qrCodeImage = (ImageView) ViewFinder.findView(this, R.id.bind_google_verify_qrcode);

        verifyCodeInput = findViewById(R.id.et_verify_code);
        warnText = findViewById(R.id.tv_warn);
        getCodeButton = findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old timer is cancelled before a new one starts, so two countdowns never
                // update the same button and warning text.
                warnText.setVisibility(View.VISIBLE);
                if (resendCodeTimer != null) {
                    resendCodeTimer.cancel();
                }
                // Runs for 60000 ms with a tick every 1000 ms, so the button counts down for 60
                // seconds.
                resendCodeTimer = new ResendCodeTimer(getResources().getString(R.string.secret_code_get_again), getResources().getString(R.string.secret_code_get_again_tip), warnText, getCodeButton, 60000L, 1000L);
                resendCodeTimer.start();
                // The countdown starts before the request returns, so it runs even if the fetch
                // fails.
                GoogleCodeVerifier.getInstance().fetchSecretCode(null, requestTag, new HttpCallback<String>() {

                    @Override
                    public void onSuccessList(List<String> data, String msg) {
                        // Both success callbacks show the same toast, whichever form the server
                        // reply takes.
                        showToast(getResources().getString(R.string.secret_code_get_success));
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        showToast(getResources().getString(R.string.secret_code_get_success));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(getResources().getString(R.string.secret_code_get_fail));
                    }
                });
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithStatus(0);
            }
        });
        // The QR image is built from the key's url and the text field is filled with its secret
        // key.
        qrCodeImage.setImageBitmap(WalletApi.getInstance().createQrCode(statusModel.getTwofaKey().getUrl()));
        secretView.setText(statusModel.getTwofaKey().getSecret_key());
        bindSecretText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String googleCode = googleCodeInput.getText().toString();
                String verifyCode = verifyCodeInput.getText().toString();
                // The emailed code is checked before the Google code; the first one that fails
                // shows its own toast and stops the submit.
                if (!GoogleCodeVerifier.getInstance().isValidCode(verifyCode)) {
                    Toast.makeText(BindGoogleVerifyActivity.this, getResources().getString(R.string.email_code_tip_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!GoogleCodeVerifier.getInstance().isValidCode(googleCode)) {
                    Toast.makeText(BindGoogleVerifyActivity.this, getResources().getString(R.string.google_code_tip_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog(getResources().getString(R.string.secret_code_binding), false);
                GoogleCodeVerifier.getInstance().verifyCode(verifyCode, googleCode, requestTag, new HttpCallback2<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        // Each callback closes the progress dialog before it toasts or finishes.
                        dismissProgressDialog();
                        Toast.makeText(BindGoogleVerifyActivity.this, getResources().getString(R.string.secret_code_bind_success), Toast.LENGTH_SHORT).show();
                        finishWithStatus(1);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        // Code 201 ends the screen with status 4 instead of showing the
                        // bind-failure toast.
                        if (code == 201) {
                            finishWithStatus(4);
                        } else {
                            Toast.makeText(BindGoogleVerifyActivity.this, getResources().getString(R.string.secret_code_bind_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the secret field shows at tap time, so an edit to the field is
                // copied too.
                AppUtils.copyToClipboard(BindGoogleVerifyActivity.this, secretView.getText(), R.string.secret_code_copy_success, "secret");
            }
        });
    }

    /**
     * Always sets RESULT_OK; the caller tells the outcomes apart only by the "openStatus" value.
     */
    private void finishWithStatus(int status) {
        Intent intent = new Intent();
        intent.putExtra("openStatus", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Replaces the default back handling so the caller still gets status 0 rather than an empty
     * result.
     */
    @Override
    public void onBackPressed() {
        finishWithStatus(0);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating views after the activity is gone.
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
            resendCodeTimer = null;
        }
        super.onDestroy();
    }
}
