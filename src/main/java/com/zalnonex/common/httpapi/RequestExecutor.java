package com.zalnonex.common.httpapi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;
import com.zalnonex.common.model.HttpResponseBaseModel;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a backend call off the main thread and hands its answer to the callback on the main
 * thread, while the caller's scope (its screen) is alive.
 *
 * The backend answers {@code {"code": 200, "msg": ..., "data": ...}}; a code other than 200, or an
 * HTTP error whose body is {@code {"code", "message", "label"}}, is a failure with that code and
 * message. The data is read into the callback's type argument: an object gives
 * {@code onSuccess}, a list {@code onSuccessList}; a callback typed {@link HttpResponseBaseModel}
 * gets the whole answer, one typed String the data as text.
 */
public class RequestExecutor {
    /** The code given to onFailure when the backend could not be reached or its answer not read. */
    public static final int CODE_NETWORK = -1;

    private static volatile RequestExecutor instance;
    private static final Map<String, Call<?>> running = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public static RequestExecutor getInstance() {
        if (instance == null) {
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }

    /** Cancels the call last started for this path, if it is still running. */
    public static void cancelRequest(String url) {
        Call<?> call = running.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    public static RequestBody createFileBody(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    public <T> void execute(Call<ResponseBody> call, String url, boolean showToast, ScopeProvider scope, HttpCallback<T> callback) {
        execute(call, url, showToast, scope, callback, callback == null ? null : modelType(callback.getClass()));
    }

    /** As above, the data read into the given type (for a callback whose class leaves it open). */
    <T> void execute(Call<ResponseBody> call, String url, boolean showToast, ScopeProvider scope, HttpCallback<T> callback, Type type) {
        running.put(url, call);
        if (callback != null) {
            callback.onStart();
        }
        Single<Response<ResponseBody>> single = Single.fromCallable(call::execute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (scope != null) {
            single.as(AutoDispose.<Response<ResponseBody>>autoDisposable(scope))
                    .subscribe(r -> onResponse(call, url, r, showToast, callback, type), e -> onError(call, url, e, showToast, callback));
        } else {
            Disposable ignored = single.subscribe(r -> onResponse(call, url, r, showToast, callback, type), e -> onError(call, url, e, showToast, callback));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void onResponse(Call<ResponseBody> call, String url, Response<ResponseBody> response, boolean showToast, HttpCallback<T> callback, Type type) throws Exception {
        running.remove(url, call);
        if (callback == null) {
            return;
        }
        String text;
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            text = body == null ? "" : body.string();
        } else {
            ResponseBody body = response.errorBody();
            text = body == null ? "" : body.string();
        }
        JsonObject answer = parseObject(text);
        if (!response.isSuccessful()) {
            int code = response.code();
            String message = response.message();
            if (answer != null) {
                code = answer.has("code") ? answer.get("code").getAsInt() : code;
                message = answer.has("message") ? answer.get("message").getAsString() : message;
            }
            fail(callback, code, message, showToast);
            return;
        }
        if (answer != null && answer.has("code") && answer.get("code").getAsInt() != 200) {
            String message = answer.has("msg") ? answer.get("msg").getAsString()
                    : answer.has("message") ? answer.get("message").getAsString() : "";
            fail(callback, answer.get("code").getAsInt(), message, showToast);
            return;
        }
        // the answer is read into the model first, so an unreadable one is a failure, not a crash
        Object model;
        try {
            model = read(type, answer, text);
        } catch (JsonParseException unreadable) {
            fail(callback, CODE_NETWORK, "unreadable answer: " + unreadable.getMessage(), showToast);
            return;
        }
        try {
            if (model instanceof ModelList) {
                callback.onSuccessList((List<T>) model, text);
            } else {
                callback.onSuccess((T) model, text);
            }
        } finally {
            callback.onComplete();
        }
    }

    /** The data of a list answer, told apart from a model that is itself a list. */
    private static final class ModelList extends ArrayList<Object> {
    }

    /** The answer read into the model: one object (or null) or a {@link ModelList}. */
    private Object read(Type type, JsonObject answer, String text) {
        Class<?> raw = rawClass(type);
        if (answer == null) {
            // not a JSON object: text for a String callback, nothing to read otherwise
            return raw == String.class ? text : null;
        }
        if (raw != null && HttpResponseBaseModel.class.isAssignableFrom(raw)) {
            return gson.fromJson(answer, type);
        }
        JsonElement data = answer.has("code") ? answer.get("data") : answer;
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonArray()) {
            ModelList list = new ModelList();
            for (JsonElement e : (JsonArray) data) {
                list.add(read(e, type, raw));
            }
            return list;
        }
        return read(data, type, raw);
    }

    private Object read(JsonElement e, Type type, Class<?> raw) {
        if (raw == null || raw == String.class || raw == Object.class) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return gson.fromJson(e, type);
    }

    private <T> void onError(Call<ResponseBody> call, String url, Throwable e, boolean showToast, HttpCallback<T> callback) {
        running.remove(url, call);
        if (callback == null || call.isCanceled()) {
            return;
        }
        fail(callback, CODE_NETWORK, e.getMessage() == null ? e.toString() : e.getMessage(), showToast);
    }

    private <T> void fail(HttpCallback<T> callback, int code, String message, boolean showToast) {
        Context context = callback.toastContext;
        if (showToast && context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        try {
            callback.onFailure(code, message);
        } finally {
            callback.onComplete();
        }
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** The type argument that the callback's class gives HttpCallback, or null if it is left open. */
    static Type modelType(Class<?> cls) {
        return typeArgument(cls, HttpCallback.class);
    }

    /** The type argument that cls gives the generic class base, or null if it is left open. */
    static Type typeArgument(Class<?> cls, Class<?> base) {
        Type[] args = null;
        TypeVariable<?>[] vars = null;
        Class<?> c = cls;
        while (c != null && c != base) {
            Type sup = c.getGenericSuperclass();
            Class<?> supRaw = rawClass(sup);
            Type[] supArgs = sup instanceof ParameterizedType ? ((ParameterizedType) sup).getActualTypeArguments() : null;
            if (supArgs != null && args != null) {
                // a type argument that is the subclass's own variable takes the value given below
                for (int i = 0; i < supArgs.length; i++) {
                    for (int j = 0; j < vars.length; j++) {
                        if (supArgs[i].equals(vars[j])) {
                            supArgs[i] = args[j];
                        }
                    }
                }
            }
            args = supArgs;
            vars = supRaw == null ? null : supRaw.getTypeParameters();
            c = supRaw;
        }
        if (args == null || args.length == 0 || args[0] instanceof TypeVariable) {
            return null;
        }
        return args[0];
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }
}
