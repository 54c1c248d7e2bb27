/*
 * Click handler for the invite button. It reads the group conversations the activity's
 * conversation store currently holds and hands each value to ConversationFilterFunction.
 */
package com.cydelor.zclient.participants;

import android.view.View;

import com.cydelor.zclient.conversationlist.ConversationListAdapter;

//邀请进群点击按钮
public final class InviteClickListener implements View.OnClickListener {
    private final GroupParticipantInviteActivity activity;

    public InviteClickListener(GroupParticipantInviteActivity $outer) {
        if ($outer == null) {
            throw null;
        }
        this.activity = $outer;
    }

    public GroupParticipantInviteActivity getActivity() {
        return this.activity;
    }

    @Override
    public void onClick(View v) {
        // currentValue is queried with the activity's logTag. ConversationFilterFunction receives
        // each (UserId, conversation Seq) value it yields.
        this.activity.getConversationStore().conversationsOfType(ConversationListAdapter._GroupOrThousandGroup$.GROUP_OR_THOUSAND_GROUP).currentValue(this.activity.logTag()).foreach(new ConversationFilterFunction(this));
    }
}
