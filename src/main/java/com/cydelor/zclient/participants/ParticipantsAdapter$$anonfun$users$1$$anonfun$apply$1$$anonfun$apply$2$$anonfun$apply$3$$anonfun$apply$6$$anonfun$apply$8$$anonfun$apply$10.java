/*
 * Receives the conversation and starts the lookups for its creator and then for the current user.
 * The creator id is wrapped in a signal with const_ so it can be flatMapped like the other
 * lookups. The conversation id goes with it so later steps look up aliases in the same
 * conversation. The filter text and the filtered users arrive from the step before and are stored
 * in public fields for later steps.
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
 * Holds the filter text and the users it finds; takes the conversation and follows its creator.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8 $outer;
    public final String f$1;
    /**
     * Users left after the name-or-alias filter in the previous step; the field has the raw Vector
     * type, so its elements are not type-checked.
     */
    public final Vector filterUsers$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8 outer, String f, Vector filterUsers) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.f$1 = f;
        this.filterUsers$1 = filterUsers;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withConversation((ConversationData) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withConversation(ConversationData conv) {
        // conv.creator() is read once for each conversation value; the next step's apply casts it
        // to UserId.
        return Signal$.MODULE$.const_(conv.creator()).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12(this, conv.id()));
    }
}
