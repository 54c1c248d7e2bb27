/*
 * Opens GroupAdminManageActivity for a conversation with a Bundle of two extras. The remote
 * conversation id is stored as a Serializable under the simple name "RConvId". The conversation
 * type is reduced to its numeric id under "ConversationType".
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydelor.api.IConversation;
import com.cydelor.model.RConvId;

public final class GroupAdminRouter {
    public static GroupAdminRouter instance = null;

    private GroupAdminRouter() {
        instance = this;
    }

    static {
        new GroupAdminRouter();
    }

    private final String activityName = GroupAdminManageActivity.class.getName();

    private final int requestCode = 10;

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final void open(Context context, RConvId rConvId, IConversation.Type conversationType) {
        Intent intent = new Intent(context, GroupAdminManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RConvId.class.getSimpleName(), rConvId);
        // Only the type's id is stored, not the enum itself, so it is read back as an int under
        // this key.
        bundle.putInt("ConversationType", conversationType.id);
        intent.putExtras(bundle);
        // Plain startActivity is used, so the request code 10 from getRequestCode is not attached
        // and no result comes back through this call.
        context.startActivity(intent);
    }
}
