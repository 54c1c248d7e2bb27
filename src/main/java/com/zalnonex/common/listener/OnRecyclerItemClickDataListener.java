/*
 * Generic click callback that passes the view, its position, an int id and a data item of type T.
 */
package com.zalnonex.common.listener;

import android.view.View;

public interface OnRecyclerItemClickDataListener<T> {
    void onItemViewsClick(View v, int position, int id, T data);
}
