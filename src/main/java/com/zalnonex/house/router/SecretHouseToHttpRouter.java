/*
 * An ARouter provider interface for GET, POST and PUT requests. Each call takes an api string, a
 * parameter map, a boolean flag, an AutoDispose ScopeProvider and a callback typed by the
 * Serializable result type T.
 */
package com.zalnonex.house.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback;
import com.uber.autodispose.ScopeProvider;

import java.io.Serializable;
import java.util.Map;

public interface SecretHouseToHttpRouter extends IProvider {
    <T extends Serializable> void requestGet(String api, Map<Object, Object> params, boolean showSheet, ScopeProvider ap, ResponseCallback<T> callback);

    <T extends Serializable> void requestPost(String api, Map<Object, Object> params, boolean isLive, ScopeProvider ap, ResponseCallback<T> callback);

    <T extends Serializable> void requestPut(String api, Map<Object, Object> params, boolean isLive, ScopeProvider ap, ResponseCallback<T> callback);
}
