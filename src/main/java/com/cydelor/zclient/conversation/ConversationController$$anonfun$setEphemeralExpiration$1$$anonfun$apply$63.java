/*
 * Final step of setting an ephemeral expiration: it turns whatever the service returned into Unit,
 * so the caller gets a Future<BoxedUnit>.
 */
package com.cydelor.zclient.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$setEphemeralExpiration$1$$anonfun$apply$63 extends AbstractFunction1<Object, BoxedUnit> implements Serializable
{
    public static final long serialVersionUID = 0L;

    @Override
    public final BoxedUnit apply(final Object result) {
        this.ignore(result);
        // Returning the boxed Unit keeps the type that the outer map expects, even though the
        // result itself is dropped.
        return BoxedUnit.UNIT;
    }

    // The result of the expiration update is not used.
    public final void ignore(final Object result) {
    }
    
    public ConversationController$$anonfun$setEphemeralExpiration$1$$anonfun$apply$63(final ConversationController$$anonfun$setEphemeralExpiration$1 $outer) {
    }
}
