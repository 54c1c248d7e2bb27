/*
 * Predicate used to partition notifications. It looks up each notification's conversation in the
 * map from ConversationMapBuilder. When that conversation is found, it calls the push handler's
 * isNotificationVisible with the current user, the notification, the conversation and the user map
 * held by VisibilityPartitioner.
 */
package com.cydelor.service.push;

import com.cydelor.model.ConversationData;
import com.cydelor.model.NotificationData;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class VisibilityCheck extends AbstractFunction1<NotificationData, Object> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final VisibilityPartitioner outer;
    /**
     * The id-to-conversation map is stored raw-typed, so get returns an untyped Option whose value
     * is cast to ConversationData on use.
     */
    private final Map convs;

    @Override
    public final Object apply(NotificationData n) {
        return BoxesRunTime.boxToBoolean(isVisible(n));
    }

    public final boolean isVisible(NotificationData n) {
        // A notification whose conversation was dropped by ConversationMapBuilder is treated
        // as not visible.
        Option conv = this.convs.get(n.conv());
        if (conv.isEmpty()) {
            return false;
        }
        // The user map is the one ConversationsLoader received, passed through
        // VisibilityPartitioner unchanged.
        return this.outer.outer().outer().outer().outer().isNotificationVisible(this.outer.outer().outer().self, n, (ConversationData) conv.get(), this.outer.notificationSourceVisible);
    }

    public VisibilityCheck(VisibilityPartitioner $outer, Map convs) {
        this.convs = convs;
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}
