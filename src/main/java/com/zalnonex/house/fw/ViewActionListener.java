/*
 * Callback pair: a click on a given View, and a refresh request.
 */
package com.zalnonex.house.fw;

import android.view.View;

public interface ViewActionListener {

    void onViewClick(View view);

    void onRefresh();
}
