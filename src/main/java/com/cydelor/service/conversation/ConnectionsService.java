package com.cydelor.service.conversation;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import scala.Option;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/**
 * The signed-in user's answers to connection (friend) requests. A request shows as a conversation
 * of the type INCOMING_CONNECTION named by the asking user's id; accepting it makes the two a
 * one-to-one conversation (the same id, as the backend then lists it), ignoring it takes it away.
 */
public final class ConnectionsService {
    private final ServiceContext zms;

    public ConnectionsService(ServiceContext zms) {
        this.zms = zms;
    }

    private ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /** Accepts the user's request; the answer is the one-to-one conversation with that user, stored. */
    public Future<ConversationData> acceptConnection(final UserId user) {
        final ConversationsService convs = zms.conversations();
        return answer(user, "accepted").flatMap(new AbstractFunction1<JSONObject, Future<Either<ErrorResponse, JSONObject>>>() {
            @Override
            public Future<Either<ErrorResponse, JSONObject>> apply(JSONObject answered) {
                return convs.loadConversation(user.str(), 1);
            }
        }, ec()).flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<BoxedUnit>>() {
            @Override
            public Future<BoxedUnit> apply(Either<ErrorResponse, JSONObject> resp) {
                return convs.updateConversations(Collections.singletonList(body(resp)));
            }
        }, ec()).map(new AbstractFunction1<BoxedUnit, ConversationData>() {
            @Override
            public ConversationData apply(BoxedUnit stored) {
                return zms.conversationStorage().getNow(new ConvId(user.str())).get();
            }
        }, ec());
    }

    /** Ignores the user's request, which leaves the list of requests; the answer is the user as stored. */
    public Future<Option<UserData>> ignoreConnection(final UserId user) {
        return answer(user, "ignored").map(new AbstractFunction1<JSONObject, Option<UserData>>() {
            @Override
            public Option<UserData> apply(JSONObject answered) {
                zms.conversations().setSelfLeft(new ConvId(user.str()));
                return zms.usersStorage().getNow(user);
            }
        }, ec());
    }

    private Future<JSONObject> answer(UserId user, String status) {
        JSONObject body;
        try {
            body = new JSONObject().put("status", status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return zms.conversations().http().put("/chat/connections/" + user.str(), body).future().map(new AbstractFunction1<Either<ErrorResponse, JSONObject>, JSONObject>() {
            @Override
            public JSONObject apply(Either<ErrorResponse, JSONObject> resp) {
                return body(resp);
            }
        }, ec());
    }

    private static JSONObject body(Either<ErrorResponse, JSONObject> resp) {
        if (resp.isLeft()) {
            throw new IllegalStateException("connection request failed: " + resp.left().get().message());
        }
        return resp.right().get();
    }
}
