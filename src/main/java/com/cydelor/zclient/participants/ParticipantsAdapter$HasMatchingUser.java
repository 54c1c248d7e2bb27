/*
 * Scala function from UserId to a boxed Boolean: true when the Vector captured at construction
 * holds a user with that id and a non-empty name.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$HasMatchingUser extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Vector users;

    /**
     * The enclosing function is accepted but not kept; only the vector is stored.
     */
    public ParticipantsAdapter$HasMatchingUser(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4 outer, Vector vector) {
        this.users = vector;
    }

    public final boolean hasMatchingUser(UserId userId) {
        // exists stops at the first match and gives false for an empty vector.
        return this.users.exists(new ParticipantsAdapter$IsSameUserWithName(this, userId));
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(hasMatchingUser((UserId) o));
    }
}
