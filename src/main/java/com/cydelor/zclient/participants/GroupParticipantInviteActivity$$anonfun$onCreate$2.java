/*
 * For a (UserId, conversation Seq) pair, shows either the activity's already-joined view or its
 * join prompt. Each conversation is tested with
 * GroupParticipantInviteActivity$$anonfun$onCreate$2$$anonfun$apply$3.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.IterableLike;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupParticipantInviteActivity$$anonfun$onCreate$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupParticipantInviteActivity activity;

    public GroupParticipantInviteActivity$$anonfun$onCreate$2(GroupParticipantInviteActivity $outer) {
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
        // One invited active conversation is enough for the already-joined view, and an empty Seq
        // gives the join prompt. There is no null check here, so a null pair throws
        // NullPointerException rather than MatchError.
        if (((IterableLike) tuple._2()).exists(new GroupParticipantInviteActivity$$anonfun$onCreate$2$$anonfun$apply$3(this))) {
            this.activity.showAlreadyJoined();
        } else {
            this.activity.showJoinPrompt();
        }
    }
}
