package com.cydelor.zclient;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydelor.api.ApiEvents;
import com.cydelor.service.AccountManager;
import com.cydelor.service.ZMessagingGlobals;
import com.zalnonex.common.model.db.OrmliteDbHelper;
import com.zalnonex.house.router.HouseRouteGroups;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import scala.Option;

/** The app's Application: the one process-wide instance that the code uses as its Context. */
public class ZApplication extends Application {
    private static ZApplication instance;
    private OrmliteDbHelper dbHelper;
    /** The screens' listeners for the backend's pushed events, by the key each registers under. */
    private static final Map<String, ApiEvents.EventListener> eventListeners = new LinkedHashMap<>();

    public static ZApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The signed-in account that is active, or null when no one is signed in. */
    public static AccountManager getCurrentAccount() {
        Option<AccountManager> manager = ZMessagingGlobals.INSTANCE.accountsService().activeAccountManager().currentValue("ZApplication").get();
        return manager.isEmpty() ? null : manager.get();
    }

    /**
     * The calling service and the call in progress. This build holds no calling engine (audio and
     * video calls are a native media engine), so there is neither: both are null.
     */
    public static Object getCallingService() {
        return null;
    }

    public static Object getActiveCall() {
        return null;
    }

    public static void addEventListener(String key, ApiEvents.EventListener listener) {
        synchronized (eventListeners) {
            eventListeners.put(key, listener);
        }
    }

    public static void removeEventListener(String key) {
        synchronized (eventListeners) {
            eventListeners.remove(key);
        }
    }

    /** Hands a pushed event to the registered listeners on the main thread. */
    public static void dispatchEvent(final String type, final JSONObject json) {
        final ArrayList<ApiEvents.EventListener> listeners;
        synchronized (eventListeners) {
            listeners = new ArrayList<>(eventListeners.values());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ApiEvents.EventListener listener : listeners) {
                    if (listener.accepts(type)) {
                        listener.onEvent(type, json);
                    }
                }
            }
        });
    }

    /** The local database conversationPlus.db (red envelopes, transfers, exchanges, consensus, auto-replies). */
    public synchronized OrmliteDbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new OrmliteDbHelper(this);
        }
        return dbHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the voice room reaches the app through ARouter providers (/app/HouseToHttp, /secretapp/HouseToMain)
        ARouter.init(this);
        HouseRouteGroups.register();
        PushToMainImpl.register();
        com.zalnonex.push.PushRegisterSet.initPush(this);
        // the video sheet's played-video history (MomentCacheDb) lives in its own database
        com.zalnonex.common.utils.MomentCacheDb.init(this);
    }
}
