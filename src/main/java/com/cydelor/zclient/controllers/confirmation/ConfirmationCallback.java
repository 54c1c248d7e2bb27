package com.cydelor.zclient.controllers.confirmation;

/** What the asker does with the user's answer to a confirmation. */
public abstract class ConfirmationCallback {
    public abstract void onConfirmed(boolean checkboxIsChecked);

    public abstract void onCancelled();

    public abstract void onOptionsChanged(boolean positive, boolean neutral, boolean negative);
}
