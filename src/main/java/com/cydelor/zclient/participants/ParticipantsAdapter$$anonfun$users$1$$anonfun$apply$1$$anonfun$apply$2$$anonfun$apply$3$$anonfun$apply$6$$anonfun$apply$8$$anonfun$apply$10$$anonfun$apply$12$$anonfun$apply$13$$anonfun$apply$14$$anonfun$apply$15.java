/*
 * Receives the current user's id and switches to that user's record in the user storage. The
 * creator's alias arrives from the step before and is only stored here, in a public field, so that
 * later steps can reach it through outer(). The user record and the id then go to the step that
 * looks up the current user's alias.
 */
package com.cydelor.zclient.participants;

import com.cydelor.content.AliasStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.AliasData;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.Set;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * Holds the creator's alias; takes the signed-in user's id and follows their user.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14 $outer;
    /**
     * Option from the creator's alias lookup, possibly empty; later steps reach it by walking
     * outer() back to this step.
     */
    public final Option<AliasData> creatorAliasData$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14 outer, Option<AliasData> creatorAliasData) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.creatorAliasData$1 = creatorAliasData;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withSelfId((UserId) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withSelfId(UserId selfId) {
        // Eight outer() calls reach the step holding usersStorage$1, the same storage whose
        // userSignal gave the creator's record and whose usersSignal gave the members. selfId is
        // captured because the alias lookup in the next step needs it.
        return this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().usersStorage$1.userSignal(selfId).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16(this, selfId));
    }
}
