/*
 * Process-wide client that sends the meeting module's HTTP calls through Retrofit and a shared
 * RequestExecutor. The public entry points differ in how the request is built: a plain GET query,
 * a GET with encoded params, requestTertiary with encoded params, or DELETE with a JSON body. All
 * of them end in RequestExecutor.execute, using the Retrofit instance from RetrofitProvider. The
 * ResponseCallback variants wrap the caller's callback in an HttpCallback adapter that maps
 * onFailure to onError and converts each success payload through asModel or asModels, which read
 * the model type from the callback's generic declaration.
 */
package com.zalnonex.meeting.http;

import com.zalnonex.common.httpapi.HttpApiService;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.RequestExecutor;
import com.zalnonex.common.router.RouterParamsEncoder;
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.uber.autodispose.ScopeProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class MeetingHttpClient {
    private final static String LOG_TAG = "a";
    private static volatile MeetingHttpClient instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second null test inside the lock stops two threads that both saw null from
     * creating two clients.
     */
    public static MeetingHttpClient getInstance() {
        if (instance == null) {
            synchronized (MeetingHttpClient.class) {
                if (instance == null) {
                    instance = new MeetingHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Asks /house/v1/room about one conversation, sending convId as the group_id query value; no
     * toast is shown, and the caller's HttpCallback is handed on as it is, so no asModel
     * conversion happens.
     */
    public <T extends Serializable> void checkHouseRoomOpen(ScopeProvider compositeDisposable, String convId, HttpCallback<T> callback) {
        Logger2.debug(LOG_TAG, "checkHouseRoomOpen rConvId:" + convId);
        Map<String, String> map = new HashMap<>();
        map.put("group_id", convId);
        request("/house/v1/room", map, compositeDisposable, callback);
    }

    /**
     * Shared path for the HttpCallback entry points: a plain GET with toasts turned off.
     */
    private <T extends Serializable> void request(String url, Map map, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        executeCall(url, map, false, compositeDisposable, callback);
    }

    /**
     * Adapts a ResponseCallback to the HttpCallback the executor expects; the adapter's context is
     * taken from the caller's callback before any request is sent.
     */
    public <T extends Serializable> void requestAsync(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, ResponseCallback<T> callback) {
        executeCall(url, map, isShowToast, compositeDisposable, new HttpCallback<T>(callback.getContext()) {

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(T t, String msg) {
                if (callback != null) {
                    // The payload may arrive as JSON text; asModel turns it into the callback's
                    // declared model type before delivery.
                    callback.onSuccess(asModel(t, callback), msg);
                }
            }

            @Override
            public void onSuccessList(List<T> list, String msg) {
                if (callback != null) {
                    callback.onListSuccess(asModels(list, callback), msg);
                }
            }
        });
    }

    private <T extends Serializable> void executeCall(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        // The Retrofit instance is fetched on every call, so a changed base URL takes effect on
        // the next request without restarting this client.
        Retrofit retrofit = RetrofitProvider.getRetrofit();

        HttpApiService httpApiService = retrofit.create(HttpApiService.class);
        // The common params go in their own argument and the caller's map is sent unencoded;
        // requestEncrypted differs only by passing the map through
        // RouterParamsEncoder.encodeParams.
        Call<ResponseBody> apiCall = httpApiService.get(url, RouterParamsEncoder.getCommonParams(), map);

        RequestExecutor.getInstance().execute(apiCall, url, isShowToast, compositeDisposable, callback);
    }

    /**
     * Same adapter as requestAsync, routed to executeEncryptedCall so that the query map is
     * encoded before sending.
     */
    public <T extends Serializable> void requestEncrypted(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, ResponseCallback<T> callback) {
        executeEncryptedCall(url, map, isShowToast, compositeDisposable, new HttpCallback<T>(callback.getContext()) {

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(T t, String msg) {
                if (callback != null) {
                    callback.onSuccess(asModel(t, callback), msg);
                }
            }

            @Override
            public void onSuccessList(List<T> list, String msg) {
                if (callback != null) {
                    callback.onListSuccess(asModels(list, callback), msg);
                }
            }
        });
    }

    private <T extends Serializable> void executeEncryptedCall(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        Retrofit retrofit = RetrofitProvider.getRetrofit();

        HttpApiService httpApiService = retrofit.create(HttpApiService.class);
        Call<ResponseBody> apiCall = httpApiService.get(url, RouterParamsEncoder.getCommonParams(), RouterParamsEncoder.encodeParams(map));

        RequestExecutor.getInstance().execute(apiCall, url, isShowToast, compositeDisposable, callback);
    }

    /**
     * Same adapter pattern, routed to executePost, which sends only the encoded map.
     */
    public <T extends Serializable> void postAsync(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, ResponseCallback<T> callback) {
        executePost(url, map, isShowToast, compositeDisposable, new HttpCallback<T>(callback.getContext()) {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(T t, String msg) {
                if (callback != null) {
                    callback.onSuccess(asModel(t, callback), msg);
                }
            }

            @Override
            public void onSuccessList(List<T> list, String msg) {
                if (callback != null) {
                    callback.onListSuccess(asModels(list, callback), msg);
                }
            }
        });
    }

    private <T extends Serializable> void executePost(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        Retrofit retrofit = RetrofitProvider.getRetrofit();

        HttpApiService httpApiService = retrofit.create(HttpApiService.class);
        // Unlike the GET paths, no RouterParamsEncoder.getCommonParams result is added here; only
        // the encoded map reaches requestTertiary.
        Call<ResponseBody> apiCall = httpApiService.requestTertiary(url, RouterParamsEncoder.encodeParams(map));

        RequestExecutor.getInstance().execute(apiCall, url, isShowToast, compositeDisposable, callback);
    }

    /**
     * DELETE with the encoded map as a JSON body; callback must be non-null, as in requestAsync.
     */
    public <T extends Serializable> void deleteAsync(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, ResponseCallback<T> callback) {
        Retrofit retrofit = RetrofitProvider.getRetrofit();
        HttpApiService httpApiService = retrofit.create(HttpApiService.class);
        // The encoded map is serialized with Gson and sent as a UTF-8 JSON body rather than as
        // query parameters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(RouterParamsEncoder.encodeParams(map)));
        Call<ResponseBody> apiCall = httpApiService.deleteBody(url, body);
        RequestExecutor.getInstance().execute(apiCall, url, isShowToast, compositeDisposable, new HttpCallback<T>(callback.getContext()) {
            @Override
            public void onFailure(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onSuccess(T t, String msg) {
                callback.onSuccess(asModel(t, callback), msg);
            }

            @Override
            public void onSuccessList(List<T> list, String msg) {
                callback.onListSuccess(asModels(list, callback), msg);
            }
        });
    }

    /**
     * The wrapping HttpCallback leaves its type open, so each answer arrives as JSON text; it is
     * read here as the model type that the caller's ResponseCallback names (as it is when the
     * caller names none, or String).
     */
    @SuppressWarnings("unchecked")
    static <T> T asModel(Object value, ResponseCallback<T> callback) {
        // Worked case: for a callback declared as an anonymous ResponseCallback<RoomBean>,
        // modelType gives RoomBean, so the JSON text of an object is parsed by Gson into a
        // RoomBean. A non-String value, or a model type of String, Object or an open type
        // variable, is returned unchanged.
        Type type = modelType(callback);
        if (!(value instanceof String) || type == null || type == String.class || type == Object.class) {
            return (T) value;
        }
        // Malformed text makes Gson throw here, inside the success delivery.
        return (T) new Gson().fromJson((String) value, type);
    }

    static <T> List<T> asModels(List<T> values, ResponseCallback<T> callback) {
        // Null stays null; otherwise a new list of the same length is built with each element
        // converted on its own, so an empty list gives an empty list.
        if (values == null) {
            return null;
        }
        List<T> models = new ArrayList<>();
        for (Object v : values) {
            models.add(asModel(v, callback));
        }
        return models;
    }

    /** The type argument the callback's class gives ResponseCallback, or null when it leaves it open. */
    static Type modelType(Object callback) {
        // Walks from the callback's runtime class up through its superclasses, stopping before
        // Object; the first level that names ResponseCallback decides the result.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResponseCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // When a class implements ResponseCallback<X> with X still open, the walk
                    // stops here with null instead of looking further up.
                    return arg instanceof TypeVariable ? null : arg;
                }
            }
            // Catches callbacks that bind the type through a superclass. For new Cb<Foo>(){} where
            // Cb<X> implements ResponseCallback<X>, the anonymous class has no interfaces of its
            // own and its generic superclass is Cb<Foo>, so Foo is returned before the walk
            // reaches Cb's open X. The superclass's first type argument is the one taken.
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getActualTypeArguments().length > 0
                    && !(((ParameterizedType) sup).getActualTypeArguments()[0] instanceof TypeVariable)
                    && ResponseCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
