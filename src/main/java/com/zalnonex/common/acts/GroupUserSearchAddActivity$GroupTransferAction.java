/*
 * Listens to the transfer group dialog. Cancelling only closes the dialog, while confirming sends
 * a request that names the activity's selected user as the new creator of the activity's
 * conversation. The group id kept here is read by the result callback after a success.
 */
package com.zalnonex.common.acts;

import com.google.gson.JsonObject;
import com.zalnonex.common.dialog.TransferGroupDialog;
import com.zalnonex.common.httpapi.ExtIdHttpApi;

public final class GroupUserSearchAddActivity$GroupTransferAction implements TransferGroupDialog.TransferGroupListener {
    private final GroupUserSearchAddActivity activity;
    public final String groupId;

    public GroupUserSearchAddActivity getActivity() {
        return this.activity;
    }

    @Override
    public void onCancel() {
        this.activity.dismissTransferDialog();
    }

    @Override
    public void onConfirm() {
        JsonObject param = new JsonObject();
        param.addProperty("new_creator", this.activity.getSelectedUserId());
        // The request body is the JSON text of a single new_creator property, and the request tag
        // comes from the activity itself.
        ExtIdHttpApi.getInstance().transferGroupCreator(this.activity.getConvId().str(), param.toString(), this.activity.getRequestTag(this.activity), new GroupUserSearchAddActivity$GroupTransferAction$TransferResultCallback(this));
    }

    public GroupUserSearchAddActivity$GroupTransferAction(GroupUserSearchAddActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }
}
