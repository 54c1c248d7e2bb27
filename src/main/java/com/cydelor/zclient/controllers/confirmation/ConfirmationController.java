/*
 * Turns a ConfirmationRequest into an AlertDialog on the activity given at construction and routes
 * the user's choice to the request's callback. The positive button confirms, while the negative
 * button and cancelling the dialog (such as a back press) both count as a cancel. The dialog is
 * built and shown in one call, so requestConfirmation has to run on the UI thread.
 */
package com.cydelor.zclient.controllers.confirmation;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Puts confirmation requests to the user on one screen and hands the answer to the request's callback. */
public final class ConfirmationController {
    private final Activity activity;

    public ConfirmationController(Activity activity) {
        this.activity = activity;
    }

    /** Shows the request; the requester says which screen asks (the participants list is 1). */
    public void requestConfirmation(final ConfirmationRequest request, int requester) {
        // A theme of 0, which a request has when withTheme was never called, keeps the dialog's
        // default theme; any other value is passed on as the style resource.
        AlertDialog.Builder builder = request.theme == 0 ? new AlertDialog.Builder(activity) : new AlertDialog.Builder(activity, request.theme);
        builder.setTitle(request.header)
                .setMessage(request.message)
                .setPositiveButton(request.positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog shows no checkbox, so the confirmed callback always gets
                        // false.
                        request.callback.onConfirmed(false);
                    }
                })
                .setNegativeButton(request.negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.callback.onCancelled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.callback.onCancelled();
                    }
                })
                .show();
    }
}
