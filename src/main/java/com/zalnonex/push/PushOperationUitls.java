/*
 * Works through queued push topic subscriptions and unsubscriptions one at a time via
 * PushRegisterSet, and keeps topicMap as the record of subscribed topics. setPushTopicSuc handles
 * one pending item after a 500 ms delay on a shared Handler and gives topicList priority.
 * setPushUnTopicSuc handles one item immediately and gives unTopicList priority. isTagOperationing
 * is set while items are processed and cleared once both lists are empty. startPushTopicSetting
 * starts processing only when that flag is clear.
 */
package com.zalnonex.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushOperationUitls {
    private static final String TAG = "PushOperationUitls";

    private static final Map<String,String> topicMap = Collections.synchronizedMap(new HashMap<>());
    private static final List<String> topicList = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> unTopicList = Collections.synchronizedList(new ArrayList<>());
    private static boolean isTagOperationing = false;
    private static boolean isPushTopicSetting = false;

    private static Handler mHandler;
    /**
     * The handler is created once, on the looper of the first calling thread or on the main looper
     * if that thread has none. Later calls from any thread reuse it.
     */
    private static Handler getOperationHandler(){
        if(mHandler != null){
            return mHandler;
        }
        if(Looper.myLooper() != null){
            mHandler = new Handler();
        }else{
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * This only logs and does not touch the topic lists.
     */
    public static void setBgpPushTopic(final Context context, String convId, String name) {
        LogUtils.i(TAG,"setBgpPushTopic==convId=="+convId+"==name=="+name);
    }
    public static void setUnBgpPushTopic(final Context context, String convId, String name) {
        LogUtils.i(TAG,"setUnBgpPushTopic==convId=="+convId+"==name=="+name);
    }

    public static void startPushTopicSetting(final Context context){
        LogUtils.i(TAG,"startPushTopicSetting==isTagOperationing=="+isTagOperationing);
        isPushTopicSetting = true;
        if(!isTagOperationing){
            // The result of 0 and the empty topic are only used in the log line.
            setPushTopicSuc(context,0,"");
        }
    }

    public static void setPushTopicSuc(final Context context, final long result, final String topic) {
        LogUtils.i(TAG,"setPushTopicSuc==isTagOperationing=="+isTagOperationing+"==resultCode=="+result+"==topic=="+topic);
        // The flag is set before the delay, so a startPushTopicSetting call during the 500 ms wait
        // does not start a second run.
        isTagOperationing = true;
        getOperationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context mContext = context.getApplicationContext();
                if (topicList != null && !topicList.isEmpty()) {
                    // The head of the list is removed, so topics are handled in insertion order.
                    // Each run handles one item, and the rest wait for another call to this method
                    // or to setPushUnTopicSuc.
                    String addTopic = topicList.remove(0);
                    PushRegisterSet.subscribeTopic(mContext,addTopic,null);
                    topicMap.put(addTopic, addTopic);
                }else if(unTopicList != null && !unTopicList.isEmpty()){
                    String deleteTopic = unTopicList.remove(0);
                    PushRegisterSet.unsubscribeTopic(mContext,deleteTopic,null);
                    topicMap.remove(deleteTopic);
                }else{
                    // Both lists are empty, so processing ends and the next startPushTopicSetting
                    // call may start a new run.
                    isTagOperationing = false;
                }
            }
        },500L);
    }

    /**
     * This runs at once on the caller's thread with no handler delay, and it drains removals
     * before additions.
     */
    public static void setPushUnTopicSuc(Context context, long result, String topic) {
        LogUtils.i(TAG,"setPushUnTopicSuc==isTagOperationing=="+isTagOperationing+"==resultCode=="+result+"==topic=="+topic);
        isTagOperationing = true;
        final Context mContext = context.getApplicationContext();
        if(unTopicList != null && !unTopicList.isEmpty()){
            String deleteTopic = unTopicList.remove(0);
            PushRegisterSet.unsubscribeTopic(mContext,deleteTopic,null);
            topicMap.remove(deleteTopic);
        }else if (topicList != null && !topicList.isEmpty()) {
            String addTopic = topicList.remove(0);
            PushRegisterSet.subscribeTopic(mContext,addTopic,null);
            topicMap.put(addTopic, addTopic);
        }else{
            // Nothing is pending, so the flag is cleared just as in the delayed path.
            isTagOperationing = false;
        }
    }
}
