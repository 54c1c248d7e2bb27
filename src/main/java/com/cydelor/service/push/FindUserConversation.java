package com.cydelor.service.push;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class FindUserConversation extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DecodeRowStep decodeRowStep;

    @Override
    public final Object apply(Object obj) {
        return fetchConversation((ConversationData) obj);
    }

    public final Future<ConversationData> fetchConversation(ConversationData conversation) {
        // Wraps from$1 in a one-element Set and runs the flatMap on the push service's execution
        // context, so a failed load skips the lookup and fails the returned future.
        return this.decodeRowStep.pushService().sync.loadUsers(Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray((Object[]) new UserId[]{this.decodeRowStep.from$1}))).flatMap(new LookupConversationUser(this, conversation), this.decodeRowStep.pushService().executionContext());
    }

    public final DecodeRowStep decodeRowStep() {
        return this.decodeRowStep;
    }

    public FindUserConversation(DecodeRowStep decodeRowStep) {
        this.decodeRowStep = decodeRowStep;
    }
}
