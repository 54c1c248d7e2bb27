/*
 * Boolean Scala predicate that selects user update events asking for identity removal.
 * UserUpdateHandler passes it to partition, so matching events land in the first half.
 */
package com.cydelor.service;

import com.cydelor.model.UserUpdateEvent;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class RemoveIdentityPredicate extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public RemoveIdentityPredicate(UserUpdateHandler outer) {
    }

    public final boolean isIdentityRemoval(UserUpdateEvent event) {
        return event.removeIdentity();
    }

    @Override
    public final Object apply(Object o) {
        // The primitive is boxed because the generic apply must return an Object.
        return BoxesRunTime.boxToBoolean(isIdentityRemoval((UserUpdateEvent) o));
    }
}
