package com.cydelor.service.conversation;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.service.RetryLimits;
import com.cydelor.sync.SyncResult;

import org.json.JSONObject;

import scala.Function1;
import scala.Option;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/**
 * One conversation as the backend and this device hold it: the stored one, or the backend's
 * loaded and stored, after which the caller's callback goes on with the result.
 */
public final class ConversationRequests {
    private final ConversationsService service;

    ConversationRequests(ConversationsService service) {
        this.service = service;
    }

    public RetryLimits defaultRetry() {
        return RetryLimits.instance;
    }

    /** The conversation as stored. */
    public Future<Option<ConversationData>> getConversation(ConvId id) {
        return service.conversationStorage.get(id);
    }

    /**
     * Loads the conversation from the backend and stores it (with retryOnError a request that got
     * no answer is tried again, up to the retry's limit); then the callback runs with the result.
     */
    public <T> Future<T> syncConversation(RConvId conv, boolean retryOnError, RetryLimits retry, final Function1<SyncResult, Future<T>> callback, final String logTag, final ExecutionContext ec) {
        return service.loadConversation(conv.str(), retryOnError ? retry.getMaxRetries() : 1).flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<T>>() {
            @Override
            public Future<T> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isLeft()) {
                    android.util.Log.w(logTag, "conversation not loaded: " + resp.left().get().message());
                    return callback.apply(SyncResult.failure(resp.left().get()));
                }
                return service.updateConversations(java.util.Collections.singletonList(resp.right().get())).flatMap(new AbstractFunction1<BoxedUnit, Future<T>>() {
                    @Override
                    public Future<T> apply(BoxedUnit unit) {
                        return callback.apply(SyncResult.Success);
                    }
                }, ec);
            }
        }, ec);
    }
}
