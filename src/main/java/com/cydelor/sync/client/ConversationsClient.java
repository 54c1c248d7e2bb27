package com.cydelor.sync.client;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.ConvId;

import org.json.JSONException;
import org.json.JSONObject;

import scala.Option;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

/**
 * A group's settings on the backend, as its members change them
 * ({@code PUT /chat/conversations/{conv}/settings} with the one setting changed): whether members
 * may add each other as friends, whether members joining and leaving are told, its notice, and until
 * when the group is blocked (all members but its managers muted; "-1": until unblocked).
 */
public final class ConversationsClient {
    private final ChatHttp http;

    public ConversationsClient(ChatHttp http) {
        this.http = http;
    }

    public Future<Either<ErrorResponse, BoxedUnit>> setAddFriend(ConvId conv, boolean addFriend) {
        return putSetting(conv, "add_friend", addFriend);
    }

    public Future<Either<ErrorResponse, BoxedUnit>> setVisibleInviteNotify(ConvId conv, boolean notify) {
        return putSetting(conv, "view_chg_mem_notify", notify);
    }

    /** The group's notice (its advisory), shown to its members. */
    public Future<Either<ErrorResponse, BoxedUnit>> setAdvisory(ConvId conv, String advisory) {
        return putSetting(conv, "advisory", advisory);
    }

    public Future<Either<ErrorResponse, BoxedUnit>> setBlockTime(ConvId conv, Option<String> endTime) {
        return putSetting(conv, "block_time", endTime.isDefined() ? endTime.get() : JSONObject.NULL);
    }

    /** The signed-in user's own state of the conversation (e.g. its mute status), {@code PUT /chat/conversations/{conv}/self} with the fields set. */
    public Future<Either<ErrorResponse, BoxedUnit>> postConversationState(ConvId conv, com.cydelor.model.ConversationState state) {
        JSONObject body = new JSONObject();
        com.cydelor.model.ConversationState$.MODULE$.com$waz$model$ConversationState$$encode(state, body);
        return put(conv, "/self", body);
    }

    private Future<Either<ErrorResponse, BoxedUnit>> putSetting(ConvId conv, String key, Object value) {
        JSONObject body;
        try {
            body = new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return put(conv, "/settings", body);
    }

    private Future<Either<ErrorResponse, BoxedUnit>> put(ConvId conv, String path, JSONObject body) {
        return http.put("/chat/conversations/" + conv.str() + path, body).future().map(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Either<ErrorResponse, BoxedUnit>>() {
            @Override
            public Either<ErrorResponse, BoxedUnit> apply(Either<ErrorResponse, JSONObject> resp) {
                return resp.isRight() ? new Right<ErrorResponse, BoxedUnit>(BoxedUnit.UNIT) : new Left<ErrorResponse, BoxedUnit>(resp.left().get());
            }
        }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
