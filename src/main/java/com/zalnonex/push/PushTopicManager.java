/*
 * Serializes push topic subscribe and unsubscribe calls one at a time from two pending queues,
 * recording subscribed topics in topicMap. operating marks a run in progress:
 * startPushTopicSetting starts a run only when none is active. Each onPushTopicSet or
 * onPushTopicUnset call takes at most one queued topic. A run ends only when a call finds both
 * queues empty and clears operating.
 */
package com.zalnonex.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTopicManager {

    private static final String TAG = "a";

    /**
     * Topics subscribed through this class, with the same conversation id as both key and value.
     */
    private static final Map<String, String> topicMap = Collections.synchronizedMap(new HashMap<>());
    private static final List<String> pendingSubscribe = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> pendingUnsubscribe = Collections.synchronizedList(new ArrayList<>());
    private static Handler handler;
    private static boolean operating = false;
    private static boolean pendingRequested = false;

    /**
     * The handler is created once and cached, so the first caller's thread decides the looper that
     * every later delayed task runs on; a thread without a looper gets the main looper.
     */
    private static Handler getHandler() {
        if (handler != null) {
            return handler;
        }
        if (Looper.myLooper() != null) {/*已初始化looper*/
            handler = new Handler();
        } else {/*未初始化looper*/
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void setBgpPushTopic(Context context, String convId, String name) {
        Logger2.debug(TAG, "setBgpPushTopic==convId==" + convId + "==name==" + name);
    }

    public static void setUnBgpPushTopic(Context context, String convId, String name) {
        Logger2.debug(TAG, "setUnBgpPushTopic==convId==" + convId + "==name==" + name);
    }

    public static void startPushTopicSetting(Context context) {
        Logger2.debug(TAG, "startPushTopicSetting==isTagOperationing==" + operating);
        pendingRequested = true;
        // When a run is already active, nothing new starts, and the queued work is left to the
        // calls that continue that run.
        if (!operating) {
            onPushTopicSet(context, 0, "");
        }
    }

    public static void onPushTopicSet(Context context, long resultCode, String topic) {
        Logger2.debug(TAG, "setPushTopicSuc==isTagOperationing==" + operating + "==resultCode==" + resultCode + "==topic==" + topic);
        operating = true;
        // 延迟处理下一个待订阅或待取消订阅的Topic
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context appContext = context.getApplicationContext();
                String convId;
                if (pendingSubscribe != null && !pendingSubscribe.isEmpty()) {
                    convId = pendingSubscribe.remove(0);
                    PushRegisterSet.subscribeTopic(appContext, convId, null);
                    topicMap.put(convId, convId);
                } else if (pendingUnsubscribe != null && !pendingUnsubscribe.isEmpty()) {
                    convId = pendingUnsubscribe.remove(0);
                    PushRegisterSet.unsubscribeTopic(appContext, convId, null);
                    topicMap.remove(convId);
                } else {
                    //结束循环
                    operating = false;
                }
            }
        }, 500);
    }

    /**
     * Same one-step handling as onPushTopicSet, but it runs immediately with no delay and drains
     * unsubscriptions before subscriptions.
     */
    public static void onPushTopicUnset(Context context, long resultCode, String topic) {
        Logger2.debug(TAG, "setPushUnTopicSuc==isTagOperationing==" + operating + "==resultCode==" + resultCode + "==topic==" + topic);
        operating = true;
        Context appContext = context.getApplicationContext();
        String convId;
        if (pendingUnsubscribe != null && !pendingUnsubscribe.isEmpty()) {
            convId = pendingUnsubscribe.remove(0);
            PushRegisterSet.unsubscribeTopic(appContext, convId, null);
            topicMap.remove(convId);
        } else if (pendingSubscribe != null && !pendingSubscribe.isEmpty()) {
            convId = pendingSubscribe.remove(0);
            PushRegisterSet.subscribeTopic(appContext, convId, null);
            topicMap.put(convId, convId);
        } else {
            //结束循环
            operating = false;
        }
    }
}
