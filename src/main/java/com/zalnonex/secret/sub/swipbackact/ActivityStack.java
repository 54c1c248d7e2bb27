package com.zalnonex.secret.sub.swipbackact;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. It follows the activity lifecycle once
 * {@link #register(Application)} has run (the base screens call it on their creation).
 */
public final class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();
    private static Application registeredOn;
    private static int startedCount;

    private ActivityStack() {
    }

    /** Starts following the activities of the application; repeated calls are ignored. */
    public static synchronized void register(Application application) {
        if (application == null || registeredOn == application) return;
        registeredOn = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (ActivityStack.class) {
                    startedCount++;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (ActivityStack.class) {
                    if (startedCount > 0) startedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    static synchronized void add(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The newest activity that is not finishing, or null. */
    public static synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    /** How many of the app's activities are started (visible) now. */
    public static synchronized int getStartedCount() {
        return startedCount;
    }

    /** True while some activity of the app is open and not finishing. */
    public static boolean hasActivityActive() {
        return getTopActivity() != null;
    }

    /** Finishes every open activity of the named class. */
    public static synchronized void finishActivity(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    /** Finishes the activities above the newest one of the named class; none if it is not open. */
    public static synchronized void finishTo(String className) {
        int target = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                target = i;
                break;
            }
        }
        if (target < 0) return;
        for (Activity activity : new ArrayList<>(activities.subList(target + 1, activities.size()))) {
            activity.finish();
        }
    }
}
