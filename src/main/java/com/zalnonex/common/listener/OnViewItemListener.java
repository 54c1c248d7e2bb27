/*
 * Reports an action on a view's item with its position and typed value.
 */
package com.zalnonex.common.listener;

import android.view.View;

public interface OnViewItemListener<T> {
    void onViewItemEvent(View sender, int actionId, int position, T item);
}
