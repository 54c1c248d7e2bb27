/*
 * Generic envelope for JavaScript bridge parameters: a handle id, a typed data payload, an error
 * code and message, and raw JSON text. The init methods set the success or error state. fromJson
 * and toJson go through type so that Gson sees the concrete payload class behind R.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class BaseJavascriptParamsModel<R extends Serializable> implements Serializable {

    public String handleId;
    @Expose(serialize = false, deserialize = false)
    public int secretErrorCode;
    @Expose(serialize = false, deserialize = false)
    public String secretErrorMsg;
    public R data;
    @Expose(serialize = false, deserialize = false)
    public String jsonData;

    public BaseJavascriptParamsModel() {
    }

    public BaseJavascriptParamsModel(int secretErrorCode, String secretErrorMsg) {
        this();
        this.secretErrorCode = secretErrorCode;
        this.secretErrorMsg = secretErrorMsg;
    }

    public BaseJavascriptParamsModel(int secretErrorCode, String handleId, String secretErrorMsg) {
        this(secretErrorCode, secretErrorMsg);
        this.handleId = handleId;
    }

    /**
     * Success is code 200 with an empty message.
     */
    public void initSuccessSecretErrorCode() {
        this.secretErrorCode = 200;
        this.secretErrorMsg = "";
    }

    /**
     * Also sets jsonData to an empty object {}, unlike the JS HTTP variant below, which leaves
     * jsonData unchanged.
     */
    public void initErrorSecretErrorCode(int secretErrorCode) {
        this.secretErrorCode = secretErrorCode;
        this.secretErrorMsg = "";
        this.jsonData = new JSONObject().toString();
    }

    public void initErrorSecretErrorCodeForJsHttpRequest(int secretErrorCode) {
        this.secretErrorCode = secretErrorCode;
        this.secretErrorMsg = "";
    }

    /**
     * e.g. passing AppletAuthorizeModel.class parses data as an AppletAuthorizeModel.
     */
    public static BaseJavascriptParamsModel fromJson(String jsonStr, Class returnDataRes) {
        return new Gson().fromJson(jsonStr, type(BaseJavascriptParamsModel.class, returnDataRes));
    }

    public String toJson(Class<R> returnDataRes) {
        return new Gson().toJson(this, type(BaseJavascriptParamsModel.class, returnDataRes));
    }

    /**
     * Builds BaseJavascriptParamsModel<X> at runtime, because erasure would otherwise leave Gson
     * with no concrete class for data. The owner type is null, as for a top-level class.
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
