/*
 * Chooses a settings screen for this app from the device maker. Each request for the auto-start
 * page looks up the maker in a fixed table and starts that explicit activity. If it cannot be
 * started, it falls back to the app's details page, and then to the general settings page.
 */
package com.zalnonex.push.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings of this app: its details page, or the maker's auto-start page where the
 * device has one.
 */
public final class AppSettingsOpener {
    /**
     * Rows hold the lower-case maker, the settings package and the activity class; huawei and
     * honor point at the same screen.
     */
    private static final String[][] AUTO_START = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"meizu", "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
    };

    private AppSettingsOpener() {
    }

    private static String[] autoStartEntry() {
        // A missing maker becomes an empty string, which matches no row, so such devices get null
        // below.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // Makers are compared exactly after lower-casing, and the first matching row wins.
        for (String[] entry : AUTO_START) {
            if (entry[0].equals(maker)) {
                return entry;
            }
        }
        return null;
    }

    public static boolean hasAutoStartSettings() {
        return autoStartEntry() != null;
    }

    /** The maker's auto-start page; this app's details page where there is none. */
    public static void openAutoStartSettings(Context context) {
        String[] entry = autoStartEntry();
        if (entry != null) {
            Intent intent = new Intent();
            // The component is named explicitly, so a ROM without that activity throws
            // ActivityNotFoundException and one that does not export it throws SecurityException;
            // both cases reach the details page.
            intent.setComponent(new ComponentName(entry[1], entry[2]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException ignored) {
                // falls back to the details page
            }
        }
        // Reached when the maker has no row or its page could not be started.
        openSettings(context);
    }

    /** This app's details page in the system settings. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Used when no activity handles the details action; this second start is not guarded.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
