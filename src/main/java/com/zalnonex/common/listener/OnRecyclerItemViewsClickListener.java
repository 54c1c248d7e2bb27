/*
 * Click and long-click callbacks that each pass a view, a position and zero or more int ids as
 * varargs.
 */
package com.zalnonex.common.listener;

import android.view.View;

public interface OnRecyclerItemViewsClickListener {
    void onItemViewsClick(View v, int position, int... id);

    void onItemViewsLongClick(View v, int position, int... id);
}
