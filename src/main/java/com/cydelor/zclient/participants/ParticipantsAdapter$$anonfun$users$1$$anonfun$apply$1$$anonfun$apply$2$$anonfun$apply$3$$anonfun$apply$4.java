/*
 * Computes the boolean that gates the member users signal in the step holding ids$1; a users value
 * passes on only when allLoaded returns true. It reads the member ids from that enclosing step and
 * tests them, then the users vector, with two predicate objects that each receive this step. The
 * users vector is also passed to the first predicate.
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
 * Whether the members' users are all loaded: every member id has a stored user with a name, and no loaded user is still without one.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3 $outer;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3 outer) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        // Boxes the primitive result, because the untyped apply inherited from AbstractFunction1
        // must return an Object.
        return BoxesRunTime.boxToBoolean(allLoaded((Vector<UserData>) o));
    }

    public final boolean allLoaded(Vector<UserData> users) {
        // The exists test runs only when forall holds, since && short-circuits. With no ids and no
        // users, forall over the empty set gives true and exists over the empty vector gives
        // false, so the result is true.
        return this.$outer.ids$1.forall(new ParticipantsAdapter$HasMatchingUser(this, users)) && !users.exists(new ParticipantsAdapter$IsEmptyName(this));
    }
}
