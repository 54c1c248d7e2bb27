package com.cydelor.sync.client;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.RConvId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;

import org.json.JSONObject;

import scala.Option;
import scala.concurrent.Promise;
import scala.concurrent.Promise$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;
import scala.util.Try;

/** Posts the account's messages to a conversation on the backend. */
public final class OtrClient {
    private final ChatHttp http;

    public OtrClient(ChatHttp http) {
        this.http = http;
    }

    /** The backend's answer to a posted message: the time it took the message at. */
    public static final class MessageResponse {
        private final RemoteInstant time;

        public MessageResponse(RemoteInstant time) {
            this.time = time;
        }

        public RemoteInstant time() {
            return time;
        }
    }

    /** Content that would have to be encrypted per recipient; JSON messages carry none. */
    public static final class EncryptedContent {
        public static final EncryptedContent Empty = new EncryptedContent();

        private EncryptedContent() {
        }
    }

    /**
     * Posts the JSON body to the conversation. ignoreMissing and recipients belong to the
     * encrypted path; the backend delivers a JSON message to every member.
     */
    public Promise<Either<ErrorResponse, MessageResponse>> sendJsonMessage(RConvId conv, JSONObject body, boolean ignoreMissing, Option recipients) {
        final Promise<Either<ErrorResponse, MessageResponse>> result = Promise$.MODULE$.apply();
        http.post("/chat/conversations/" + conv.str() + "/otr/messages", body).future().onComplete(new AbstractFunction1<Try<Either<ErrorResponse, JSONObject>>, Object>() {
            @Override
            public Object apply(Try<Either<ErrorResponse, JSONObject>> answer) {
                if (answer.isFailure()) {
                    result.failure(answer.failed().get());
                    return BoxedUnit.UNIT;
                }
                Either<ErrorResponse, JSONObject> resp = answer.get();
                result.success(resp.isLeft()
                        ? new Left<ErrorResponse, MessageResponse>(resp.left().get())
                        : new Right<ErrorResponse, MessageResponse>(new MessageResponse(RemoteInstant$.MODULE$.ofEpochMilli(resp.right().get().optLong("time")))));
                return BoxedUnit.UNIT;
            }
        }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
        return result;
    }
}
