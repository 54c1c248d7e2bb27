package com.zalnonex.house.dialog;

import android.view.View;

public interface OnDialogItemListener {
    void onViewClick(View view);

    /**
     * position is the chosen item's index; gridItem is the chosen item.
     */
    void onItemSelected(View view, com.afollestad.materialdialogs.bottomsheets.GridItem gridItem, int position);
}
