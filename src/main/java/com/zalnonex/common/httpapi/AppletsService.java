/*
 * Lazily created singleton that builds paths and bodies for mini-program requests and hands them
 * to NormalServiceAPI or SpecialServiceAPI. The caller's listener is passed through unchanged to
 * receive the result. Per-conversation calls share one path and differ only in HTTP method.
 */
package com.zalnonex.common.httpapi;

import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.H5AuthInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/* 小程序
* */
public class AppletsService {

    /**
     * volatile makes double-checked locking publish a fully built instance to other threads.
     */
    private volatile static AppletsService service;

    public static AppletsService getInstance(){
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating one.
        if(service == null){
            synchronized (AppletsService.class){
                if(service == null){
                    service = new AppletsService();
                }
            }
        }
        return service;
    }

    // 获取
    public void getAppletsList(String conversationid, OnHttpListener<DiscoverAppletsModel> listener){
        // The id is placed into the path as-is, so a null id becomes "null".
        NormalServiceAPI.getInstance().get(String.format("/conversations/%s/apps",conversationid),
                new HashMap<>(), listener);
    }

    // 添加
    public void addApplets(String conversationid, Map map, OnHttpListener<String> listener){
        NormalServiceAPI.getInstance().post(String.format("/conversations/%s/apps",conversationid),
                map, listener);
    }

    // 删除
    public void deleteApplets(String conversationid, Map map, OnHttpListener<String> listener){
        NormalServiceAPI.getInstance().delete(String.format("/conversations/%s/apps",conversationid),
                map, listener);
    }

    // 支付
    public void apptrans(JSONObject object, OnHttpListener<AppletsTransResponseModel> listener){
        NormalServiceAPI.getInstance().post("/wallet/apptrans", object, listener);
    }

    // 获取所有小程序列表
    public void getAllApplets(Map param, OnHttpListener<DiscoverAppletsModel> listener){
        NormalServiceAPI.getInstance().get("/conversations/allapps", param, listener);
    }


    public void requestH5AuthInfo(String code2d, OnHttpListener<H5AuthInfoModel> listener){
        JSONObject object = new JSONObject();
        // The key is a non-null literal and the value a string, so put does not throw here; the
        // catch exists only because the exception is checked.
        try {
            object.put("code2d", code2d);
        } catch (JSONException e) {
        }

        // This request goes through SpecialServiceAPI, unlike the other methods.
        SpecialServiceAPI.getInstance().post("/users/secret/h5web2d/login/appinfo", object, listener);
    }

    public void translate(Map map, OnHttpListener<String> listener){
        NormalServiceAPI.getInstance().post("/thdmod/google/translate/text", map, listener);
    }
}
