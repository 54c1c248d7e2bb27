package com.cydelor.service.conversation;

import com.cydelor.sync.SyncResult;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/**
 * After the sync of a conversation an event found missing: the event is processed again, on the
 * next try (ConvEventRetry gives up after the third).
 */
public final class ConvEventRetryCallback extends AbstractFunction1<SyncResult, Future<Object>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConvEventRetry outer;

    public ConvEventRetryCallback(ConvEventRetry outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    @Override
    public final Future<Object> apply(SyncResult result) {
        return outer.getOuter().processConversationEvent(outer.ev$1, outer.selfUserId$1, outer.retryCount + 1, outer.rConvId);
    }
}
