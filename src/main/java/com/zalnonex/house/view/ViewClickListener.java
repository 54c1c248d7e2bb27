/*
 * Click and long-click callbacks for a View, with a static nested Dispatcher that takes a listener
 * and the clicked view.
 */
package com.zalnonex.house.view;

import android.view.View;

public interface ViewClickListener {
    public static final class Dispatcher {
        public Dispatcher() {
        }

        public static void dispatchClick(ViewClickListener listener, View view) {
        }
    }
    public void onViewClick(View view);
    public void onViewLongClick(View view);
}
