/*
 * Receives the creator's alias in the conversation and turns the current user's id into a signal.
 * This lets the lookups for the current user follow the same flatMap pattern as those for the
 * creator. The creator's record, from the step before, is stored here in a public field for later
 * steps. Each alias value is carried on to the next step, which looks up the current user's
 * record.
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
 * Holds the creator's user; takes the creator's alias and follows the signed-in user's id.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13 $outer;
    /**
     * Creator's user record from userSignal(creatorId); later steps read it through outer().
     */
    public final UserData creatorData$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13 outer, UserData creatorData) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.creatorData$1 = creatorData;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withCreatorAlias((Option<AliasData>) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withCreatorAlias(Option<AliasData> creatorAliasData) {
        // currentUserId() is read once, when this method runs, and wrapped by Signal.const_, so
        // the id stays the same for this value of the creator's alias. Nine outer() calls reach
        // the object that also supplies conversation() and managerIds().
        return Signal$.MODULE$.const_(this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().currentUserId()).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15(this, creatorAliasData));
    }
}
