/*
 * Static helpers binding a ListenerHolder, alone or to a view with a given id.
 */
package com.zalnonex.common.listener;

import android.view.View;

public abstract class ListenerUtils {
    public static void bindListener(ListenerHolder listenerHolder) {

    }

    public static void bindViewListener(ListenerHolder listenerHolder, View view, int viewId) {
    }

}
