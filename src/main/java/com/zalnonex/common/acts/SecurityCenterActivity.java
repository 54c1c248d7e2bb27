/*
 * Security settings screen with three rows: verification, main-account binding and sub-account
 * list. The verification row queries the verification status and then opens
 * GoogleVerificationActivity. The other two rows both query the main account and open
 * AccountActivity with the result and a type flag, 1 for binding and 2 for the sub-account list.
 * Each request shows a progress dialog first and dismisses it in the callback's onComplete.
 */
package com.zalnonex.common.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.httpapi.AccountApi;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.MasterAccountInfo;
import com.zalnonex.res.ResourceUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

/**
 * 安全中心
 */

public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        Toolbar mToolbar = (Toolbar) ResourceUtils.ViewFinder.findView(this, R.id.verificaiton_center_tool);
        setToolbarNavigation(mToolbar,this);

        RelativeLayout mGoogleRl = (RelativeLayout) ResourceUtils.ViewFinder.findView(this, R.id.rl_google_verification);
        RelativeLayout mMasterRl = (RelativeLayout) ResourceUtils.ViewFinder.findView(this, R.id.rl_master_account_bind);
        RelativeLayout mSubRl = (RelativeLayout) ResourceUtils.ViewFinder.findView(this, R.id.rl_sub_account_list);

        mGoogleRl.setOnClickListener(this);
        mMasterRl.setOnClickListener(this);
        mSubRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched by id; a click from any other view does nothing.
        int i = v.getId();
        if (i == R.id.rl_google_verification) {//谷歌验证
            openGoogleVerification();
        } else if (i == R.id.rl_master_account_bind) {//主账号绑定
            openMasterAccountBind();
        } else if (i == R.id.rl_sub_account_list) {//子账号列表
            openSubAccountList();
        }
    }

    /**
     * 谷歌验证
     */
    private void openGoogleVerification() {
        // This dialog is dismissed only in onComplete, so it closes only if HttpCallback2 calls
        // onComplete after a failure as well as after a success.
        showProgressDialog(R.string.verify_open_status);
        GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback2<CheckStatusModel>() {
            @Override
            public void onFailure(int code, String err) {
                SecurityCenterActivity.this.showToast(R.string.verify_status_fail);
            }

            @Override
            public void onSuccess(CheckStatusModel status, String  json) {
                Intent intent = new Intent(SecurityCenterActivity.this, GoogleVerificationActivity.class);
                // When the status model is null, the screen still opens but without the "status"
                // extra, so GoogleVerificationActivity must cope with that extra being absent.
                if (status != null) {
                    intent.putExtra("status",status.getStatus());
                }
                SecurityCenterActivity.this.startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                SecurityCenterActivity.this.dismissProgressDialog();
            }
        });
    }

    /**
     * 查询主账号，并进入绑定主账号的界面
     */
    private void openMasterAccountBind() {
        openAccountActivity(1);
    }

    /**
     * 查询子账号，并进入子账号列表界面
     */
    private void openSubAccountList() {
        // Uses the same main-account query as binding; only the type extra passed on differs.
        openAccountActivity(2);
    }

    /**
     *
     * @param type 1 绑定主账号 2 子账号列表
     */
    private void openAccountActivity(final int type) {
        showProgressDialog(R.string.master_account_query_going);
        // Results come back through the callback, so the screen opens asynchronously after the
        // query and not during this call.
        AccountApi.queryMasterAccount(requestTag, new HttpCallback2<MasterAccountInfo>() {

            @Override
            public void onFailure(int code, String err) {
                // A failed query only writes a debug log and opens nothing; the progress dialog is
                // still dismissed in onComplete.
                Logger2.debug("OWEN8", "onFail() called with: code = [" + code + "], err = [" + err + "]");
            }

            @Override
            public void onSuccess(MasterAccountInfo  info, String json) {
                Intent intent = new Intent(SecurityCenterActivity.this, AccountActivity.class);
                // putExtra accepts info only because MasterAccountInfo is Serializable or
                // Parcelable. The receiving activity reads it back under "data" and the flag under
                // "type".
                intent.putExtra("data", info);
                intent.putExtra("type", type);
                SecurityCenterActivity.this.startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                SecurityCenterActivity.this.dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
