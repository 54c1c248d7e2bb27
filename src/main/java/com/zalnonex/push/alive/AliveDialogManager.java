/*
 * Keeps at most one notification-settings dialog and one autostart-settings dialog, shown from
 * time to time based on counters stored through UserUtils. Each check call either advances its
 * counter or, when the counter is 1 modulo the period, shows its dialog instead. The button
 * handlers reset the counters and, for autostart, the period. dismissDialogs closes both and drops
 * their references.
 */
package com.zalnonex.push.alive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalnonex.push.utils.AppSettingsOpener;
import com.zalnonex.push.utils.PushUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

public final class AliveDialogManager {
    /**
     * Set by the constructor, which the static initializer runs once at class load.
     */
    public static AliveDialogManager instance = null;
    private AlertDialog notifyDialog = null;
    private AlertDialog autoStartDialog = null;

    private AliveDialogManager() {
        instance = this;
    }

    // Creates the shared instance
    static {
        new AliveDialogManager();
    }

    public AlertDialog getNotifyDialog() {
        return this.notifyDialog;
    }

    public void setNotifyDialog(AlertDialog alertDialog) {
        this.notifyDialog = alertDialog;
    }

    public AlertDialog getAutoStartDialog() {
        return this.autoStartDialog;
    }

    public void setAutoStartDialog(AlertDialog alertDialog) {
        this.autoStartDialog = alertDialog;
    }

    /**
     * Runs only while notifications are off. Trace: a stored 0 becomes 1, and the next call shows
     * the tip. After confirm the count is 2, so calls set it to 3, 4, 5, 6 and the one after shows
     * it again. If the dialog closes without either button, the count stays 1 and every later call
     * shows it again.
     */
    public void checkAndShowNotifyDialog(final Context context) {
        if (!AliveUtils.isNotificationEnabled(context)) {
            int count = UserUtils.getNotifyTipCount(context, 0);
            // The tip is shown when the counter is 1 modulo 5
            if (count % 5 == 1) {
                // A finishing Activity returns without showing the tip or moving the counter.
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                }
                // An already showing dialog is neither replaced nor counted, so no second copy
                // stacks up.
                if (getNotifyDialog() == null || !getNotifyDialog().isShowing()) {
                    setNotifyDialog(ViewFinder.showConfirmDialog(context, context.getString(R.string.personal_wallet_scan_tip_1), context.getString(R.string.pref_advanced_ws_foreground_notify), context.getString(R.string.pick_user_ok), context.getString(R.string.server_notification_reject_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AliveUtils.openNotificationSettings(context);
                            UserUtils.setNotifyTipCount(context, 2);
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Reset to 0 puts the tip two calls away: 0 to 1, then shown.
                            UserUtils.setNotifyTipCount(context, 0);
                            dialogInterface.dismiss();
                        }
                    }));
                    return;
                }
                return;
            }
            // The counter only moves on calls that do not reach the show value.
            UserUtils.setNotifyTipCount(context, count + 1);
        }
    }

    /**
     * The period starts at 20 and doubles on each confirm. Example: with interval 20, confirm sets
     * interval 40 and count 2, so the tip returns when the count reaches 41. Cancel restores 20
     * and count 0, so it shows again two calls later. The int count is widened to long for the
     * modulo.
     */
    public void checkAndShowAutoStartDialog(final Context context) {
        if (PushUtils.shouldShowAutoStartTip(context) && AppSettingsOpener.hasAutoStartSettings()) {
            final long interval = UserUtils.getAutoStartTipInterval(context, 20L);
            int count = UserUtils.getAutoStartTipCount(context, 0);
            Logger2.info("NotificationDialog", "openSettingSelfStart count:" + count + ",remainder:" + interval + ",context:" + context);
            // The tip is shown when the counter is 1 modulo the current interval
            if (count % interval == 1L) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                }
                if (getAutoStartDialog() == null || !getAutoStartDialog().isShowing()) {
                    setAutoStartDialog(ViewFinder.showConfirmDialog(context, context.getString(R.string.personal_wallet_scan_tip_1), context.getString(R.string.pref_advanced_ws_setting_autostart), context.getString(R.string.pick_user_ok), context.getString(R.string.server_notification_reject_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppSettingsOpener.openAutoStartSettings(context);
                            // The period is taken from the interval read when the dialog was
                            // built, not read again at click time.
                            UserUtils.setAutoStartTipInterval(context, interval * 2L);
                            UserUtils.setAutoStartTipCount(context, 2);
                            UserUtils.setAutoStartTipConfirmed(context, true);
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            UserUtils.setAutoStartTipInterval(context, 20L);
                            UserUtils.setAutoStartTipCount(context, 0);
                            UserUtils.setAutoStartTipConfirmed(context, false);
                            dialogInterface.dismiss();
                        }
                    }));
                    return;
                }
                return;
            }
            UserUtils.setAutoStartTipCount(context, count + 1);
        }
    }

    /**
     * Dismisses only dialogs still showing, but clears both references either way, so the next
     * check builds fresh dialogs.
     */
    public void dismissDialogs() {
        if (getAutoStartDialog() != null && getAutoStartDialog().isShowing()) {
            getAutoStartDialog().dismiss();
        }
        setAutoStartDialog(null);
        if (getNotifyDialog() != null && getNotifyDialog().isShowing()) {
            getNotifyDialog().dismiss();
        }
        setNotifyDialog(null);
    }

}
