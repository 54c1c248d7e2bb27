/*
 * Starts GroupUserSearchAddActivity from an Activity. It passes the conversation id, the current
 * user's id, the conversation type, a user-type code and the members already present, all in one
 * Bundle. The user-type code also picks the launch call: the two result types from GroupUserTypes
 * use startActivityForResult with the caller's request code, and every other type uses
 * startActivity. getEmptyMembers supplies a zero-length array for callers with no existing
 * members.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnonex.common.fragment.GroupUserTypes;
import com.cydelor.api.IConversation;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;

import scala.Array$;
import scala.reflect.ClassTag$;

public final class GroupUserSearchRouter {
    public static GroupUserSearchRouter instance = null;

    private GroupUserSearchRouter() {
        instance = this;
    }

    static {
        new GroupUserSearchRouter();
    }

    private final String activityName = GroupUserSearchAddActivity.class.getName();

    private final String existMembersKey = "exist_members";

    private final String userTypeKey = "groupUserType";

    /**
     * Returns the constant 1, but open does not call this and uses its own requestCode argument
     * instead.
     */
    public final int getRequestCode() {
        return 1;
    }

    public final String getExistMembersKey() {
        return this.existMembersKey;
    }

    public final String getUserTypeKey() {
        return this.userTypeKey;
    }

    public final String[] getEmptyMembers() {
        // Scala's Array.empty with a String ClassTag builds a real String[] of length 0, which is
        // why the cast succeeds.
        return (String[]) Array$.MODULE$.empty(ClassTag$.MODULE$.apply(String.class));
    }

    /**
     * The parameter is an Activity rather than a Context because startActivityForResult exists
     * only on Activity. requestCode is used only on the result branch.
     */
    public final void open(Activity context, RConvId rConvId, UserId selfUserId, IConversation.Type conversationType, int userType, String[] existMembers, int requestCode) {
        Intent intent = new Intent(context, GroupUserSearchAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RConvId.class.getSimpleName(), rConvId);
        bundle.putSerializable(UserId.class.getSimpleName(), selfUserId);
        bundle.putSerializable(IConversation.Type.class.getSimpleName(), conversationType);
        bundle.putInt(this.getUserTypeKey(), userType);
        bundle.putStringArray(this.getExistMembersKey(), existMembers);
        intent.putExtras(bundle);
        // only these two user types wait for a result
        if (userType != GroupUserTypes.instance.getForResultType() && userType != GroupUserTypes.instance.getOtherForResultType()) {
            context.startActivity(intent);
        } else {
            // Example: with userType equal to getForResultType(), both inequalities cannot hold,
            // so this branch runs and the result returns to context's onActivityResult with
            // requestCode.
            context.startActivityForResult(intent, requestCode);
        }
    }
}
