package com.zalnonex.common.js;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnonex.common.OnLoadUserListener;
import com.zalnonex.common.WalletConversationApi;
import com.zalnonex.common.httpapi.HttpRequestUtils;
import com.zalnonex.common.httpapi.OnHttpListener;
import com.zalnonex.common.httpapi.SpecialServiceAPI;
import com.zalnonex.common.httpapi.WalletAccountService;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.AppRelateTransQueryParams;
import com.zalnonex.common.model.AppletAuthorizeDTO;
import com.zalnonex.common.model.AppletAuthorizeModel;
import com.zalnonex.common.model.AppletStyleModel;
import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.zalnonex.common.model.JSJoingroupModel;
import com.zalnonex.common.model.ManagerAuthLoginModel;
import com.zalnonex.common.model.OpenAppUrlModel;
import com.zalnonex.common.model.OpenUrlModel;
import com.zalnonex.common.model.ShakeTimeModel;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.SupportSliderModel;
import com.zalnonex.common.model.ToConversationModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WebProgramTradeShareModel;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.utils.GsonUtils;
import com.zalnonex.push.utils.PhoneUtils;
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.SpUtils;
import com.cydelor.zclient.utils.StringUtils;

import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fields used here but not declared here, such as secretJSBradgeCallBack, handler,
 * conversationInfo, mContext and appId, come from SecretBaseJSBradge; this class adds the wallet
 * lists, the login model and the bridge methods.
 */
public class SecretJSBradge extends SecretBaseJSBradge{
     public static final String TAG = SecretJSBradge.class.getSimpleName();
    /**
     * Held by reference from the constructor: getUserWalletsSupportCoinModels clears and refills
     * it in place, so the caller's list sees each refresh. It must be non-null because getWallets
     * reads its size.
     */
    private List<UserWalletModel> userWalletModels;
    /**
     * Shared in the same in-place way; once it holds any entry, getUserWalletsSupportCoinModels
     * stops requesting coins and reuses these entries for every later getWallets call on this
     * instance.
     */
    private List<SupportCoinModel> supportCoinModels;
    public static final String JS_ELEMENT = "webkit";

    /**
     * Returns whatever model is current, which setManagerAuthLoginModel may have replaced after
     * construction.
     */
    public ManagerAuthLoginModel getManagerAuthLoginModel() {
        return managerAuthLoginModel;
    }

    /**
     * Read at call time by init, which copies app_id, session_id and open_id into the user payload
     * and skips them when null, and by storage, whose app_id picks the preference file, so with a
     * null model storage throws and the page gets an exception report.
     */
    private ManagerAuthLoginModel managerAuthLoginModel;
    /**
     * The five leading arguments go to the base class; the two lists are stored as given, so later
     * refreshes mutate the caller's lists too.
     */
    public SecretJSBradge(Context context, SecretJSBradgeCallBack onWalletH5ControllerCallBack,
                          Handler handler, ConversationInfo conversationInfo,ManagerAuthLoginModel managerAuthLoginModel,String appName,
                          List<UserWalletModel> userWalletModels, List<SupportCoinModel> supportCoinModels){
        super(context,onWalletH5ControllerCallBack,handler,conversationInfo,appName);
        this.managerAuthLoginModel = managerAuthLoginModel;
        this.userWalletModels = userWalletModels;
        this.supportCoinModels = supportCoinModels;
    }


    /**
     * Only calls made after the swap see the new model; replies already built keep the values they
     * read.
     */
    public void setManagerAuthLoginModel(ManagerAuthLoginModel managerAuthLoginModel) {
        this.managerAuthLoginModel = managerAuthLoginModel;
    }



    /**
     * Builds the comma list used as the ids parameter by getUserInfos and getGroups. For example
     * {"u1","u2","u3"} gives "u1,u2,u3", a one-element array gives that element alone, and null or
     * an empty array gives "".
     */
    public static String mkString(String[] array) {
        if (array == null || array.length == 0) return "";
        StringBuilder str = new StringBuilder(array[0]);
        for (int i=1; i<array.length; i++) {
            str.append(",").append(array[i]);
        }
        return str.toString();
    }
    /**
     * Fetches the current conversation's invite link and replies through onGetRecommendUrlCallBack
     * with jsonData {"isOpenUrlJoin": conversationInfo.invited, "joinGroupUrl": <inviteurl>} and
     * true. A failed request replies with false, secretErrorCode -1000 and the server message.
     * conversationInfo must be non-null, or the exception path below is taken.
     */
    @JavascriptInterface
    public void getRecommendUrl(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                // With a null remoteId the path becomes "/conversations//invite/url"; otherwise
                // remoteId.str() fills the slot.
                String  url = String.format("/conversations/%1$s/invite/url", conversationInfo.remoteId == null ? "" : conversationInfo.remoteId.str());
                // The POST carries an empty body, and only the single-object onSuc overload acts
                // on this response.
                SpecialServiceAPI.getInstance().post(url ,"", new OnHttpListener<HttpResponseBaseModel>() {
                    @Override
                    public void onSuc(HttpResponseBaseModel httpResponseBaseModel, String responseString) {
                        try {
                            JSONObject baseJasonObj = new JSONObject(responseString);
                            // optJSONObject gives null when "data" is absent, so the chained
                            // optString throws and the catch reports through
                            // onDataExceptionCallBack; a data object without inviteurl yields "".
                            String data = baseJasonObj.optJSONObject("data").optString("inviteurl");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isOpenUrlJoin", conversationInfo.invited);
                            jsonObject.put("joinGroupUrl", data);
                            baseJavascriptParamsModel.jsonData = jsonObject.toString();
                            secretJSBradgeCallBack.onGetRecommendUrlCallBack(baseJavascriptParamsModel, true);
                        }catch (Exception e){
                            secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                        }
                    }

                    @Override
                    public void onSuc(List<HttpResponseBaseModel> list, String s) {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // -1000 is the code this class uses for a failed REST call, shared with
                        // getUserInfos, getGroups, getWallets and the lookup step of requestImage.
                        baseJavascriptParamsModel.secretErrorCode = -1000;
                        baseJavascriptParamsModel.secretErrorMsg = msg;
                        secretJSBradgeCallBack.onGetRecommendUrlCallBack(baseJavascriptParamsModel, false);
                    }
                });
            }catch (Exception e){
                // This catch covers setup errors such as a malformed request; it posts so the
                // exception reaches the callback on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * Resolves user ids to display data. A request with data {"ids":["a","b"]} gets jsonData
     * {"users":[{"userId":"a","userName":...,"avatarKey":...},...]} through onRequestCallBack with
     * true, or -1000 with false when the request fails.
     */
    @JavascriptInterface
    public void getUserInfos(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                final BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                // The raw request is parsed a second time with org.json to read data.ids directly.
                JSONObject jsonObject = new JSONObject(handleId);
                JSONObject d = jsonObject.optJSONObject("data");
                // A missing data object or ids array makes the following lines throw; the outer
                // catch posts the exception to onDataExceptionCallBack.
                JSONArray jarry = d.optJSONArray("ids");
                String[] arr = new String[jarry.length()];
                if (jarry.length() > 0){
                    for(int i = 0; i < jarry.length();i++){
                        // Each element must be a JSON string; a number such as 5 fails this cast
                        // and takes the same exception path.
                        arr[i] = (String) jarry.get(i);
                    }
                }
                String url = "users";
                Map<String,String> reqparams = new HashMap<>();
                reqparams.put("ids", mkString(arr));
                // The server's answer is handled in the list overload of onSuc, which reparses
                // responseString as a JSON array; the single-object overload does nothing.
                SpecialServiceAPI.getInstance().get(url, reqparams, new OnHttpListener<HttpResponseBaseModel>() {

                    @Override
                    public void onSuc(HttpResponseBaseModel httpResponseBaseModel, String responseString) {

                    }

                    @Override
                    public void onSuc(List<HttpResponseBaseModel> list, String responseString) {
                        try {
                            JSONArray msg = new JSONArray(responseString);
                            JSONArray users = new JSONArray();
                            if (msg.length() > 0){
                                for(int i = 0; i < msg.length(); i++){
                                    JSONObject user = msg.optJSONObject(i);
                                    JSONObject userResult = new JSONObject();
                                    // optString returns "" for missing fields, so a user without a
                                    // name still appears, with userName "".
                                    userResult.put("userId",user.optString("id"));
                                    userResult.put("userName",user.optString("name"));
                                    JSONArray assets = user.optJSONArray("assets");

                                    // Only the first asset whose size equals "preview", ignoring
                                    // case, supplies avatarKey; a user without such an asset gets
                                    // no avatarKey key at all.
                                    if (assets != null && assets.length() >= 0) {
                                        for (int index = 0; index < assets.length(); index++) {
                                            JSONObject jsonObject = assets.getJSONObject(index);
                                            if ("preview".equalsIgnoreCase(jsonObject.optString("size"))) {
                                                userResult.put("avatarKey",jsonObject.optString("key"));
                                                break;
                                            }
                                        }
                                    }
                                    // Indexed put keeps the reply in the same order as the server
                                    // array.
                                    users.put(i,userResult);
                                }
                            }
                            //{"users":[{"userId":"userId","userName":"userName","avatarKey":"avatarKey"},{"userId":"userId","userName":"userName","avatarKey":"avatarKey"}]}
                            JSONObject result = new JSONObject();
                            result.put("users",users);
                            baseJavascriptParamsModel.jsonData = result.toString();
                            secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel,true);
                            Timber.d(TAG, baseJavascriptParamsModel.toString());
                        }catch (Exception e){
                            Timber.d(TAG, e.getMessage());
                            secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        baseJavascriptParamsModel.secretErrorCode = -1000;
                        baseJavascriptParamsModel.secretErrorMsg = msg;
                        secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel, false);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * Looks up group conversations of the applet named by the inherited appId and replies through
     * onRequestCallBack with {"groups": <server array as received>}; failures follow the same
     * -1000 and exception paths as getUserInfos.
     */
    @JavascriptInterface
    public void getGroups(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                JSONObject jsonObject = new JSONObject(handleId);
                JSONObject d = jsonObject.optJSONObject("data");
                JSONArray jarry = d.optJSONArray("ids");
                String[] arr = new String[jarry.length()];
                if (jarry.length() > 0){
                    for(int i = 0; i < jarry.length();i++){
                        arr[i] = (String) jarry.get(i);
                    }
                }
                // The applet id goes into the path and the requested group ids go as the
                // comma-joined ids parameter, e.g. appconvs/<appId> with ids "g1,g2".
                String url = "conversations/appconvs/" + appId;
                Map<String,String> reqparams = new HashMap<>();
                reqparams.put("ids", mkString(arr));
                SpecialServiceAPI.getInstance().get(url, reqparams, new OnHttpListener<HttpResponseBaseModel>() {

                    @Override
                    public void onSuc(HttpResponseBaseModel httpResponseBaseModel, String responseString) {

                    }

                    @Override
                    public void onSuc(List<HttpResponseBaseModel> list, String responseString) {
                        try {
                            JSONArray msg = new JSONArray(responseString);
                            JSONObject result = new JSONObject();
                            // The server array is embedded unchanged, with no field renaming,
                            // unlike getUserInfos.
                            result.put("groups",msg);
                            baseJavascriptParamsModel.jsonData = result.toString();
                            secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel,true);
                        }catch (Exception e){
                            secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        baseJavascriptParamsModel.secretErrorCode = -1000;
                        baseJavascriptParamsModel.secretErrorMsg = msg;
                        secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel, false);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * Parsing happens inside the posted Runnable, so the parse, the callback and any exception
     * report all run on the handler's thread.
     */
    @JavascriptInterface
    public void jsTest(String handleId){
        if (secretJSBradgeCallBack != null){

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        secretJSBradgeCallBack.onJsTestCallBack(baseJavascriptParamsModel);
                    } catch (Exception e) {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                }
            });

        }
    }

    /**
     * Takes the text itself rather than a JSON request. The toast is posted to the handler because
     * an Android Toast needs a looper thread, and it uses the application context with
     * LENGTH_LONG.
     */
    @JavascriptInterface
    public void showToast(final String text){

        if (secretJSBradgeCallBack != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ZApplication.getInstance(), text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Parses data as a ToConversationModel on the calling thread and posts only the callback; a
     * parse error is caught here and posted as an exception report. toShare, shake, joinGroup,
     * modifyNavbarStyle, openUrl and openApp follow the same order with their own model types.
     */
    @JavascriptInterface
    public void toConversation(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, ToConversationModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onJumpToConversationCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Same parse-then-post flow with WebProgramTradeShareModel as the typed data, ending in
     * onShareWebProgramTradeCallBack.
     */
    @JavascriptInterface
    public void toShare(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, WebProgramTradeShareModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onShareWebProgramTradeCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Parses with the plain BaseJavascriptParamsModel class, so no typed payload is attached
     * before onShareWebProgramCallBack receives it.
     */
    @JavascriptInterface
    public void share(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onShareWebProgramCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Parses on the calling thread and posts onShowLoadingCallBack; hideLoading below uses the
     * same order.
     */
    @JavascriptInterface
    public void showLoading(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onShowLoadingCallBack(baseJavascriptParamsModel);
                    }
                });

            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }
    /**
     * 隐藏H5控制器加载的loading进度条
     *
     */
    @JavascriptInterface
    public void hideLoading(String handleId){

        // A malformed request never reaches onHideLoadingCallBack; it is reported through
        // onDataExceptionCallBack instead.
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onHideLoadingCallBack(baseJavascriptParamsModel);
                    }
                });

            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }

    }

    /**
     * Refreshes wallets (and coins on first use) and replies with jsonData
     * {"wallets":[{"fixed","name","balance"},...]} through onGetWalletCallBack with true; any
     * failure in the refresh chain replies with false and -1000.
     */
    @JavascriptInterface
    public void getWallets(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
               getUserWalletsSupportCoinModels(baseJavascriptParamsModel, new OnHttpListener<UserWalletModel>() {
                   @Override
                   public void onSuc(UserWalletModel userWalletModel, String responseString) {

                   }

                   @Override
                   public void onSuc(List<UserWalletModel> list, String responseString) {
                       // The fields are read instead of the list argument because
                       // getUserWalletsSupportCoinModels passes null there and keeps the fresh
                       // data in those lists.
                       baseJavascriptParamsModel.jsonData = Utils.userWlletsToJsonData(userWalletModels,supportCoinModels);
                       secretJSBradgeCallBack.onGetWalletCallBack(baseJavascriptParamsModel, true);
                   }

                   @Override
                   public void onFail(int code, String msg) {
                       // The server message is dropped and replaced by a hint from the lists as
                       // they stand after the failed refresh: with no wallets it is
                       // "userWalletModels is empty"; with wallets but no coins,
                       // "supportCoinModels is empty"; with both lists filled from an earlier
                       // call, "".
                       baseJavascriptParamsModel.secretErrorCode = -1000;
                       baseJavascriptParamsModel.secretErrorMsg = "";
                       if (userWalletModels.size() == 0){
                           baseJavascriptParamsModel.secretErrorMsg = "userWalletModels is empty";
                       }else if (supportCoinModels.size() == 0){
                           baseJavascriptParamsModel.secretErrorMsg = "supportCoinModels is empty";
                       }
                       secretJSBradgeCallBack.onGetWalletCallBack(baseJavascriptParamsModel, false);
                   }
               });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * 获取用户的密钱包信息和用户支持的币种信息,调用成本相对较高
     * @param baseJavascriptParamsModel
     * @param onHttpListener
     */
    private void getUserWalletsSupportCoinModels(final BaseJavascriptParamsModel baseJavascriptParamsModel, final OnHttpListener onHttpListener) {
        // When coins are already cached only the wallet request runs; otherwise the coin request
        // is chained inside the wallet success, so a wallet failure skips it. Either way the
        // listener hears onSuc once both lists are current, or onFail with the first error.
        if (supportCoinModels.size() > 0){//用户支持的币种信息无须实时去请求获取,只需要获取一次即可
            WalletAccountService.getInstance().getWallets(new OnHttpListener<UserWalletModel>() {
                @Override
                public void onSuc(UserWalletModel userWalletModel, String msg) {

                }

                @Override
                public void onSuc(List<UserWalletModel> models, String msg) {
                    // clear then addAll replaces the contents while keeping the same list object
                    // the constructor received.
                    userWalletModels.clear();
                    userWalletModels.addAll(models);
                    // The (List) cast selects the list overload of onSuc, the one getWallets acts
                    // on; the null arguments carry nothing because the results live in the fields.
                    onHttpListener.onSuc((List)null,null);
                }

                @Override
                public void onFail(int code, String msg) {
                    onHttpListener.onFail(code,msg);
                }
            });
        }else{
            WalletAccountService.getInstance().getWallets(new OnHttpListener<UserWalletModel>() {
                @Override
                public void onSuc(UserWalletModel userWalletModel, String msg) {

                }

                @Override
                public void onSuc(List<UserWalletModel> models, String msg) {
                    userWalletModels.clear();
                    userWalletModels.addAll(models);
                    // Wallets are already replaced at this point, so if the coin request then
                    // fails, the wallet list stays updated while the failure still reaches onFail.
                    WalletAccountService.getInstance().getSupportCoins(new OnHttpListener<SupportCoinModel>() {
                        @Override
                        public void onSuc(SupportCoinModel supportCoinModel, String msg) {

                        }

                        @Override
                        public void onSuc(List<SupportCoinModel> models, String msg) {
                            // New coins are persisted through WalletApi before being copied into
                            // the field that later calls reuse.
                            WalletApi.getInstance().saveSupportCoins(models,ZApplication.getInstance());
                            supportCoinModels.clear();
                            supportCoinModels.addAll(models);
                            onHttpListener.onSuc((List)null,null);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            onHttpListener.onFail(code,msg);
                        }
                    });
                }

                @Override
                public void onFail(int code, String msg) {
                    onHttpListener.onFail(code,msg);
                }
            });
        }

    }

    /**
     * Loads the signed-in user's profile by the stored user id, then replies through
     * onInitCallBack with jsonData built by Utils.createAppUserData. A failed load reports
     * InvalidParameterException("load userData fail"); a malformed request is reported with its
     * own exception.
     */
    @JavascriptInterface
    public void init(final String handleId){
        if (secretJSBradgeCallBack != null){
            WalletConversationApi.loadUser(new UserId(SpUtils.getUserId(ZApplication.getInstance())), new OnLoadUserListener() {
                @Override
                public void onSuc(final UserData userData) {
                    try{
                        final BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The payload is built on the handler's thread, reading
                                // managerAuthLoginModel as it is at that moment; with a null
                                // conversationInfo, jsonData keeps whatever the request parse left
                                // there.
                                if (conversationInfo != null)
                                    baseJavascriptParamsModel.jsonData = Utils.createAppUserData(conversationInfo,managerAuthLoginModel,userData);
                                secretJSBradgeCallBack.onInitCallBack(baseJavascriptParamsModel);
                            }
                        });
                        Timber.d(TAG, baseJavascriptParamsModel.toString());
                    }catch (Exception e){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                            }
                        });
                    }

                }

                @Override
                public void onFail() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            secretJSBradgeCallBack.onDataExceptionCallBack(handleId,new InvalidParameterException("load userData fail"));
                        }
                    });
                }
            });
        }
    }

    /**
     * Delegates to CircleConstant.appendAvatarUrl to turn an avatar key into the URL that
     * getAvatar and requestImage download.
     */
    public static String appendAvatarUrl(String url,Context context){
        return CircleConstant.appendAvatarUrl(url,context);
    }

    /**
     * Downloads one avatar by key on a new Thread because connectServerToDownload returns its
     * result synchronously. A request with data {"avatar_key": k} gets jsonData {"base64":
     * <download result>} and true; a non-200 status gets -1000, the download's errMsg and false.
     */
    @JavascriptInterface
    public void getAvatar(final String handleId){
        if (secretJSBradgeCallBack != null){
            new Thread(){
                @Override
                public void run() {
                    try{
                        final BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        JSONObject jsonObject = new JSONObject(handleId);
                        // getJSONObject, unlike opt, throws when data is missing, and the outer
                        // catch posts that exception; a missing avatar_key becomes "".
                        JSONObject d = jsonObject.getJSONObject("data");
                        String url = d.optString("avatar_key");
                        HttpRequestUtils.ResponseResult resResult = HttpRequestUtils.connectServerToDownload(appendAvatarUrl(url,ZApplication.getInstance()),"");
                        // Only status 200 exactly counts as success; any other code, 204 included,
                        // takes the failure branch.
                        if (resResult.resCode == 200) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("base64", resResult.result);
                                        baseJavascriptParamsModel.jsonData = jsonObject.toString();
                                        secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel,true);
                                        Timber.d(TAG, baseJavascriptParamsModel.toString());
                                    }catch (Exception e){
                                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                                    }
                                }
                            });
                        } else {
                            // The error fields are set on the worker thread before the post, and
                            // the posted Runnable only forwards the model.
                            baseJavascriptParamsModel.secretErrorCode = -1000;
                            baseJavascriptParamsModel.secretErrorMsg = resResult.errMsg;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel, false);
                                }
                            });
                        }
                   }catch (Exception e){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                secretJSBradgeCallBack.onDataExceptionCallBack(handleId, e);
                            }
                        });
                    }

                }
            }.start();
        }
    }

    /**
     * Fetches an image as {"base64": ...} either straight from data.url or, when url is empty,
     * from the preview avatar of the user named by data.user_id, which is looked up first.
     * Download failures use -1005, while a failed user lookup uses -1000.
     */
    @JavascriptInterface
    public void requestImage(final String handleId){
        if (secretJSBradgeCallBack != null){
            new Thread(){
                @Override
                public void run() {
                    try{
                        final BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        JSONObject jsonObject = new JSONObject(handleId);
                        JSONObject d = jsonObject.getJSONObject("data");
                        final String url = d.optString("url");
                        String userId = d.optString("user_id");

                        // optString gives "" for an absent url, so a request carrying only user_id
                        // takes the lookup branch.
                        if (StringUtils.isBlank(url)){

                            // For user_id "u1" the lookup path is "users/u1"; an absent user_id
                            // makes it "users/".
                            String userUrl = "users/" + userId;

                            SpecialServiceAPI.getInstance().get(userUrl, new OnHttpListener<HttpResponseBaseModel>() {

                                @Override
                                public void onSuc(HttpResponseBaseModel httpResponseBaseModel, String responseString) {
                                    try {
                                        JSONObject msg = new JSONObject(responseString);
                                        JSONArray users = msg.optJSONArray("assets");
                                        if (users != null && users.length() >= 0) {
                                            for (int i = 0; i < users.length(); i++) {
                                                JSONObject jsonObject = users.getJSONObject(i);
                                                if ("preview".equalsIgnoreCase(jsonObject.optString("size"))) {
                                                    // The first asset sized "preview" (ignoring case) is
                                                    // downloaded synchronously inside this HTTP success
                                                    // callback.
                                                    final HttpRequestUtils.ResponseResult resResult = HttpRequestUtils.connectServerToDownload(appendAvatarUrl(jsonObject.optString("key"), ZApplication.getInstance()),"");
                                                    if (resResult.resCode == 200) {
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    JSONObject jsonObject = new JSONObject();
                                                                    jsonObject.put("base64", resResult.result);
                                                                    baseJavascriptParamsModel.jsonData = jsonObject.toString();
                                                                    secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel,true);
                                                                    Timber.d(TAG, baseJavascriptParamsModel.toString());
                                                                }catch (Exception e){
                                                                    secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        // Unlike the direct-url branch, this failure reply
                                                        // also carries the raw download result in jsonData.
                                                        baseJavascriptParamsModel.secretErrorCode = -1005;
                                                        baseJavascriptParamsModel.secretErrorMsg = resResult.errMsg;
                                                        baseJavascriptParamsModel.jsonData = resResult.result;
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel, false);
                                                            }
                                                        });
                                                    }
                                                    // Stops after the first preview asset whether its
                                                    // download succeeded or not, so the not-found report
                                                    // below fires only when no asset matched.
                                                    return;
                                                }
                                            }
                                        }
                                        // Reached when the profile has no assets array or none of
                                        // its entries is sized "preview".
                                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,new InvalidParameterException("preview avatar not found"));
                                    } catch (
                                            JSONException e) {
                                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                                    }
                                }

                                @Override
                                public void onSuc(List<HttpResponseBaseModel> list, String responseString) {

                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    baseJavascriptParamsModel.secretErrorCode = -1000;
                                    baseJavascriptParamsModel.secretErrorMsg = msg;
                                    secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel, false);
                                }
                            });
                        }else{
                            // The direct branch downloads the given URL unchanged, without
                            // appendAvatarUrl.
                            final HttpRequestUtils.ResponseResult resResult = HttpRequestUtils.connectServerToDownload(url, "");
                            if (resResult.resCode == 200) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject objResult = new JSONObject();
                                            objResult.put("base64", resResult.result);
                                            baseJavascriptParamsModel.jsonData = objResult.toString();
                                            secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel,true);
                                        }catch (Exception e){
                                            secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                                        }
                                    }
                                });
                            } else {
                                baseJavascriptParamsModel.secretErrorCode = -1005;
                                baseJavascriptParamsModel.secretErrorMsg = resResult.errMsg;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel, false);
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                            }
                        });
                    }

                }
            }.start();
        }
    }



    /**
     * Typed with ShakeTimeModel; parse errors are posted as exception reports, otherwise
     * onShakeCallBack receives the model.
     */
    @JavascriptInterface
    public void shake(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, ShakeTimeModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onShakeCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }
    /**
     * Typed with JSJoingroupModel and forwarded to onJoinGroupCallBack after the same
     * parse-then-post order.
     */
    @JavascriptInterface
    public void joinGroup(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, JSJoingroupModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onJoinGroupCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Typed with AppletStyleModel and forwarded to onModifyNavbarStyleCallBack.
     */
    @JavascriptInterface
    public void modifyNavbarStyle(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, AppletStyleModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onModifyNavbarStyleCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Typed with OpenUrlModel and forwarded to onOpenUrlCallBack.
     */
    @JavascriptInterface
    public void openUrl(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, OpenUrlModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onOpenUrlCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Parses on the handler's thread with a TypeToken so the generic SupportSliderModel payload
     * survives; when GsonUtils.format returns null, nothing is sent, not even an exception report.
     */
    @JavascriptInterface
    public void supportSlider(String handleId){

        if (secretJSBradgeCallBack != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Type type = new TypeToken<BaseJavascriptParamsModel<SupportSliderModel>>() {
                    }.getType();
                    BaseJavascriptParamsModel<SupportSliderModel> baseJavascriptParamsModel = GsonUtils.format(handleId, type);
                    if (baseJavascriptParamsModel !=null){
                        secretJSBradgeCallBack.onSupportSliderCallBack(baseJavascriptParamsModel);
                    }
                }
            });
        }
    }

    /**
     * Parses inside the Runnable like jsTest, so errors are reported from the handler's thread.
     */
    @JavascriptInterface
    public void modifyBackButtonStatus(String handleId){

        if (secretJSBradgeCallBack != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        secretJSBradgeCallBack.onModifyBackButtonStatusCallBack(baseJavascriptParamsModel);
                    } catch (Exception e) {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                }
            });

        }
    }

    /**
     * Same in-Runnable parse as modifyBackButtonStatus, ending in onIsAllowChatCallBack.
     */
    @JavascriptInterface
    public void isAllowChat(String handleId){

        if (secretJSBradgeCallBack != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        secretJSBradgeCallBack.onIsAllowChatCallBack(baseJavascriptParamsModel);
                    } catch (Exception e) {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                }
            });

        }
    }

    /**
     * Same in-Runnable parse, ending in onOpenQRCodeCallBack.
     */
    @JavascriptInterface
    public void openQRCode(String handleId){

        if (secretJSBradgeCallBack != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        secretJSBradgeCallBack.onOpenQRCodeCallBack(baseJavascriptParamsModel);
                    } catch (Exception e) {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                }
            });

        }
    }

    /**
     * The request content is not read; only onBackCallBack is posted.
     */
    @JavascriptInterface
    public void back(String handleId){
        if (secretJSBradgeCallBack != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    secretJSBradgeCallBack.onBackCallBack();
                }
            });
        }
    }

    /**
     * Parses with a TypeToken for the AppletAuthorizeModel payload and hands onAuthCallBack a DTO
     * holding the parsed model, the raw request string and the openId when data carries one; a
     * null parse result sends nothing.
     */
    @JavascriptInterface
    public void auth(String handleId){
        if (secretJSBradgeCallBack != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Type type = new TypeToken<BaseJavascriptParamsModel<AppletAuthorizeModel>>() {
                    }.getType();
                    BaseJavascriptParamsModel<AppletAuthorizeModel> baseJavascriptParamsModel = GsonUtils.format(handleId, type);
                    if (baseJavascriptParamsModel != null) {
                        AppletAuthorizeDTO appletAuthorizeDTO = new AppletAuthorizeDTO();
                        appletAuthorizeDTO.baseJavascriptParamsModel = baseJavascriptParamsModel;
                        // The unparsed request is kept alongside the model so the receiver still
                        // has every field as the page sent it.
                        appletAuthorizeDTO.originalStr = handleId;
                        AppletAuthorizeModel appletAuthorizeModel = baseJavascriptParamsModel.data;
                        if (appletAuthorizeModel != null && appletAuthorizeModel.openId != null) {
                            appletAuthorizeDTO.openId = appletAuthorizeModel.openId;
                        }
                        secretJSBradgeCallBack.onAuthCallBack(appletAuthorizeDTO);
                    }
                }
            });


        }
    }

    /**
     * The raw string is logged and passed to getCurlocation without parsing.
     */
    @JavascriptInterface
    public void location(String type) {
        LogUtils.i(TAG,"secretJSBradgeCallBack location ,params:"+type);
        if (secretJSBradgeCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    secretJSBradgeCallBack.getCurlocation(type);
                }
            });
        }
    }

    /**
     * The raw string is logged and passed to checkSelfPermission without parsing.
     */
    @JavascriptInterface
    public void checkAuthority(String type) {
        LogUtils.i(TAG,"secretJSBradgeCallBack checkAuthority ,params:"+type);
        if (secretJSBradgeCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    secretJSBradgeCallBack.checkSelfPermission(type);
                }
            });
        }
    }

    /**
     * The raw string is logged and passed to openSelfPermission without parsing.
     */
    @JavascriptInterface
    public void openAuthority(String type) {
        LogUtils.i(TAG,"secretJSBradgeCallBack openAuthority ,type:"+type);
        if (secretJSBradgeCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    secretJSBradgeCallBack.openSelfPermission(type);
                }
            });
        }
    }


    /**
     * Key-value storage scoped to the current user and applet: a request whose data has a non-null
     * value writes, otherwise it reads. Either way the reply goes through onStorageCallBack; any
     * parse or lookup error becomes an exception report.
     */
    @JavascriptInterface
    public void storage(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                // The preference file name comes from the stored user id and the applet's app_id,
                // so each user and applet pair keeps separate entries.
                String spName = SpUtils.getSpNameApplet(SpUtils.getUserId(ZApplication.getInstance()), managerAuthLoginModel.app_id);
                JSONObject jasonObject = new JSONObject(handleId);
                // Throws when the request carries no handleId
                jasonObject.getString("handleId");
                JSONObject dataJason = jasonObject.getJSONObject("data");
                String key = dataJason.getString("key");
                // isNull is true both when value is absent and when it is JSON null, so
                // {"key":"k","value":null} reads rather than writes.
                if (!dataJason.isNull("value")){
                    // The whole data object is stored, not just the value: writing
                    // {"key":"k","value":"v"} saves that string under "k", and the reply holds
                    // only {"key":"k"}.
                    SpUtils.putString(mContext,spName,key,dataJason.toString());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key",key);
                    baseJavascriptParamsModel.jsonData = jsonObject.toString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            secretJSBradgeCallBack.onStorageCallBack(baseJavascriptParamsModel);
                        }
                    });
                }else{
                    // A later read of "k" returns the stored string {"key":"k","value":"v"} as
                    // jsonData; a key never written returns {"key":"k"}.
                    String value = SpUtils.getString(mContext,spName,key,"");
                    if (TextUtils.isEmpty(value)){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key",key);
                        baseJavascriptParamsModel.jsonData = jsonObject.toString();
                    }else{
                        baseJavascriptParamsModel.jsonData = value;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            secretJSBradgeCallBack.onStorageCallBack(baseJavascriptParamsModel);
                        }
                    });

                }

            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * Reads data.text (missing data or text throws and is reported), puts it on the system
     * clipboard with the label "text" on the calling thread, then posts the parsed envelope to
     * onCopyToPasteboardCallBack.
     */
    @JavascriptInterface
    public void copyToPasteboard(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                JSONObject jsonObject = new JSONObject(handleId);
                final String text = jsonObject.getJSONObject("data").getString("text");
                ClipboardManager cm = (ClipboardManager) ZApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", text));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onCopyToPasteboardCallBack(baseJavascriptParamsModel);
                    }
                });

            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * Typed with OpenAppUrlModel and forwarded to onOpenAppCallBack.
     */
    @JavascriptInterface
    public void openApp(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, OpenAppUrlModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onOpenAppCallBack(baseJavascriptParamsModel);
                    }
                });
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Parses data as AppRelateTransQueryParams and posts both the model and the raw request string
     * to onPaymentCallBack.
     */
    @JavascriptInterface
    public void payment(String handleId){
        if (secretJSBradgeCallBack != null){

            try{
                final BaseJavascriptParamsModel baseJavascriptParamsModel = BaseJavascriptParamsModel.fromJson(handleId, AppRelateTransQueryParams.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onPaymentCallBack(baseJavascriptParamsModel,handleId);
                    }
                });
                Timber.d(TAG, baseJavascriptParamsModel.toString());
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }
        }
    }

    /**
     * Untyped parse; onCollectingBillCallBack receives the model together with the raw request
     * string.
     */
    @JavascriptInterface
    public void collectingBill(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                final BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onCollectingBillCallBack(baseJavascriptParamsModel,handleId);
                    }
                });
                Timber.d(TAG, baseJavascriptParamsModel.toString());
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * Untyped parse; onRefoundCallBack receives the model together with the raw request string.
     */
    @JavascriptInterface
    public void refound(String handleId){
        if (secretJSBradgeCallBack != null){
            try{
                final BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onRefoundCallBack(baseJavascriptParamsModel,handleId);
                    }
                });
                Timber.d(TAG, baseJavascriptParamsModel.toString());
            }catch (Exception e){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                    }
                });
            }

        }
    }

    /**
     * Hands the whole raw request to HttpRequestUtils.connectServer on a new Thread, then posts
     * the result: secretErrorCode holds the returned status (200 on success, not a separate code),
     * secretErrorMsg the error text, jsonData the body, and the success flag is true only for
     * status 200.
     */
    @JavascriptInterface
    public void request(final String handleId){
        if (secretJSBradgeCallBack != null){
            new Thread(){
                @Override
                public void run() {
                    try{
                        final BaseJavascriptParamsModel baseJavascriptParamsModel = new Gson().fromJson(handleId, BaseJavascriptParamsModel.class);
                        final HttpRequestUtils.ResponseResult resResult = HttpRequestUtils.connectServer(handleId,"");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                baseJavascriptParamsModel.secretErrorCode = resResult.resCode;
                                baseJavascriptParamsModel.secretErrorMsg = resResult.errMsg;
                                baseJavascriptParamsModel.jsonData = resResult.result;
                                secretJSBradgeCallBack.onRequestCallBack(baseJavascriptParamsModel,resResult.resCode == 200);
                            }
                        });
                        Timber.d(TAG, baseJavascriptParamsModel.toString());
                    }catch (Exception e){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                secretJSBradgeCallBack.onDataExceptionCallBack(handleId,e);
                            }
                        });
                    }

                }
            }.start();
        }
    }



    /**
     * Static helpers that turn session, user and wallet data into JSON strings and wrap finished
     * models into the script string sent back to the page.
     */
    public static class Utils{

        /**
         * Builds the init payload from stored preferences, the display metrics, the phone
         * language, the login model and the conversation; the login and conversation groups are
         * left out when their argument is null. userData must be non-null since only JSONException
         * is caught.
         */
        public static final String createAppUserData(ConversationInfo conversation,ManagerAuthLoginModel managerAuthLoginModel,UserData userData){
            JSONObject appUserData = new JSONObject();
            try {

                String userId = SpUtils.getUserId(ZApplication.getInstance());
                // rAssetId is an optional value; when it is empty avatarKey is "".
                appUserData.put("avatarKey", userData.rAssetId().nonEmpty() ?userData.rAssetId().get() : "");
                appUserData.put("userName", SpUtils.getUserName(ZApplication.getInstance(),""));
                appUserData.put("userId", userId);
                // Resources.getSystem() reports the whole display, and width, height and
                // scaledDensity are sent as strings, e.g. "1080", "2340" and "2.75".
                appUserData.put("winWidth", String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels));
                appUserData.put("winHeight", String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels));
                appUserData.put("winScale", String.valueOf(Resources.getSystem().getDisplayMetrics().scaledDensity));
                String email = SpUtils.getUserEmail(ZApplication.getInstance(),"");
                String phoneLanguage = PhoneUtils.getSystemLanguage();
                // A blank system language is sent as "" rather than omitted, so the key is always
                // present.
                if (StringUtils.isNotBlank(phoneLanguage)){
                    appUserData.put("language", phoneLanguage);
                }else{
                    appUserData.put("language", "");
                }

                appUserData.put("email", email);
                if (managerAuthLoginModel != null){
                    appUserData.put("appId",managerAuthLoginModel.app_id);
                    appUserData.put("sessionId",managerAuthLoginModel.session_id);
                    appUserData.put("openId",managerAuthLoginModel.open_id);
                }
                if (conversation != null){
                    appUserData.put("groupName",conversation.displayName);
                    // groupRemoteId and createrId are added only when the conversation carries
                    // those ids.
                    if (conversation.remoteId != null){
                        appUserData.put("groupRemoteId",conversation.remoteId.str());
                    }
                    if (conversation.creator != null){
                        appUserData.put("createrId",conversation.creator.str());
                    }
                }
            } catch (JSONException e) {
                // After a JSONException the fields put so far are still returned as a partial
                // object.
                e.printStackTrace();
            }
            return appUserData.toString();
        }

        /**
         * 将 BaseJavascriptParamsModel 封装成JSONObject
         */
        public static JSONObject boxResponseData(BaseJavascriptParamsModel model){
            // Wraps a model as {"handleId":..., "data":..., "secretErrorCode":...,
            // "secretErrorMsg":""}. data is put as a string, so the page receives escaped JSON
            // text it must parse again, and a null jsonData leaves the data key out.
            // secretErrorMsg is always "" here, whatever the model holds.
            try {
                String handleId = model.handleId;
                JSONObject params = new JSONObject();
                params.put("handleId", handleId)
                        .put("data", model.jsonData)
                        .put("secretErrorCode", model.secretErrorCode)
                        .put("secretErrorMsg", "");
                return params;
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }



        /**
         * Linear scan returning the first coin whose id equals the wallet type, or null when none
         * match; each coin's id must be non-null.
         */
        public static SupportCoinModel getSupportCoinModelByType(List<SupportCoinModel> supportCoinModels, String type) {
            for (SupportCoinModel model : supportCoinModels){
                if (model.getId().equals(type)){
                    return model;
                }
            }
            return null;
        }

        /**
         * Maps each wallet to {"fixed", "name", "balance"}; for a "BTC" wallet with no matching
         * coin the entry is {"fixed":"8","name":"BTC","balance":<wallet balance>}. Empty wallet
         * lists give {"wallets":[]}.
         */
        public static String userWlletsToJsonData(List<UserWalletModel> walletAccountModels,List<SupportCoinModel> supportCoinModels) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                for (UserWalletModel accountModel : walletAccountModels){
                    JSONObject jsonObject1 = new JSONObject();
                    SupportCoinModel supportCoinModel = getSupportCoinModelByType(supportCoinModels,accountModel.getType());
                    if (supportCoinModel != null){
                        jsonObject1.put("fixed",supportCoinModel.getAmount_precision());
                    }else{
                        // Without a matching coin, precision falls back to 8, stored as the string
                        // "8" rather than the coin's own precision value.
                        jsonObject1.put("fixed", String.valueOf(8));
                    }
                    jsonObject1.put("name",accountModel.getType());
                    jsonObject1.put("balance",accountModel.getWallet_balance());
                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("wallets",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }





        /**
         * Marks a model as successful: code 200 and an empty message; jsonData is left untouched.
         */
        public static void initSuccessSecretErrorCode(BaseJavascriptParamsModel baseJavascriptParamsModel){
            baseJavascriptParamsModel.secretErrorCode = 200;
            baseJavascriptParamsModel.secretErrorMsg = "";
        }

        /**
         * Marks a model as failed with the given code, clears the message and replaces jsonData
         * with "{}" so the page always gets an object.
         */
        public static void initErrorSecretErrorCode(BaseJavascriptParamsModel baseJavascriptParamsModel,int secretErrorCode){
            baseJavascriptParamsModel.secretErrorCode = secretErrorCode;
            baseJavascriptParamsModel.secretErrorMsg = "";
            baseJavascriptParamsModel.jsonData = new JSONObject().toString();
        }

        /**
         * Like initErrorSecretErrorCode but keeps jsonData, so an HTTP reply body still reaches
         * the page with the error code.
         */
        public static void initErrorSecretErrorCodeForJsHttpRequest(BaseJavascriptParamsModel baseJavascriptParamsModel,int secretErrorCode){
            baseJavascriptParamsModel.secretErrorCode = secretErrorCode;
            baseJavascriptParamsModel.secretErrorMsg = "";
        }

        /**
         * 创建js 通知
         */
        public static String createNormalWebkitNotification(BaseJavascriptParamsModel baseJavascriptParamsModel){
            // Produces the script URL that delivers a reply to the page's sc.webkitNotification;
            // e.g. handleId "h1", jsonData "{}", code 200 gives
            // javascript:sc.webkitNotification({"handleId":"h1","data":"{}","secretErrorCode":200,"secretErrorMsg":""}).
            return "javascript:sc.webkitNotification("+boxResponseData(baseJavascriptParamsModel).toString()+")";
        }


        /**
         * 创建js 通知
         */
        public static String createErrorWebkitNotification(BaseJavascriptParamsModel baseJavascriptParamsModel){
            // Builds the same string as createNormalWebkitNotification; the error code travels
            // inside the boxed model.
            return "javascript:sc.webkitNotification("+boxResponseData(baseJavascriptParamsModel).toString()+")";
        }
    }

}
