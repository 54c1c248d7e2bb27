// Stand-in for Huawei HMS push (com.huawei.hms.push): topic subscriptions, kept in the app's own
// SharedPreferences.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE);
    }

    public Task<Void> subscribe(String topic) {
        return change(topic, true);
    }

    public Task<Void> unsubscribe(String topic) {
        return change(topic, false);
    }

    public Set<String> getTopics() {
        return new HashSet<>(prefs().getStringSet("topics", new HashSet<String>()));
    }

    private Task<Void> change(String topic, boolean add) {
        if (TextUtils.isEmpty(topic) || !topic.matches("[\\u4e00-\\u9fa5\\w-_.~%]{1,900}")) {
            return new Task<>(null, new IllegalArgumentException("topic is invalid: " + topic));
        }
        Set<String> topics = getTopics();
        if (add) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        prefs().edit().putStringSet("topics", topics).apply();
        return new Task<>(null, null);
    }
}
