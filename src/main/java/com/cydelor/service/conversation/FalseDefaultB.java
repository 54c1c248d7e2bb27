/*
 * Returns false on every call, boxed to a Boolean for the generic apply. The constructor accepts a
 * ConversationCreateStep but does not store it.
 */
package com.cydelor.service.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction0$mcZ$sp;
import scala.runtime.BoxesRunTime;

public final class FalseDefaultB extends AbstractFunction0$mcZ$sp implements Serializable {
    public static final long serialVersionUID = 0L;

    public FalseDefaultB(ConversationCreateStep step) {}

    @Override
    public final Object apply() {
        return BoxesRunTime.boxToBoolean(apply$mcZ$sp());
    }

    @Override
    public boolean apply$mcZ$sp() {
        return false;
    }
}
