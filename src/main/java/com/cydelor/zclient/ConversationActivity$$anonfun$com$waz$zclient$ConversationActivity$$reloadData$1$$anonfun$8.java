/*
 * Takes no input and always returns None. The constructor keeps nothing from its argument, so
 * every instance behaves the same, and apply simply returns what none gives.
 */
package com.cydelor.zclient;

import scala.None$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1$$anonfun$8 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1$$anonfun$8(ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1 $outer) {
    }

    public final None$ none() {
        return None$.MODULE$;
    }

    @Override
    public final Object apply() {
        return this.none();
    }
}
