package com.zalnonex.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zalnonex.house.interfaces.HttpResponseCallback;
import com.zalnonex.house.router.SecretHouseToHttpRouter;
import com.zalnonex.meeting.http.MeetingHttpService;
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils;

import java.io.Serializable;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registered with ARouter under this path. Each request method only logs and forwards to the
 * MeetingHttpService singleton.
 */
@Route(path = "/app/HouseToHttp")
public class SecretHouseToHttpImpl implements SecretHouseToHttpRouter {
    private static final String TAG=SecretHouseToHttpImpl.class.getSimpleName();
    @Override
    public void init(Context context) {
        LogUtils.i(TAG,"init:"+context);
    }
    public static RequestBody getByteBody(String data){
        // Sends the string as a UTF-8 JSON body, so the caller must pass already serialized JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
    }
    public static RequestBody getMapBody(Map<Object,Object> mapParams){
        // A new Gson instance is built on each call, and the map becomes one JSON object.
        Gson gson=new Gson();
        return  getByteBody(gson.toJson(mapParams));
    }

    @Override
    public  <T extends Serializable> void meetingGet(String api,Map<Object,Object> mapParams, boolean forOriginJson, HttpResponseCallback<T> callBack) {
        LogUtils.i(TAG,"meetingGet:"+api+",forOrginJson:"+forOriginJson);
        // forOriginJson and callBack pass through unchanged; the result reaches callBack from
        // MeetingHttpService.
        MeetingHttpService.getInstance().getReqRouter(api,mapParams,forOriginJson,callBack);
    }

    @Override
    public <T extends Serializable>void meetingPost(String api, Map<Object, Object> mapParams, boolean forOriginJson, HttpResponseCallback<T> callBack) {
        LogUtils.i(TAG,"meetingPost:"+api+",forOrginJson:"+forOriginJson);
        MeetingHttpService.getInstance().postReqRouter(api,mapParams,forOriginJson,callBack);
    }

    @Override
    public <T extends Serializable>void meetingDeleteRaw(String api, Map<Object, Object> mapParams, boolean forOriginJson, HttpResponseCallback<T> callBack) {
        LogUtils.i(TAG,"meetingDeleteRaw:"+api+",forOrginJson:"+forOriginJson);
        MeetingHttpService.getInstance().deteleRawRouter(api,mapParams,forOriginJson,callBack);
    }
}
