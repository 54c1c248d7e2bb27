package com.cydelor.service.push;

import com.cydelor.model.ConvId;
import com.cydelor.model.NotificationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

/** The conversation a notification is of, for loading the conversations of those to show. */
public final class NotificationConvIds extends AbstractFunction1<NotificationData, ConvId> implements Serializable {
    public static final long serialVersionUID = 0L;

    public NotificationConvIds(ConversationsLoader $outer) {
    }

    @Override
    public final ConvId apply(NotificationData n) {
        return n.conv();
    }
}
