/*
 * Collects an email, a password, an email code and a second verification code, plus a friend
 * chosen in another screen, then submits them to bind that friend as the master account. Each text
 * change and each accepted friend result re-checks the form and toggles the bind button; a click
 * on the button also re-checks before sending. After a successful request it waits 400 ms, builds
 * a master AccountInfo with status 1 and publishes the updated shared account through the view
 * model.
 */
package com.zalnonex.common.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnonex.common.acts.SelectConsensusFriendActivity;
import com.zalnonex.common.httpapi.AccountApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.AccountInfo;
import com.zalnonex.common.utils.HandlerUtils;
import com.cydelor.zclient.R;
import com.cydelor.zclient.preferences.views.TextButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindMasterAccountFragment extends AbstractMasterAccountFragment {

    private TextButton selectFriendButton;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText emailCodeInput;
    private EditText googleCodeInput;
    private TextView sendCodeView;
    private TextView bindButton;

    private String userId;
    private String userName;

    /**
     * Filled in initView in the same order as requiredKeys, because submitBinding pairs the two
     * lists by index: email, password, email_code, passcode.
     */
    private List<EditText> inputFields = new ArrayList<>();
    private List<String> requiredKeys = Arrays.asList("email", "password", "email_code", "passcode");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_master_account;
    }

    @Override
    public void initView(View view) {
        selectFriendButton = (TextButton) findView(R.id.tb_select_friend);
        emailInput = (EditText) findView(R.id.et_email);
        passwordInput = (EditText) findView(R.id.et_password);
        emailCodeInput = (EditText) findView(R.id.et_email_verify_code);
        googleCodeInput = (EditText) findView(R.id.et_google_verify_code);
        sendCodeView = (TextView) findView(R.id.tv_get_email_verify_code);
        bindButton = (TextView) findView(R.id.tv_bind);

        selectFriendButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        // Clearing first keeps the list at four fields if initView runs again; otherwise it would
        // hold eight, and submitBinding's size check would silently drop every submit.
        inputFields.clear();
        inputFields.addAll(Arrays.asList(emailInput, passwordInput, emailCodeInput, googleCodeInput));
        for (int i = 0, size = inputFields.size(); i < size; i++) {
            inputFields.get(i).addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Runs after every edit, so the button state follows the form without a
                    // separate validation step.
                    bindButton.setEnabled(isFormValid());
                }
            });
        }
    }

    /**
     * Needs a selected friend id and all four fields non-empty after trimming; a field of only
     * spaces counts as empty. The user name is not checked.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        for (int i = 0; i < inputFields.size(); i++) {
            if (TextUtils.isEmpty(inputFields.get(i).getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tb_select_friend) {
            // 选择主账号
            Intent intent1 = new Intent(getContext(), SelectConsensusFriendActivity.class);
            intent1.putExtra("type", SelectConsensusFriendActivity.getBindMasterType());
            // Request code 11 must match the check in onActivityResult.
            startActivityForResult(intent1, 11);
        }else if(id == R.id.tv_get_email_verify_code){
            requestSecretCode(sendCodeView,emailInput.getText().toString().trim());
        }else if(id == R.id.tv_bind && isFormValid()){
            submitBinding();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each extra is read only if present, so a result with an id but no name keeps the old
        // subtitle.
        if(resultCode == Activity.RESULT_OK && requestCode == 11 && data != null){
            if(data.hasExtra("userId")){
                userId = data.getStringExtra("userId");
            }
            if(data.hasExtra("userName")){
                userName = data.getStringExtra("userName");
                selectFriendButton.setSubtitle(userName);
            }

            bindButton.setEnabled(isFormValid());
        }
    }

    private void submitBinding() {
        // Both lists hold four entries as set up; if they ever differ, the method returns without
        // a request or any feedback.
        if (inputFields.size() != requiredKeys.size()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);

        for (int i = 0; i < inputFields.size(); i++) {
            // Because of the index pairing, "email_code" takes emailCodeInput and "passcode" takes
            // googleCodeInput.
            params.put(requiredKeys.get(i), inputFields.get(i).getText().toString().trim());
        }

        showProgressDialog(R.string.group_notice_saving);
        AccountApi.bindMasterAccount(params, requestTag, new HttpCallback2<String>() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(R.string.master_account_bind_fail);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String info, String data) {
                showProgressDialog(getString(R.string.master_account_bind_ok), true);
                // The success dialog stays up for 400 ms before finishBinding closes it and
                // publishes the result.
                HandlerUtils.getHandler().postDelayed(this::finishBinding, 400);
            }

            private void finishBinding() {
                dismissProgressDialog();
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setUid(userId);
                accountInfo.setStatus(1); // 绑定成功的status = 1
                accountInfo.setEmail(emailInput.getText().toString().trim());
                accountInfo.setHandle(userName);
                // If no shared account was loaded, the new master is built but never published.
                if(BindMasterAccountFragment.this.accountInfo != null){
                    BindMasterAccountFragment.this.accountInfo.setMaster(accountInfo);
                    viewModel.setValue(BindMasterAccountFragment.this.accountInfo);
                }
            }
        });
    }
}
