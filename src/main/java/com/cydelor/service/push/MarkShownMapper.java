/*
 * Used by NotificationsSaveStep to mark each notification chosen for display before the copies are
 * written back to storage. Because copy builds a new object, the input instances are left
 * unchanged.
 */
package com.cydelor.service.push;

import com.cydelor.model.NotificationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MarkShownMapper extends AbstractFunction1<NotificationData, NotificationData> implements Serializable {
    public static final long serialVersionUID = 0L;

    public MarkShownMapper(NotificationsSaveStep $outer) {
    }

    // Copies the notification with only its last flag set to true.
    @Override
    public final NotificationData apply(NotificationData n) {
        // Each copy$default$N returns this instance's current field N, so fields one to twelve
        // keep their values.
        return n.copy(n.copy$default$1(), n.copy$default$2(), n.copy$default$3(), n.copy$default$4(), n.copy$default$5(), n.copy$default$6(), n.copy$default$7(), n.copy$default$8(), n.copy$default$9(), n.copy$default$10(), n.copy$default$11(), n.copy$default$12(), true);
    }
}
