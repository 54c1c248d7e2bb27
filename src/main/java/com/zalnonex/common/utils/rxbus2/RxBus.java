/*
 * Delivers posted events to the annotated methods of registered objects through one shared
 * instance. register finds an object's one-argument @Subscribe methods by reflection, once, and
 * stores them in a map guarded by the instance's lock. post copies that map, matches each method's
 * argument type against the event and calls it on the posting thread or queues it to the main
 * thread. Just before each call, deliver checks that the object is still registered, so a queued
 * delivery to an object that has since unregistered is dropped.
 */
package com.zalnonex.common.utils.rxbus2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: objects register, and each posted event goes to every registered
 * {@link Subscribe} method whose argument type accepts it, on the thread the annotation names.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Insertion order means subscribers receive an event in the order they registered; keys are
     * matched by the subscriber's equals and hashCode.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    /** Registers the object's @Subscribe methods; registering twice changes nothing. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Walking up the superclasses makes inherited @Subscribe methods count too;
        // getDeclaredMethods includes private ones, hence setAccessible.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Annotated methods with zero or several parameters are skipped without any error.
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (this) {
            // The entries are copied under the lock so that subscribers may register or unregister
            // while being called, and so that no subscriber method runs while the lock is held.
            targets = new ArrayList<>(subscribers.entrySet());
        }
        // The thread is checked once per post, which decides for every MAIN method whether it is
        // called now or queued.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Map.Entry<Object, List<Method>> entry : targets) {
            final Object subscriber = entry.getKey();
            for (final Method method : entry.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                // A MAIN method posted from a background thread runs later on the main looper,
                // after post has returned; POSTING methods, and MAIN ones posted on the main
                // thread, run before post returns.
                if (method.getAnnotation(Subscribe.class).thread() == ThreadMode.MAIN && !onMain) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(subscriber, method, event);
                        }
                    });
                } else {
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        synchronized (this) {
            // Registration is checked again at call time, because a queued delivery may run after
            // unregister.
            if (!subscribers.containsKey(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by a subscriber are rethrown unwrapped when they are unchecked;
            // for a direct call this escapes post and skips the remaining subscribers.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // Checked exceptions are wrapped, since deliver declares none.
            throw new IllegalStateException(cause);
        }
    }
}
