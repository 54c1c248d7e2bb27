/*
 * Edits two community settings: an auto-reply switch and a reply message. The community detail
 * from the intent sets the starting state of both controls. Switch changes are sent at once as
 * permission type 7, while the message is sent as type 6 only when the finish button is pressed.
 * autoReplyEnabled mirrors the switch, which lets the code tell programmatic setChecked calls from
 * user changes and roll back failed updates. Successful updates are posted as MediaInfo events on
 * RxBus, and sending the message closes the activity in onComplete.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.UpdatePermissionParam;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.google_verificaiton_ui.view.SwitchButton;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class AutoReplayActivity extends BaseActivity {

    private SwitchButton switchButton;
    private EditText replyEdit;
    private CommunityDetailModel communityDetail;
    /**
     * Holds the state last sent or confirmed. A join_reply_flag of 0 means enabled.
     */
    private boolean autoReplyEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_auto_relay_fragment);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) ViewFinder.findView(this, R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the cast or read fails, communityDetail stays null. The screen still opens, but every
        // submit returns early.
        try {
            communityDetail = (CommunityDetailModel) getIntent().getSerializableExtra(
                    "community_detail");
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        switchButton = (SwitchButton) ViewFinder.findView(this, R.id.switch_button);
        ViewFinder.findView(this, R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replyEdit is assigned further down, but it is only read here on a click, after
                // initViews has finished.
                String replyMsg = replyEdit.getText().toString().trim();
                // An empty or whitespace-only message is sent as "", which clears the reply. Both
                // branches send type 6.
                if (StringUtils.isEmpty(replyMsg)) {
                    submitReplyMessage(6, "");
                } else {
                    submitReplyMessage(6, replyMsg);
                }
            }
        });
        if (communityDetail != null) {
            // The switch is set before its listener is attached below, so this starting state
            // sends no request.
            if (communityDetail.getCommunityinfo().getJoin_reply_flag() == 0) {
                autoReplyEnabled = true;
                switchButton.setChecked(true);
            } else {
                autoReplyEnabled = false;
                switchButton.setChecked(false);
            }
        }
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton b, boolean isChecked) {
                // Ignores calls where the switch already matches autoReplyEnabled, such as the
                // rollback in onFailure, so no duplicate request is sent.
                if (isChecked == autoReplyEnabled)
                    return;
                if (isChecked) {
                    autoReplyEnabled = true;
                    // Type 7 uses inverted values: 0 turns auto-reply on and 1 turns it off,
                    // matching join_reply_flag.
                    submitPermission(7, 0);
                } else {
                    autoReplyEnabled = false;
                    submitPermission(7, 1);
                }
            }
        });
        replyEdit = (EditText) ViewFinder.findView(this, R.id.replay_message);
        // A null detail leaves the field cleared.
        replyEdit.setText(communityDetail == null ? null : communityDetail.getCommunityinfo().getJoin_reply_msg());
        if (communityDetail != null && !StringUtils.isEmpty(communityDetail.getCommunityinfo().getJoin_reply_msg())) {
            // Puts the cursor at the end of the existing message.
            replyEdit.setSelection(replyEdit.getText().length());
        }
    }

    private void submitPermission(final int type, final int value) {
        if (communityDetail == null)
            return;
        UpdatePermissionParam param = new UpdatePermissionParam();
        param.setCommunityId(communityDetail.getCommunityinfo().getId())
                .setUserId(UserUtils.getUserId(this))
                .setType(type)
                .setValue(String.valueOf(value));
        showProgressDialog();
        CircleApi.getInstance()
                .updateCommunityPermission(param, requestTag, new HttpCallback<BaseModel>() {

                    @Override
                    public void onFailure(int code, String message) {
                        // Rolls back a failed toggle. If 0 (turn on) was sent, the state returns
                        // to false; if 1 (turn off) was sent, it returns to true. The listener
                        // then sees a matching state and sends nothing.
                        autoReplyEnabled = value != 0;
                        switchButton.setChecked(autoReplyEnabled);
                        if ( !handleErrorCode(code)) {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModel model, String message) {
                        // Re-applies the state that was already updated. The listener's guard
                        // stops it from sending again.
                        switchButton.setChecked(autoReplyEnabled);
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setCount(5);
                        mediaInfo.setStart(type);
                        // For a toggle, the event carries count 5, start 7 and end the value that
                        // was sent.
                        mediaInfo.setEnd(value);
                        RxBus.getInstance().post(mediaInfo);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccessList(List<BaseModel> results, String message) {

                    }
                });
    }

    private void submitReplyMessage(final int type, final String replyMsg) {
        if (communityDetail == null)
            return;
        UpdatePermissionParam param = new UpdatePermissionParam();
        param.setCommunityId(communityDetail.getCommunityinfo().getId())
                .setUserId(UserUtils.getUserId(this))
                .setType(type)
                .setValue(String.valueOf(replyMsg));
        showProgressDialog();
        CircleApi.getInstance()
                .updateCommunityPermission(param, requestTag, new HttpCallback<BaseModel>() {

                    @Override
                    public void onFailure(int code, String message) {
                        if ( !handleErrorCode(code)) {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModel model, String message) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setCount(5);
                        mediaInfo.setStart(type);
                        // For the message, the text goes in note rather than end.
                        mediaInfo.setNote(replyMsg);
                        RxBus.getInstance().post(mediaInfo);
                        Intent intent = new Intent();
                        intent.putExtra("join_reply_msg", replyMsg);
                        setResult(RESULT_OK, intent);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissProgressDialog();
                        // Finishing here closes the screen whether the send succeeded or failed.
                        // The result is set only on success.
                        finish();
                    }

                    @Override
                    public void onSuccessList(List<BaseModel> results, String message) {

                    }
                });
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }
}
