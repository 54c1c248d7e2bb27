/*
 * Predicate for ConversationNameResolver's group branch that drops names for which nonEmpty is
 * false. apply casts its argument to package_.Name and boxes the boolean so a Scala collection
 * filter can use it.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class NonEmptyFilter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public final boolean isNonEmpty(package_.Name name) {
        return name.nonEmpty();
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isNonEmpty((package_.Name)v1));
    }
}
