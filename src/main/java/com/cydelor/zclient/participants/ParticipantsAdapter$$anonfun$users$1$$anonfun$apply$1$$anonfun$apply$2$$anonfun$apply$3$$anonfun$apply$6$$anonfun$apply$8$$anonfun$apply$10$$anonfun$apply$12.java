/*
 * Receives the creator's id and switches to the creator's user record from the user storage. It
 * keeps the conversation id taken from the conversation one step out, and later steps read that
 * public field by walking outer(). Each user record goes on, with the creator id, to the alias
 * lookup.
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
 * Holds the conversation id; takes the creator's id and follows the creator's user.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10 $outer;
    /**
     * Id of the conversation whose creator is being looked up; the creator's and the current
     * user's alias lookups both use it.
     */
    public final ConvId convId$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10 outer, ConvId convId) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.convId$1 = convId;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withCreatorId((UserId) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withCreatorId(UserId creatorId) {
        // Five outer() calls reach the step holding usersStorage$1. The next step's apply casts
        // each value to UserData.
        return this.$outer.outer().outer().outer().outer().outer().usersStorage$1.userSignal(creatorId).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13(this, creatorId));
    }
}
