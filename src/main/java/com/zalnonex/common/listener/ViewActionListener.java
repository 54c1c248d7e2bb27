/*
 * Primary and secondary view-action callbacks, each taking variable int parameters.
 */
package com.zalnonex.common.listener;

import android.view.View;

public interface ViewActionListener {
    void onPrimaryAction(View sender, int actionId, int... params);

    void onSecondaryAction(View sender, int actionId, int... params);
}
