/*
 * Base for JavaScript bridges: it parses JSON parameter strings from a web page into
 * BaseJavascriptParamsModel objects, builds reply models with a code, handle id and optional JSON
 * data, and hands replies to a JsBridgeCallback. Replies are posted to the given Handler, so the
 * callback runs on that handler's thread rather than on the caller's. A reply whose
 * secretErrorCode is 200 goes to onSuccess, and any other goes to onErrorCode. Subclasses share
 * the context, app id and current ConversationInfo held here.
 */
package com.zalnonex.common.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalnonex.common.model.AppletAuthorizeDTO;
import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.AppletStyleModel;
import com.zalnonex.common.model.JSJoingroupModel;
import com.zalnonex.common.model.OpenAppUrlModel;
import com.zalnonex.common.model.OpenUrlModel;
import com.zalnonex.common.model.ShakeTimeModel;
import com.zalnonex.common.model.ShareMessageModel;
import com.zalnonex.common.model.SupportSliderModel;
import com.zalnonex.common.model.ModifyBackButtonStatusModel;
import com.zalnonex.common.model.ToConversationModel;
import com.zalnonex.common.utils.JsonUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import java.io.Serializable;

import org.json.JSONObject;

public class JsBridgeBase {

    public static final String PARAMSMODEL_DATA  = "data";
    /**
     * The secretErrorCode value that routes a reply to onSuccess in notifyJavascriptParamsModel.
     */
    public static final int CODE_SUCCESS = 200;

    protected final Handler            handler;
    /**
     * Receiver of every reply; when it or handler is null, notifyJavascriptParamsModel delivers
     * nothing.
     */
    protected final JsBridgeCallback   secretJSBradgeCallBack;
    protected final Context mContext;
    protected final String appId;
    /**
     * Not final, unlike the other fields, so setConversationInfo can swap the conversation after
     * construction.
     */
    protected       ConversationInfo   conversationInfo;

    public JsBridgeBase(Context mContext, JsBridgeCallback secretJSBradgeCallBack, Handler handler, ConversationInfo conversationInfo, String appId) {
        this.mContext = mContext;
        this.secretJSBradgeCallBack = secretJSBradgeCallBack;
        this.handler = handler;
        this.conversationInfo = conversationInfo;
        this.appId = appId;
    }

    public ConversationInfo getConversationInfo() {
        return conversationInfo;
    }

    public void setConversationInfo(ConversationInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    /**
     * Returns null for a null or empty string without parsing; otherwise parsing is left to
     * JsonUtils, with data read as dataClass.
     */
    protected <R extends Serializable> BaseJavascriptParamsModel<R> parseJavascriptParamsModel(String params, Class<R> dataClass) {
        // Logs the raw params and the thread name before the empty check, so empty calls are
        // logged too.
        Logger2.info(getClass().getSimpleName(), "parseJavascriptParamsModel params:" + params + ", currentThread:" + Thread.currentThread().getName());
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        return JsonUtils.fromJson(params, BaseJavascriptParamsModel.type(BaseJavascriptParamsModel.class, dataClass));
    }

    /**
     * Builds a reply model. Codes 0 and 200 both count as success and run
     * initSuccessSecretErrorCode, while any other code, for example 404, goes through
     * initErrorSecretErrorCode. A non-null data object is stored as its JSON text.
     */
    protected BaseJavascriptParamsModel getJavascriptCallBackModel(int code, @NonNull String handleId, JSONObject data, String serverErrorMessage) {
        final BaseJavascriptParamsModel paramsModel = new BaseJavascriptParamsModel(code, handleId, serverErrorMessage);
        paramsModel.handleId = handleId;
        if (code != 0 && code != 200) {
            paramsModel.initErrorSecretErrorCode(code);
        } else {
            paramsModel.initSuccessSecretErrorCode();
        }
        if (data != null) {
            paramsModel.jsonData = data.toString();
        }
        return paramsModel;
    }

    /**
     * Sends the model with no extra data, so any jsonData already on the model is kept.
     */
    protected synchronized void notifyJavascriptParamsModel(@NonNull BaseJavascriptParamsModel javascriptParamsModel) {
        notifyJavascriptParamsModel(javascriptParamsModel, (String) null);
    }

    /**
     * Converts the JSON object to text and delegates; null stays null.
     */
    protected synchronized void notifyJavascriptParamsModel(@NonNull BaseJavascriptParamsModel javascriptParamsModel, JSONObject jsonData) {
        notifyJavascriptParamsModel(javascriptParamsModel, jsonData == null ? null : jsonData.toString());
    }

    /**
     * All overloads end here. jsonData replaces the model's data when the model has none or when
     * jsonData is non-empty. For example, a model carrying {"a":1} notified with null keeps
     * {"a":1}, while one notified with {"b":2} now carries {"b":2}.
     */
    protected synchronized void notifyJavascriptParamsModel(@NonNull BaseJavascriptParamsModel javascriptParamsModel, String jsonData) {
        Logger2.info(getClass().getSimpleName(), "parseJavascriptParamsModel javascriptParamsModel:" + javascriptParamsModel.toString() + ",jsonData:" + jsonData + ", currentThread:" + Thread.currentThread().getName());
        if (TextUtils.isEmpty(javascriptParamsModel.jsonData) || !TextUtils.isEmpty(jsonData)) {
            javascriptParamsModel.jsonData = jsonData;
        }
        // synchronized covers only the update above; the callback itself runs later, when the
        // handler processes the posted task.
        if (secretJSBradgeCallBack != null && handler != null) {
            handler.post(() -> {
                // Routing reads secretErrorCode, which getJavascriptCallBackModel initialises
                // through initSuccessSecretErrorCode or initErrorSecretErrorCode.
                if (javascriptParamsModel.secretErrorCode == CODE_SUCCESS) {
                    secretJSBradgeCallBack.onSuccess(javascriptParamsModel);
                } else {
                    secretJSBradgeCallBack.onErrorCode(javascriptParamsModel, javascriptParamsModel.secretErrorCode);
                }
            });
        }
    }



    /**
     * Host-side operations a bridge can reach: user messages, result, cancel and success variants
     * carrying a flag or a string, and typed requests such as opening a conversation, changing the
     * back button, sharing, shaking, opening URLs, joining a group and authorizing an applet. Only
     * onSuccess and onErrorCode are called in this class.
     */
    public interface JsBridgeCallback {

        void onMessage(String message);

        void onToast(String message);

        void onWarning(String message);

        void onPrompt(BaseJavascriptParamsModel paramsModel);

        void onSuccess(BaseJavascriptParamsModel paramsModel);

        void onErrorCode(BaseJavascriptParamsModel paramsModel, int secretErrorCode);

        void onFailure(String cause, Exception e);

        void onFinish();

        void onClose(BaseJavascriptParamsModel paramsModel);

        void onRefresh(BaseJavascriptParamsModel paramsModel);

        void onLocation(BaseJavascriptParamsModel paramsModel);

        void onScan(BaseJavascriptParamsModel paramsModel);

        void onCancel(BaseJavascriptParamsModel paramsModel);

        void onCancelWithFlag(BaseJavascriptParamsModel paramsModel,boolean flag);

        void onCancelWithData(BaseJavascriptParamsModel paramsModel,String data);

        void onSuccessWithFlag(BaseJavascriptParamsModel paramsModel,boolean flag);

        void onSuccessWithData(BaseJavascriptParamsModel paramsModel,String data);

        void onResult(BaseJavascriptParamsModel paramsModel);

        void onResultWithFlag(BaseJavascriptParamsModel paramsModel,boolean flag);

        void onResultWithData(BaseJavascriptParamsModel paramsModel,String data);

        void onReset(BaseJavascriptParamsModel paramsModel);

        void openConversation(BaseJavascriptParamsModel<ToConversationModel> paramsModel);

        void setSupportSlider(BaseJavascriptParamsModel<SupportSliderModel> paramsModel);

        void setBackButtonStatus(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> paramsModel);

        void setBackButtonVisible(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> paramsModel);

        void setBackButtonEnabled(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> paramsModel);

        void setAppletStyle(BaseJavascriptParamsModel<AppletStyleModel> paramsModel);

        void shareMessage(BaseJavascriptParamsModel<ShareMessageModel> paramsModel);//将消息推荐到其他聊天

        void shake(BaseJavascriptParamsModel<ShakeTimeModel> paramsModel);

        void openUrl(BaseJavascriptParamsModel<OpenUrlModel> paramsModel);

        void openAppUrl(BaseJavascriptParamsModel<OpenAppUrlModel> paramsModel);

        void joinGroup(BaseJavascriptParamsModel<JSJoingroupModel> paramsModel);

        /**
         * Takes the DTO directly instead of a params model.
         */
        void authorizeApplet(AppletAuthorizeDTO appletAuthorizeDTO);
    }

    public void destroy(){

    }
}
