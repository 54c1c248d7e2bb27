/*
 * ARouter-registered router implementation that logs each call's API and forwards GET, POST and
 * the house API's deletions to the MeetingHttpClient singleton. The params map, flag, lifecycle
 * scope and callback are passed straight through. Two static helpers build JSON request bodies
 * from a string or from a map.
 */
package com.zalnonex.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zalnonex.house.router.SecretHouseToHttpRouter;
import com.zalnonex.meeting.http.MeetingHttpClient;
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback;
import com.uber.autodispose.ScopeProvider;
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils;

import java.io.Serializable;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * ARouter finds this class by this path string, so the path must match the one callers request.
 */
@Route(path = "/app/HouseToHttp")
public class SecretHouseToHttpImpl implements SecretHouseToHttpRouter {
    private static final String TAG=SecretHouseToHttpImpl.class.getSimpleName();
    @Override
    public void init(Context context) {
        LogUtils.i(TAG,"init:"+context);
    }
    /**
     * Wraps the string as a body with a JSON UTF-8 media type; the string itself is never checked
     * to be valid JSON.
     */
    public static RequestBody getByteBody(String data){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
    }
    /**
     * Serializes the map with a fresh Gson instance before wrapping it, so an empty map becomes
     * the body {}.
     */
    public static RequestBody getMapBody(Map<Object,Object> mapParams){
        Gson gson=new Gson();
        return  getByteBody(gson.toJson(mapParams));
    }

    @Override
    public <T extends Serializable> void requestGet(String api, Map<Object, Object> params, boolean showSheet, ScopeProvider ap, ResponseCallback<T> callback) {
        LogUtils.i(TAG, "requestGet:" + api);
        MeetingHttpClient.getInstance().requestAsync(api, params, showSheet, ap, callback);
    }

    @Override
    public <T extends Serializable> void requestPost(String api, Map<Object, Object> params, boolean isLive, ScopeProvider ap, ResponseCallback<T> callback) {
        LogUtils.i(TAG, "requestPost:" + api);
        MeetingHttpClient.getInstance().postAsync(api, params, isLive, ap, callback);
    }

    /** The house API sends its deletions (leave, finish, clear offline speakers) through here. */
    @Override
    public <T extends Serializable> void requestPut(String api, Map<Object, Object> params, boolean isLive, ScopeProvider ap, ResponseCallback<T> callback) {
        LogUtils.i(TAG, "requestPut:" + api);
        MeetingHttpClient.getInstance().deleteAsync(api, params, isLive, ap, callback);
    }
}
