/*
 * Returns a notification's id; IgnoredRemover maps the ignored notifications through it so storage
 * can delete them by id.
 */
package com.cydelor.service.push;

import com.cydelor.model.NotId;
import com.cydelor.model.NotificationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class NotIdMapper extends AbstractFunction1<NotificationData, NotId> implements Serializable {
    public static final long serialVersionUID = 0L;

    public NotIdMapper(IgnoredRemover $outer) {
    }

    @Override
    public final NotId apply(NotificationData n) {
        return n.id();
    }
}
