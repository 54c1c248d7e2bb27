/*
 * Shows a bottom sheet fully expanded at its content's height with the collapsed state skipped, so
 * dragging it down hides it at once. onStart finds the material sheet container, and if the
 * container is absent it changes nothing. It then sets the peek height and expanded state in a
 * runnable posted to the sheet.
 */
package com.zalnonex.common.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet that opens at the full height of its content instead of a collapsed peek, and
 * goes straight to hidden when dragged down.
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setSkipCollapsed(true);
        // Heights are read after the sheet's pending layout, since at onStart they may still be
        // zero. The peek becomes the larger of content and sheet height: 900 px of content in a
        // 1200 px sheet gives 1200.
        sheet.post(new Runnable() {
            @Override
            public void run() {
                View content = sheet.getChildCount() > 0 ? sheet.getChildAt(0) : sheet;
                behavior.setPeekHeight(Math.max(content.getHeight(), sheet.getHeight()));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }
}
