/*
 * Handles the server reply to a group creator transfer that the transfer action started, and
 * reports the outcome through that action's activity. A failure shows a failure toast and closes
 * the transfer dialog. A success that carries a message shows a success toast, closes the dialog
 * and tells the activity that the group now belongs to the selected user.
 */
package com.zalnonex.common.acts;

import android.text.TextUtils;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.cydelor.zclient.R;

import java.util.List;

public final class GroupUserSearchAddActivity$GroupTransferAction$TransferResultCallback extends HttpCallback<HttpResponseBaseModel> {
    private final GroupUserSearchAddActivity$GroupTransferAction action;

    @Override
    public void onFailure(int code, String failure) {
        this.action.getActivity().showToast(this.action.getActivity().getString(R.string.conversation_detail_transfer_group_failed));
        this.action.getActivity().dismissTransferDialog();
    }

    @Override
    public void onSuccess(HttpResponseBaseModel t, String successMsg) {
        // A success reply with a null or empty message is ignored entirely: no toast is shown, the
        // dialog stays open and onGroupTransferred is not called.
        if (!TextUtils.isEmpty(successMsg)) {
            this.action.getActivity().showToast(this.action.getActivity().getString(R.string.conversation_detail_transfer_group_success));
            this.action.getActivity().dismissTransferDialog();
            GroupUserSearchAddActivity activity = this.action.getActivity();
            activity.onGroupTransferred(this.action.getActivity().getSelectedUserId(), this.action.groupId);
        }
    }

    @Override
    public void onSuccessList(List<HttpResponseBaseModel> list, String successMsg) {
    }

    public GroupUserSearchAddActivity$GroupTransferAction$TransferResultCallback(GroupUserSearchAddActivity$GroupTransferAction action) {
        this.action = action;
    }
}
