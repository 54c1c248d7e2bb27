/*
 * Member-list screen, built on CommunityMemberListActivity, for handing a community to another
 * member. Tapping a member other than firstUid opens a confirm dialog. Confirming sends a transfer
 * request with the current user as owner and the tapped member as new owner. On success it returns
 * RESULT_OK, posts a MediaInfo event on RxBus and closes. A search box switches the adapter
 * between the full members list and filteredMembers, comparing the lists by identity.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.TransferCommunityParam;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.picture.dialog.PublishCancelDialog;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.adapter.TransferAdapter;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class TransferCommunityActivity extends CommunityMemberListActivity {

    /**
     * Kept as a field so the request's onComplete and the dialog's own buttons can dismiss it.
     */
    private PublishCancelDialog dialog;
    /**
     * Index into whichever list the adapter showed at tap time, members or filteredMembers.
     */
    private int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses adapter and searchEdit, which must already be
        // set by then.
        initViews();
    }

    private void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }

                // While firstUid is null, taps do nothing; tapping the member whose uid equals
                // firstUid is ignored.
                if (firstUid != null) {
                    if (firstUid.equals(((TransferAdapter) adapter).getData().get(position).getUid())) {
                        return;
                    }
                    showTransferDialog(position);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both action ids are accepted, so keyboards that report no specific action can
                // also start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String name = searchEdit.getText().toString().trim();
                    // A blank query returns false, leaving the key event to the default handling.
                    if (!StringUtils.isEmpty(name)) {
                        filterMembers(name);
                        return true;
                    }
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box restores the full list. Any text shows filteredMembers, even
                // before search is pressed. For example, typing "a" still shows the results of the
                // previous search until search is pressed again.
                if (s.length() < 1) {
                    // Identity comparison: the list is swapped only when the other one is showing,
                    // so setNewData is not repeated.
                    if (adapter.getData() == filteredMembers) {
                        adapter.setNewData(members);
                    }
                } else {
                    if (adapter.getData() == members) {
                        adapter.setNewData(filteredMembers);
                    }
                }
            }
        });
    }

    /**
     * Refills filteredMembers in place, keeping the same object so the identity checks above still
     * match it.
     */
    private void filterMembers(String name) {
        filteredMembers.clear();
        for (int i = 0; i < members.size(); i++) {
            // Case-sensitive substring match: "An" matches "Anna" but not "anna".
            if (members.get(i).getName().contains(name)) {
                filteredMembers.add(members.get(i));
            }
        }
        adapter.setNewData(filteredMembers);
    }

    /**
     * message is used as the current owner's uid; showTransferDialog passes the logged-in user's
     * id.
     */
    private void transferCommunity(String message, final String uid) {
        TransferCommunityParam transferCommunityParam = new TransferCommunityParam();
        transferCommunityParam.setCommunityId(communityDetail.getCommunityinfo().getId())
                .setNewOwnerUid(uid).setOwnerUid(message);
        CircleApi.getInstance().transferCommunity(transferCommunityParam, requestTag,
                                                  new HttpCallback<BaseModel>() {
            @Override
            public void onFailure(int code, String msg) {
                // handleErrorCode returning false means the code was not handled, so the server
                // message is shown instead.
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccessList(List<BaseModel> data, String msg) {
            }

            @Override
            public void onSuccess(BaseModel data, String msg) {
                // The result is set before finish so the caller receives RESULT_OK. The RxBus
                // event carries the new owner's uid with count 4.
                setResult(Activity.RESULT_OK);
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setName(uid);
                mediaInfo.setCount(4);
                RxBus.getInstance().post(mediaInfo);
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Dismisses the dialog once the request is complete.
                dialog.dismiss();
            }

        });
    }

    public void showTransferDialog(int position) {
        selectedPosition = position;
        // the position belongs to the list currently shown, which may be the filtered one
        String userName = (adapter.getData() == filteredMembers ? filteredMembers : members).get(selectedPosition).getName();
        String message = getResources().getString(R.string.transfer_community_message, userName);
        String cancel = getResources().getString(R.string.cancel);
        String ok = getResources().getString(R.string.confirm);
        dialog = new PublishCancelDialog(message, cancel, ok, this, new PublishCancelDialog.Listener() {
            @Override
            public void onNotSaveClick() {
                dialog.dismiss();
            }

            @Override
            public void onSaveClick() {
                // Despite the variable's name, this holds the user id, which becomes the owner uid
                // in the request.
                String firstName = UserUtils.getUserId(TransferCommunityActivity.this);
                // Reads the uid at confirm time, from the list shown then and selectedPosition.
                String uid = (adapter.getData() == filteredMembers ? filteredMembers : members).get(selectedPosition).getUid();
                transferCommunity(firstName, uid);
            }
        });
        dialog.show();
    }

    /**
     * Overridden to show a fixed title instead of a member count.
     */
    @Override
    protected void updateMemberCount() {
        titleText.setText(getResources().getString(R.string.transfer_community));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
