/*
 * Decides what the invite activity shows for a (UserId, conversation Seq) pair. If any
 * conversation in the Seq is the invited, active one, the activity shows its already-joined state;
 * otherwise it shows the join prompt. Each conversation is tested by
 * GroupParticipantInviteActivity$$anonfun$onCreate$1$$anonfun$apply$2.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupParticipantInviteActivity$$anonfun$onCreate$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupParticipantInviteActivity activity;

    public GroupParticipantInviteActivity$$anonfun$onCreate$1(GroupParticipantInviteActivity $outer) {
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
        handleConversations((Tuple2) v1);
        return BoxedUnit.UNIT;
    }

    public final void handleConversations(Tuple2<UserId, Seq<ConversationData>> tuple) {
        // A null pair reaches the MatchError below instead of picking either view. exists stops at
        // the first hit, and an empty Seq leads to the join prompt.
        if (tuple != null) {
            if (tuple._2().exists(new GroupParticipantInviteActivity$$anonfun$onCreate$1$$anonfun$apply$2(this))) {
                this.activity.showAlreadyJoined();
                return;
            }
            this.activity.showJoinPrompt();
            return;
        }
        throw new MatchError(tuple);
    }
}
