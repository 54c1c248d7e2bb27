/*
 * Shows the current master account and, when it is bound, lets the user unbind it through a dialog
 * that asks for an email code and a second verification code. The master's status picks the
 * layout: 1 shows the bind info with the unbind button, 2 shows the apply info. A successful
 * unbind request sets the status to 2 and reruns initViewModel, so the screen switches layout.
 */
package com.zalnonex.common.fragment.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnonex.common.httpapi.AccountApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.model.AccountInfo;
import com.cydelor.zclient.R;
import com.cydelor.zclient.google_verificaiton_ui.view.UnBindMasterAccountDialog;
import com.cydelor.zclient.preferences.views.TextButton;

import java.util.HashMap;
import java.util.Map;

public class UnBindMasterAccountFragment extends AbstractMasterAccountFragment {

    private TextButton bindInfoButton;
    private TextView unbindButton;
    private LinearLayout bindInfoLayout;
    private LinearLayout applyInfoLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unbind_master_account;
    }

    @Override
    public void initView(View view) {
        bindInfoButton = (TextButton) findView(R.id.tb_bind_info);
        unbindButton = (TextView) findView(R.id.tv_unbind);
        bindInfoLayout = (LinearLayout) findView(R.id.ll_bind_info);
        applyInfoLayout = (LinearLayout) findView(R.id.ll_apply_info);

        unbindButton.setOnClickListener(this);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Without a shared account or its master, the layout keeps whatever visibility the XML
        // gives it, and the subtitle stays unset.
        if(accountInfo != null){
            AccountInfo master = accountInfo.getMaster();
            if(master != null){
                bindInfoButton.setSubtitle(master.getHandle());
                // Status values other than 1 and 2 leave both layouts as they are.
                if(master.getStatus() == 1){
                    // 已绑定，可以解绑
                    bindInfoLayout.setVisibility(View.VISIBLE);
                    applyInfoLayout.setVisibility(View.GONE);
                }else if(master.getStatus() == 2){
                    // 已申请过，审核中或审核通过
                    bindInfoLayout.setVisibility(View.GONE);
                    applyInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_unbind){
            UnBindMasterAccountDialog dialog = new UnBindMasterAccountDialog(getContext());
            dialog.setCallback(new UnBindMasterAccountDialog.OnUnBindListener() {
                @Override
                public void onGetCodeClick(TextView textView) {
                    if(accountInfo != null) {
                        // The code is sent to the master's stored email, not to an address typed
                        // in the dialog.
                        requestSecretCode(textView, accountInfo.getMaster().getEmail());
                    }
                }

                @Override
                public void onConfirm(String emailCode, String googleCode) {
                    unbindAccount(emailCode, googleCode);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stops the code countdown whenever the dialog is dismissed.
                    cancelCountDown();
                }
            });
            dialog.show();
        }
    }

    /**
     * Receives the codes straight from the dialog's confirm callback; no emptiness check is made
     * before the request.
     */
    private void unbindAccount(String emailCode, String googleCode){
        showProgressDialog(R.string.master_account_unbind_going);
        Map<String, String> params = new HashMap<>();
        // Unlike binding, only the two codes are sent; no account id or email is included here.
        params.put("email_code", emailCode);
        params.put("passcode", googleCode);
        AccountApi.unbindMasterAccount(params, requestTag, new HttpCallback2<String>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                showToast(R.string.master_account_unbind_fail);
            }

            @Override
            public void onSuccess(String info, String data) {
                super.onSuccess(info, data);
                if(accountInfo != null){
                    // Status 2 switches the next initViewModel pass to the apply-info layout.
                    accountInfo.getMaster().setStatus(2);
                    initViewModel();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The progress dialog is closed here rather than in onSuccess or onFailure.
                dismissProgressDialog();
            }
        });
    }
}
