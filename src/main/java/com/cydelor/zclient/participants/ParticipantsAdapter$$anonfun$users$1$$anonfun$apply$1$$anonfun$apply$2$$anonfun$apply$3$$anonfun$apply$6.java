/*
 * Receives the member users that passed the loaded check and chains two flatMaps on the
 * conversation signal. The first turns each conversation into its alias signal. The second filters
 * the users against those aliases and carries on to the creator and current-user lookups. The
 * filter text is stored here in a public field, and the predicate step reads it through outer().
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
 * Holds the filter text; takes the members' users and follows the aliases of the conversation on screen.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3 $outer;
    /**
     * Text handed to matchesFilter and to the alias check in the predicate step.
     */
    public final String f$2;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3 outer, String f) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.f$2 = f;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withUsers((Vector<UserData>) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withUsers(Vector<UserData> users) {
        // Four outer() calls reach the object that supplies conversation(); the users vector is
        // captured by the second step, not by the alias step.
        return this.$outer.outer().outer().outer().outer().conversation().flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$7(this)).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8(this, users));
    }
}
