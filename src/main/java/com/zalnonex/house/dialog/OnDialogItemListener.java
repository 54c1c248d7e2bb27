package com.zalnonex.house.dialog;

import android.view.View;

public interface OnDialogItemListener {
    void onViewClick(View view);

    /**
     * position is the chosen item's index; dialog is the sheet that showed it.
     */
    void onItemSelected(View view, com.afollestad.materialdialogs.bottomsheets.GridItem dialog, int position);
}
