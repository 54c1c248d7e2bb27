package com.zalnonex.res;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Helpers of the shared resource module for screens: finding views and the confirm dialog.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Finds views by id in an activity, a dialog or a view tree, typed as the caller expects. */
    public static final class ViewFinder {
        private ViewFinder() {
        }

        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(Activity activity, int id) {
            return (T) activity.findViewById(id);
        }

        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View parent, int id) {
            return (T) parent.findViewById(id);
        }

        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(Dialog dialog, int id) {
            return (T) dialog.findViewById(id);
        }

        /**
         * A dialog with a title, a message and two buttons; each button runs its listener, which
         * dismisses the dialog itself. The shown dialog is returned.
         */
        public static AlertDialog showConfirmDialog(Context context, String title, String message, String positive,
                                                    String negative, DialogInterface.OnClickListener onPositive,
                                                    DialogInterface.OnClickListener onNegative) {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positive, onPositive)
                    .setNegativeButton(negative, onNegative)
                    .setCancelable(false)
                    .show();
        }
    }
}
