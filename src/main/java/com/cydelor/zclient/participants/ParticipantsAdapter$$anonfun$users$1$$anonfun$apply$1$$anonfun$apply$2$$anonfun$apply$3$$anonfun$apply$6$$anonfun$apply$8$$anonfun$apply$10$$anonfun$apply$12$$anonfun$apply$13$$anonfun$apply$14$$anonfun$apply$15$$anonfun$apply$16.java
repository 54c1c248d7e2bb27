/*
 * Receives the current user's stored record and switches to that user's alias in the conversation.
 * The alias lookup pairs convId$1, kept by the step that received the creator id, with selfId$1,
 * kept here. The creator's alias and the current user's alias are therefore looked up in the same
 * conversation. Each alias, an Option, then goes with the user record to the final step, which
 * loads the manager ids.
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
 * Holds the signed-in user's id; takes their user and follows their alias in the group.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15 $outer;
    /**
     * Current user's id from currentUserId(), kept so the alias lookup in withSelfData can pair it
     * with the conversation id.
     */
    public final UserId selfId$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15 outer, UserId selfId) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.selfId$1 = selfId;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withSelfData((UserData) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withSelfData(UserData selfData) {
        // Eight outer() calls reach the step holding resultAliasStorage$1, the same storage the
        // whole-conversation alias step uses; three calls reach the step holding convId$1.
        // Changing the nesting means recounting both chains.
        return this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().resultAliasStorage$1.aliasSignal(this.$outer.outer().outer().outer().convId$1, this.selfId$1).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17(this, selfData));
    }
}
