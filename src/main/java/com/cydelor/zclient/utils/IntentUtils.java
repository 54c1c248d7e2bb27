package com.cydelor.zclient.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Intents the app builds: picking images and files, file sharing, the app market. */
public final class IntentUtils {

    /** The hosts of the app's own "secret://" links. */
    public enum HostType {
        WALLET_HOST("wallet"),
        AUTH_LOGIN_HOST("authlogin"),
        /** A web page's sign-in code (code2d) handed to the app. */
        H5_AUTH_LOGIN_HOST("h5authlogin"),
        THIRD_LOGIN_HOST("thirdlogin");

        private final String value;

        HostType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private IntentUtils() {
    }

    /** Picks one image from the gallery. */
    public static Intent getPickImageIntent() {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    /** Picks any openable file. */
    public static Intent createFileChooserIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    /** A content URI that other apps may read for the app's own file. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page in the given market app; false when that cannot be done. */
    public static boolean openAppInMarket(Context context, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage))
                .setPackage(marketPackage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's market page in whatever app handles it. */
    public static void openMarketPage(Context context, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser or market on the device: nothing to open.
        }
    }
}
