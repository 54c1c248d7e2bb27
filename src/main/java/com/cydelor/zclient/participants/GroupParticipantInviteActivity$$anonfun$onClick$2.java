/*
 * Function that takes an AccountData and sends the join confirmation for the invited group. It
 * posts an empty JSON object to the member_join_confirm endpoint and leaves the reply to
 * InviteCallback.
 */
package com.cydelor.zclient.participants;

import com.zalnonex.common.httpapi.ExtIdHttpApi;
import com.cydelor.model.AccountData;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupParticipantInviteActivity$$anonfun$onClick$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupParticipantInviteActivity activity;

    public GroupParticipantInviteActivity$$anonfun$onClick$2(GroupParticipantInviteActivity $outer) {
        if ($outer == null) {
            throw null;
        }
        this.activity = $outer;
    }

    public GroupParticipantInviteActivity getActivity() {
        return this.activity;
    }

    @Override
    public final Object apply(Object v1) {
        confirmMemberJoin((AccountData) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * The path is built from the invite's conversationId and the activity's own account id, not
     * from joinAccount. For example, conversation c1 and account u1 give
     * /conversations/c1/u1/member_join_confirm. The auth header comes from the activity, which is
     * passed to its own getAuthHeader.
     */
    public final void confirmMemberJoin(AccountData joinAccount) {
        ExtIdHttpApi.getInstance().postJson(String.format("/conversations/%1$s/%2$s/member_join_confirm", new Object[]{this.activity.getInviteMessage().msgData.conversationId, this.activity.getAccount().id().str()}), new JSONObject().toString(), this.activity.getAuthHeader(this.activity), new InviteCallback(this));
    }
}
