/*
 * Maps a ConversationData to its display name as a String.
 * NotificationsOptionsMenuController$$anonfun$2 uses it inside Option.map.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;
import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class NotificationsOptionsMenuController$$anonfun$2$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public NotificationsOptionsMenuController$$anonfun$2$$anonfun$apply$1(NotificationsOptionsMenuController$$anonfun$2 $outer) {
    }

    @Override
    public final Object apply(Object v1) {
        return toName((ConversationData) v1);
    }

    /**
     * Converts the displayName value into a plain String through
     * package_.Name$.MODULE$.toNameString.
     */
    public final String toName(ConversationData c) {
        return package_.Name$.MODULE$.toNameString(c.displayName());
    }
}
