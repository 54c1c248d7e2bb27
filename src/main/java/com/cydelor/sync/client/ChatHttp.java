/*
 * Sends asynchronous JSON requests to paths under the API base URL, and turns each one into a
 * Scala promise of Either. The public verbs only build a request. send adds the bearer header when
 * a token exists, enqueues the call and returns the promise at once. OkHttp's callback later
 * completes the promise on its own thread.
 */
package com.cydelor.sync.client;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.zclient.utils.ApiUrls;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import scala.concurrent.Promise;
import scala.concurrent.Promise$;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

/**
 * The chat clients' one HTTP path to the backend: JSON in, JSON out, the account's access token as
 * a bearer header. Every answer completes the promise with Right(its data object) on 2xx, or with
 * Left(ErrorResponse(code, message, label)) read from the error body (code 0 when no answer came).
 */
public final class ChatHttp {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Each ChatHttp builds its own client with a 10 s connect timeout and a 20 s read timeout; a
     * timeout arrives as an IOException in onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    /**
     * May be null, in which case requests go out with no Authorization header.
     */
    private final String token;

    public ChatHttp(String token) {
        this.token = token;
    }

    private static String url(String path) {
        // Plain concatenation, so path must supply any separator between the base URL and the
        // route.
        return ApiUrls.getBaseUrl() + path;
    }

    public Promise<Either<ErrorResponse, JSONObject>> get(String path) {
        return send(new Request.Builder().url(url(path)).get());
    }

    public Promise<Either<ErrorResponse, JSONObject>> post(String path, JSONObject body) {
        return send(new Request.Builder().url(url(path)).post(RequestBody.create(JSON, body.toString())));
    }

    public Promise<Either<ErrorResponse, JSONObject>> put(String path, JSONObject body) {
        return send(new Request.Builder().url(url(path)).put(RequestBody.create(JSON, body.toString())));
    }

    public Promise<Either<ErrorResponse, JSONObject>> delete(String path) {
        return send(new Request.Builder().url(url(path)).delete());
    }

    public Promise<Either<ErrorResponse, JSONObject>> delete(String path, JSONObject body) {
        return send(new Request.Builder().url(url(path)).delete(RequestBody.create(JSON, body.toString())));
    }

    private Promise<Either<ErrorResponse, JSONObject>> send(Request.Builder builder) {
        // Callers see the outcome only through this promise, since the call finishes after it is
        // returned.
        final Promise<Either<ErrorResponse, JSONObject>> promise = Promise$.MODULE$.apply();
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure, such as no connection, a timeout or a cancel, becomes code
                // 0. String.valueOf turns a null exception message into the text "null".
                // trySuccess ignores a second completion instead of throwing.
                promise.trySuccess(new Left<>(new ErrorResponse(0, String.valueOf(e.getMessage()), "connection-error")));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A missing or empty body is treated as an empty JSON object, so an empty 204
                    // succeeds with Right({}).
                    String text = response.body() == null ? "" : response.body().string();
                    JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    if (response.isSuccessful()) {
                        // Only the top-level data object is returned; a 2xx body with no object
                        // under data gives an empty object, and its other fields are dropped.
                        JSONObject data = json.optJSONObject("data");
                        promise.trySuccess(new Right<>(data == null ? new JSONObject() : data));
                    } else {
                        // The message falls back to the HTTP status text, and the label falls back
                        // to an empty string, when the body lacks those keys.
                        promise.trySuccess(new Left<>(new ErrorResponse(response.code(),
                                json.optString("message", response.message()), json.optString("label", ""))));
                    }
                } catch (Exception e) {
                    // Reached when the body cannot be read or is not valid JSON, even on a 2xx
                    // status, so that case becomes Left with the HTTP code and the label
                    // bad-response.
                    promise.trySuccess(new Left<>(new ErrorResponse(response.code(), String.valueOf(e.getMessage()), "bad-response")));
                } finally {
                    // Runs on every path, including when parsing throws, so the response is
                    // released whether or not it was read.
                    response.close();
                }
            }
        });
        return promise;
    }
}
