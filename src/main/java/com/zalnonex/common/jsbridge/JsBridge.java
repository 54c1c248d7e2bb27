/*
 * Turns each JavaScript call from a WebView page into a host callback, posting the work to a
 * Handler so the host runs it off the WebView's thread. Two paths exist: dispatch parses the JSON
 * params with a per-call data class and reports unreadable input through onFailure, while
 * dispatchRaw passes the text on untouched. Both drop the call silently when the callback or
 * handler is missing. The host later answers by setting the model's code with a ScriptBuilder fill
 * method and running the script it builds. The constructor hands context, callback, handler,
 * conversation and app id to JsBridgeBase and keeps the login model and the wallet and coin lists
 * here.
 */
package com.zalnonex.common.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.zalnonex.common.model.AppRelateTransQueryParams;
import com.zalnonex.common.model.AppletAuthorizeDTO;
import com.zalnonex.common.model.AppletAuthorizeModel;
import com.zalnonex.common.model.AppletStyleModel;
import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.JSJoingroupModel;
import com.zalnonex.common.model.ManagerAuthLoginModel;
import com.zalnonex.common.model.ModifyBackButtonStatusModel;
import com.zalnonex.common.model.OpenAppUrlModel;
import com.zalnonex.common.model.OpenUrlModel;
import com.zalnonex.common.model.ShakeTimeModel;
import com.zalnonex.common.model.ShareMessageModel;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.SupportSliderModel;
import com.zalnonex.common.model.ToConversationModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WebProgramTradeShareModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The bridge a mini-program page calls as window.webkit.*(paramsJson). Each call is parsed into a
 * BaseJavascriptParamsModel and handed to the host on the handler's thread; the host answers the
 * page through ScriptBuilder's script sc.webkitNotification({handleId, data, secretErrorCode}).
 */
public class JsBridge extends JsBridgeBase {

    /**
     * Same name as the window object the class comment gives pages; keep the two in step.
     */
    public static final String JS_ELEMENT = "webkit";

    /**
     * Stored as the lists passed in, not copied, so later changes made by the caller show here
     * too.
     */
    private final List<UserWalletModel> userWalletModels;
    private final List<SupportCoinModel> supportCoinModels;
    /**
     * The only field a setter can replace after construction; getManagerAuthLoginModel returns
     * whatever was set last.
     */
    private ManagerAuthLoginModel managerAuthLoginModel;

    public JsBridge(Context context, JsBridgeCallback callback, Handler handler, ConversationInfo conversationInfo,
                    ManagerAuthLoginModel managerAuthLoginModel, String appId,
                    List<UserWalletModel> userWalletModels, List<SupportCoinModel> supportCoinModels) {
        super(context, callback, handler, conversationInfo, appId);
        this.managerAuthLoginModel = managerAuthLoginModel;
        this.userWalletModels = userWalletModels;
        this.supportCoinModels = supportCoinModels;
    }

    public ManagerAuthLoginModel getManagerAuthLoginModel() {
        return managerAuthLoginModel;
    }

    public void setManagerAuthLoginModel(ManagerAuthLoginModel managerAuthLoginModel) {
        this.managerAuthLoginModel = managerAuthLoginModel;
    }

    /**
     * One-method callback both dispatch paths take, typed by what the call hands over: a parsed
     * model or the raw text.
     */
    private interface Delivery<T> {
        void deliver(T value);
    }

    /** Parses the params with data as dataClass and delivers them; unreadable params fail the call. */
    private void dispatch(String params, Class<?> dataClass, Delivery<BaseJavascriptParamsModel> delivery) {
        // With no callback or no handler the call is dropped silently and this bridge sends the
        // page no answer.
        if (secretJSBradgeCallBack == null || handler == null) {
            return;
        }
        // JavascriptInterface methods run on a WebView thread, not the main one; posting moves
        // parsing and the host callback onto the handler's thread, in call order.
        handler.post(() -> {
            BaseJavascriptParamsModel model;
            try {
                model = BaseJavascriptParamsModel.fromJson(params, dataClass);
            } catch (Exception e) {
                // Malformed JSON, or data fromJson rejects, ends here: the host gets the raw
                // params and the exception, and delivery is skipped.
                secretJSBradgeCallBack.onFailure(params, e);
                return;
            }
            // A null result from fromJson is reported as a failure too, so delivery never sees a
            // null model.
            if (model == null) {
                secretJSBradgeCallBack.onFailure(params, new IllegalArgumentException("no params"));
                return;
            }
            // Resets the answer data to an empty JSON object's text before delivery, so an answer
            // built without setting jsonData still carries an empty object.
            model.jsonData = new JSONObject().toString();
            delivery.deliver(model);
        });
    }

    /**
     * Skips parsing: the host gets the page's text as is, and with nothing parsed there is no
     * failure path.
     */
    private void dispatchRaw(String params, Delivery<String> delivery) {
        if (secretJSBradgeCallBack != null && handler != null) {
            handler.post(() -> delivery.deliver(params));
        }
    }

    @JavascriptInterface
    public void back(String params) {
        // The params text is ignored; any call just asks the host to finish.
        dispatchRaw(params, p -> secretJSBradgeCallBack.onFinish());
    }

    @JavascriptInterface
    public void toConversation(String params) {
        dispatch(params, ToConversationModel.class, m -> secretJSBradgeCallBack.openConversation(m));
    }

    @JavascriptInterface
    public void toShare(String params) {
        dispatch(params, WebProgramTradeShareModel.class, m -> secretJSBradgeCallBack.onClose(m));
    }

    @JavascriptInterface
    public void share(String params) {
        // Parsed with Object.class rather than a specific model; isAllowChat and openQRCode do the
        // same.
        dispatch(params, Object.class, m -> secretJSBradgeCallBack.onReset(m));
    }

    @JavascriptInterface
    public void shareMessage(String params) {
        dispatch(params, ShareMessageModel.class, m -> secretJSBradgeCallBack.shareMessage(m));
    }

    @JavascriptInterface
    public void shake(String params) {
        dispatch(params, ShakeTimeModel.class, m -> secretJSBradgeCallBack.shake(m));
    }

    @JavascriptInterface
    public void joinGroup(String params) {
        dispatch(params, JSJoingroupModel.class, m -> secretJSBradgeCallBack.joinGroup(m));
    }

    @JavascriptInterface
    public void modifyNavbarStyle(String params) {
        dispatch(params, AppletStyleModel.class, m -> secretJSBradgeCallBack.setAppletStyle(m));
    }

    @JavascriptInterface
    public void openUrl(String params) {
        dispatch(params, OpenUrlModel.class, m -> secretJSBradgeCallBack.openUrl(m));
    }

    @JavascriptInterface
    public void openApp(String params) {
        dispatch(params, OpenAppUrlModel.class, m -> secretJSBradgeCallBack.openAppUrl(m));
    }

    @JavascriptInterface
    public void supportSlider(String params) {
        dispatch(params, SupportSliderModel.class, m -> secretJSBradgeCallBack.setSupportSlider(m));
    }

    @JavascriptInterface
    public void modifyBackButtonStatus(String params) {
        dispatch(params, ModifyBackButtonStatusModel.class, m -> secretJSBradgeCallBack.setBackButtonStatus(m));
    }

    @JavascriptInterface
    public void isAllowChat(String params) {
        dispatch(params, Object.class, m -> secretJSBradgeCallBack.setBackButtonVisible(m));
    }

    @JavascriptInterface
    public void openQRCode(String params) {
        dispatch(params, Object.class, m -> secretJSBradgeCallBack.setBackButtonEnabled(m));
    }

    @JavascriptInterface
    public void auth(String params) {
        dispatch(params, AppletAuthorizeModel.class, m -> {
            // Bundles the parsed model, the raw params and the openId for the host's authorization
            // step.
            AppletAuthorizeDTO dto = new AppletAuthorizeDTO();
            dto.baseJavascriptParamsModel = m;
            dto.originalStr = params;
            // m.data was parsed with AppletAuthorizeModel.class; a call without data or without
            // openId leaves dto.openId as the DTO set it.
            AppletAuthorizeModel data = (AppletAuthorizeModel) m.data;
            if (data != null && data.openId != null) {
                dto.openId = data.openId;
            }
            secretJSBradgeCallBack.authorizeApplet(dto);
        });
    }

    /** A payment of the user to the applet: checked, then confirmed with the passcode. */
    @JavascriptInterface
    public void payment(String params) {
        // Each of the three trade calls passes both the parsed model and the raw params text to
        // its own callback.
        dispatch(params, AppRelateTransQueryParams.class, m -> secretJSBradgeCallBack.onSuccessWithData(m, params));
    }

    @JavascriptInterface
    public void collectingBill(String params) {
        dispatch(params, AppRelateTransQueryParams.class, m -> secretJSBradgeCallBack.onResultWithData(m, params));
    }

    @JavascriptInterface
    public void refound(String params) {
        dispatch(params, AppRelateTransQueryParams.class, m -> secretJSBradgeCallBack.onCancelWithData(m, params));
    }

    @JavascriptInterface
    public void location(String params) {
        // location, checkAuthority and openAuthority hand the raw text on, so the host itself must
        // read their params.
        dispatchRaw(params, p -> secretJSBradgeCallBack.onMessage(p));
    }

    @JavascriptInterface
    public void checkAuthority(String params) {
        dispatchRaw(params, p -> secretJSBradgeCallBack.onWarning(p));
    }

    @JavascriptInterface
    public void openAuthority(String params) {
        dispatchRaw(params, p -> secretJSBradgeCallBack.onToast(p));
    }

    /** Builds the answers to the page. */
    public static final class ScriptBuilder {

        /**
         * Static-only helper; the private constructor stops instances.
         */
        private ScriptBuilder() {
        }

        /**
         * Call one fill method on the model before building the script; only the code it sets
         * tells success from error.
         */
        public static void fillSuccess(BaseJavascriptParamsModel model) {
            model.initSuccessSecretErrorCode();
        }

        public static void fillError(BaseJavascriptParamsModel model, int code) {
            model.initErrorSecretErrorCode(code);
        }

        /** Keeps the data the model carries (e.g. the response of a page's own request). */
        public static void fillSecretError(BaseJavascriptParamsModel model, int code) {
            model.initErrorSecretErrorCodeForJsHttpRequest(code);
        }

        public static String buildSuccessScript(BaseJavascriptParamsModel model) {
            // buildSuccessScript and buildErrorScript yield the same text; the outcome the page
            // sees comes from the model's secretErrorCode, set earlier by a fill method.
            return "javascript:sc.webkitNotification(" + boxResponseData(model) + ")";
        }

        public static String buildErrorScript(BaseJavascriptParamsModel model) {
            return "javascript:sc.webkitNotification(" + boxResponseData(model) + ")";
        }

        /**
         * Result shape: handleId, data, secretErrorCode and an empty secretErrorMsg; data is put
         * as a string, so the page receives JSON text rather than a nested object, and org.json
         * drops a key whose value is null.
         */
        private static JSONObject boxResponseData(BaseJavascriptParamsModel model) {
            try {
                return new JSONObject()
                        .put("handleId", model.handleId)
                        .put("data", model.jsonData)
                        .put("secretErrorCode", model.secretErrorCode)
                        .put("secretErrorMsg", "");
            } catch (JSONException e) {
                // If a put throws, the script carries an empty object with no handleId.
                return new JSONObject();
            }
        }
    }
}
