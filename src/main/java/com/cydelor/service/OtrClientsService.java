/*
 * Wraps two backend calls on the account's clients, both sent through the shared ChatHttp and both
 * mapping its Either of ErrorResponse or JSON on the app-wide execution context. The client id
 * passed to the constructor decides which client selfClient asks for, while deleteClient takes any
 * id. The two calls report errors differently: selfClient turns a 404 into None and any other
 * error into a failed future, and deleteClient hands the ErrorResponse back as a Left.
 */
package com.cydelor.service;

import com.cydelor.api.OtrClientType;
import com.cydelor.api.Verification;
import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.AccountData;
import com.cydelor.model.otr.Client;
import com.cydelor.model.otr.ClientId;
import com.cydelor.sync.client.ChatHttp;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.Instant;

import scala.Option;
import scala.Option$;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

/**
 * The account's clients (its signed-in devices) as the backend holds them: this device's own
 * client, and removing a client with the account's password.
 */
public final class OtrClientsService {
    private final ChatHttp http;
    private final ClientId selfClientId;

    /**
     * Package-private, so instances come from the per-account ServiceContext, which passes its own
     * ChatHttp and this device's client id.
     */
    OtrClientsService(ChatHttp http, ClientId selfClientId) {
        this.http = http;
        this.selfClientId = selfClientId;
    }

    /**
     * Looks up the shared execution context on each call, and both response mappings run on it.
     */
    private static ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /** This device's client, None when the backend no longer holds it; a failed future when it could not be asked. */
    public Future<Option<Client>> selfClient() {
        return http.get("/chat/clients/" + selfClientId.str()).future().map(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Option<Client>>() {
            @Override
            public Option<Client> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isLeft()) {
                    // Only a 404 counts as the client being gone. Throwing here fails the returned
                    // future instead of yielding None.
                    if (resp.left().get().code() != 404) {
                        throw new IllegalStateException("own client not loaded: " + resp.left().get().message());
                    }
                    return Option$.MODULE$.empty();
                }
                JSONObject json = resp.right().get();
                // Missing fields become empty strings, and a missing time becomes epoch
                // millisecond 0. The verification state and client type are fixed values and are
                // not read from the reply.
                return Option$.MODULE$.apply(new Client(new ClientId(json.optString("id")), json.optString("label"), json.optString("model"),
                        Option$.MODULE$.apply(Instant.ofEpochMilli(json.optLong("time"))), Option$.MODULE$.empty(), Option$.MODULE$.<String>empty(),
                        Option$.MODULE$.empty(), Verification.UNKNOWN, OtrClientType.PHONE));
            }
        }, ec());
    }

    /** Removes the client from the account on the backend; the password proves it is the owner. */
    public Future<Either<ErrorResponse, BoxedUnit>> deleteClient(ClientId id, Option<AccountData.Password> password) {
        JSONObject body = new JSONObject();
        try {
            // Without a password the field is still sent, as an empty string.
            body.put("password", password.isEmpty() ? "" : password.get().str());
        } catch (JSONException e) {
            // Thrown straight from deleteClient before any request is made, not through the
            // returned future.
            throw new IllegalArgumentException(e);
        }
        return http.delete("/chat/clients/" + id.str(), body).future().map(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Either<ErrorResponse, BoxedUnit>>() {
            @Override
            public Either<ErrorResponse, BoxedUnit> apply(Either<ErrorResponse, JSONObject> resp) {
                // The success body is dropped, so only whether the call succeeded is kept.
                return resp.isLeft() ? new Left<ErrorResponse, BoxedUnit>(resp.left().get()) : new Right<ErrorResponse, BoxedUnit>(BoxedUnit.UNIT);
            }
        }, ec());
    }
}
