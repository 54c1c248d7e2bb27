/*
 * Single-method callback that receives the View that was clicked.
 */
package com.zalnonex.house.dialog;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View view);
}
