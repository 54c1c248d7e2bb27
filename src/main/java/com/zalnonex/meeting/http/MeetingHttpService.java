/*
 * Sends GET, POST and body-carrying DELETE requests and passes each outcome on to an
 * HttpResponseCallback. Each public router method wraps the caller's callback in an OnHttpListener
 * built from the callback's bean class. It then hands that listener to a private method, which
 * builds the Retrofit call from HttpApiService and queues it with ServerAPI.enqueue2. The Retrofit
 * instance is fetched from SecretHouseRetrofitUtils on every request, so a changed base URL takes
 * effect on the next call. Callers reach one lazily created instance through getInstance.
 */
package com.zalnonex.meeting.http;

import com.zalnonex.common.httpapi.HttpApiService;
import com.zalnonex.common.httpapi.OnHttpListener;
import com.zalnonex.common.httpapi.ServerAPI;
import com.zalnonex.common.router.SecretHouseToHttpImpl;
import com.zalnonex.house.interfaces.HttpResponseCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MeetingHttpService {

    private static final String TAG = "MeetingHttpService";
    /**
     * Volatile is needed for the double-checked locking below, so another thread never sees a
     * reference to a partly constructed instance.
     */
    private static volatile MeetingHttpService apiService;

    /**
     * The lock is taken only while the instance is still null. The second null check stops two
     * threads that both passed the first check from creating two instances.
     */
    public static MeetingHttpService getInstance() {
        if (apiService == null) {
            synchronized (MeetingHttpService.class) {
                if (apiService == null) {
                    apiService = new MeetingHttpService();
                }
            }
        }
        return apiService;
    }

    /**
     * The callback must be non-null, because getHttpBeanClass is called on it while the listener
     * is built, before any of the null checks below run.
     */
    public <T extends Serializable> void getReqRouter(String url, Map params, boolean showFailureToast, HttpResponseCallback<T> callback){
        get(url, params, showFailureToast,
                new OnHttpListener<T>(callback.getHttpBeanClass()) {
                    @Override
                    public void onFail(int code, String errMessage) {
                        if (null != callback){
                            callback.onFail(code,  errMessage);
                        }
                    }

                    @Override
                    public void onSuc(T bean, String reMessage) {
                        if (null != callback){
                            callback.onSuc(bean,  reMessage);
                        }
                    }

                    @Override
                    public void onSuc(List<T> bean, String reMessage) {
                        if (null != callback){
                            callback.onSuc(bean,  reMessage);
                        }
                    }
                });
    }

    /**
     * 最原始的,可指定VO
     */
    private <T extends Serializable> void get(String url, Map map, boolean showFailureToast,
                                              OnHttpListener<T> onHttpListener){

        // The map goes unchanged to HttpApiService.request. The call is only queued here, so
        // results arrive later through onHttpListener, and this method returns at once.
        Call<ResponseBody> call = SecretHouseRetrofitUtils.getRetrofit().create(HttpApiService.class).request(url, map);
        ServerAPI.getInstance().enqueue2(call, url, showFailureToast, onHttpListener);
    }

    /**
     * This follows the same wrapping pattern as getReqRouter, so the same non-null callback rule
     * applies.
     */
    public <T extends Serializable> void postReqRouter(String url, Map params, boolean showFailureToast, HttpResponseCallback<T> callback){
        post(url, params, showFailureToast,
                new OnHttpListener<T>(callback.getHttpBeanClass()) {
                    @Override
                    public void onFail(int code, String errMessage) {
                        if (null != callback){
                            callback.onFail(code,  errMessage);
                        }
                    }

                    @Override
                    public void onSuc(T bean, String reMessage) {
                        if (null != callback){
                            callback.onSuc(bean,  reMessage);
                        }
                    }

                    @Override
                    public void onSuc(List<T> bean, String reMessage) {
                        if (null != callback){
                            callback.onSuc(bean,  reMessage);
                        }
                    }
                });
    }
    /**
     * post请求，body以参数的形式提交
     */
    private <T extends Serializable> void post(String url, Map map, boolean showFailureToast,
                                               OnHttpListener<T> onHttpListener){
        // Unlike get, the map is first turned into a request body by
        // SecretHouseToHttpImpl.getMapBody, then sent with postBody.
        Call<ResponseBody> call = SecretHouseRetrofitUtils.getRetrofit().create(HttpApiService.class).
                postBody(url, SecretHouseToHttpImpl.getMapBody(map));
        ServerAPI.getInstance().enqueue2(call, url, showFailureToast, onHttpListener);
    }
    /**
     * This follows the same wrapping pattern as the GET and POST routers, but sends a DELETE
     * request that carries a body.
     */
    public <T extends Serializable> void deteleRawRouter(String url, Map params, boolean showFailureToast, HttpResponseCallback<T> callback){
        deteleRaw(url, params, showFailureToast,
                new OnHttpListener<T>(callback.getHttpBeanClass()) {
                    @Override
                    public void onFail(int code, String errMessage) {
                        if (null != callback){
                            callback.onFail(code,  errMessage);
                        }
                    }

                    @Override
                    public void onSuc(T bean, String reMessage) {
                        if (null != callback){
                            callback.onSuc(bean,  reMessage);
                        }
                    }

                    @Override
                    public void onSuc(List<T> bean, String reMessage) {
                        if (null != callback){
                            callback.onSuc(bean,  reMessage);
                        }
                    }
                });
    }
    /**
     * delete请求(含有body)，注意传递参数json
     */
    private <T extends Serializable> void deteleRaw(String url, Map map, boolean showFailureToast,
                                                    OnHttpListener<T> onHttpListener){
        // The parameters travel as a body built by getMapBody rather than in the URL.
        Call<ResponseBody> call = SecretHouseRetrofitUtils.getRetrofit().create(HttpApiService.class).
                deleteBody(url, SecretHouseToHttpImpl.getMapBody(map));
        ServerAPI.getInstance().enqueue2(call, url, showFailureToast, onHttpListener);
    }
}
