/*
 * Starts GroupSpeakerManageActivity with a Bundle holding the remote conversation id and the
 * conversation type. Each is stored as a Serializable under its class's simple name.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydelor.api.IConversation;
import com.cydelor.model.RConvId;

public final class GroupSpeakerRouter {
    public static GroupSpeakerRouter instance = null;

    private GroupSpeakerRouter() {
        instance = this;
    }

    static {
        new GroupSpeakerRouter();
    }

    private final String activityName = GroupSpeakerManageActivity.class.getName();

    private final int requestCode = 1;

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final void open(Context context, RConvId rConvId, IConversation.Type conversationType) {
        Intent intent = new Intent(context, GroupSpeakerManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RConvId.class.getSimpleName(), rConvId);
        // The whole enum is serialized, not its id, under the nested class's simple name "Type".
        // It is read back as a Serializable, unlike the int stored by GroupAdminRouter.
        bundle.putSerializable(IConversation.Type.class.getSimpleName(), conversationType);
        intent.putExtras(bundle);
        // Plain startActivity is used, so the request code 1 from getRequestCode is not attached
        // here.
        context.startActivity(intent);
    }
}
