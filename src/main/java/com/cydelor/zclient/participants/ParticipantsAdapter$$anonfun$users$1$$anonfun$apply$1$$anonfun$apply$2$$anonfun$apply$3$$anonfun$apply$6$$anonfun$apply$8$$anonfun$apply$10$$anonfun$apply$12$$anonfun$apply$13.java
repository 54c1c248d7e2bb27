/*
 * Receives the creator's user record and switches to the creator's alias in this conversation. The
 * alias lookup combines convId$1 from the enclosing step with creatorId$1, kept here. The record
 * is passed on with each alias value. Every step from here on returns a signal of the participant
 * list.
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
 * Holds the creator's id; takes the creator's user and follows the creator's alias.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12 $outer;
    /**
     * Creator's id from conv.creator(); kept because the alias lookup needs it after the user
     * record has arrived.
     */
    public final UserId creatorId$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12 outer, UserId creatorId) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.creatorId$1 = creatorId;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withCreatorData((UserData) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withCreatorData(UserData creatorData) {
        // Five outer() calls reach the step holding resultAliasStorage$1. The next step's apply
        // casts each value to Option<AliasData>, so any other value type there fails with a
        // ClassCastException.
        return this.$outer.outer().outer().outer().outer().outer().resultAliasStorage$1.aliasSignal(this.$outer.convId$1, this.creatorId$1).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14(this, creatorData));
    }
}
