/*
 * Static helpers for an Android app: the signing certificate's SHA-1 fingerprint, manifest
 * meta-data, runtime permission checks and requests, a dialog that sends the user to system
 * settings, lenient number parsing, and an AMap zoom level chosen from the distance between two
 * points. requestAppPermissions picks one of two permission arrays by SDK level and hands it to
 * requestPermissions. That method filters the list through getDeniedPermissions and asks only for
 * what is left. allGranted reads the int grant results that come back from such a request.
 */
package com.zalnonex.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zalnonex.push.utils.AppSettingsOpener;
import com.cydelor.zclient.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    /**
     * Fixed permission sets for callers to pass to requestPermissions; the two non-final arrays
     * below are the ones requestAppPermissions chooses between.
     */
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] permissionsBelowApi30 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Same as the older list plus READ_PHONE_NUMBERS, used from API 30 upward.
     */
    public static String[] permissionsApi30 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS,
    };

    /**
     * 获取签名中的信息
     */
    public static String getSignatureSha1(Context context) {
        try {
            // GET_SIGNATURES yields the signing certificates, and only signatures[0] is hashed, so
            // an app with several signers gets the fingerprint of the first one alone.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255 before conversion, so byte
                // -1 gives "FF" rather than "FFFFFFFF"; single-digit values get a leading zero so
                // every byte is two upper-case characters.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon after the last byte, e.g. "AB:0C:" becomes "AB:0C"; a 20-byte SHA-1
            // gives 59 characters.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after a caught failure, so null means the fingerprint could not be read.
        return null;
    }

    /**
     * 获取AndroidManifest.xml中声明的metaData值
     */
    public static String getMetaDataString(Context context, final String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Bundle.getString returns null for a missing or non-string key, so "" comes back only
            // when the package lookup itself fails.
            return "";
        }
    }

    /**
     * 请求权限
     */
    public static boolean requestAppPermissions(@NonNull Activity activity, int requestCode) {
        String[] permissions;
        //先请求权限，兼容处理android6.0 以及 android 11权限获取问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = permissionsApi30;
        } else {
            permissions = permissionsBelowApi30;
        }
        // True only when nothing is left to request; false means either a request was issued or
        // the caller asked for a check only.
        return AppUtils.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 请求权限
     */
    public static boolean requestPermissions(@NonNull Activity activity, String[] permissions, int requestCode) {
        //先请求权限，兼容处理android6.0 以及 android 11权限获取问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so the check is skipped and
            // the method returns true.
            List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
            int denied = deniedPermissions.size();
            if (denied > 0) {
                // A negative requestCode makes this a pure check: denied permissions still give
                // false, but no system prompt is shown.
                if (requestCode >= 0) {
                    ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[denied]), requestCode);
                }
                return false;
            }
        }
        return true;
    }

    private static List<String> getDeniedPermissions(final Activity activity, final String... permissions) {
        List<String> pers = new ArrayList<>();
        // With targetSdkVersion below 23 the list stays empty, so requestPermissions treats
        // everything as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // A permission also counts as denied when the platform says a rationale should be
                // shown, so such entries are requested again even if checkSelfPermission reports
                // them granted.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    pers.add(permission);
                }
            }
        }
        return pers;
    }

    /**
     * 是否所有权限已允许
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty array yields true, since no entry can fail.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showPermissionDialog(final Context context) {
        // When ClickUtils.isFastClick() returns true the call does nothing and no dialog appears.
        if (ClickUtils.isFastClick()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.personal_wallet_open_permission);
        builder.setMessage(R.string.conversation_detail_check_permissions);
        // Cancel only dismisses; the positive button passes the context to
        // AppSettingsOpener.openSettings.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.backup_password_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSettingsOpener.openSettings(context);
            }
        });
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose a
        // button.
        builder.setCancelable(false);
        builder.show();
    }

    public static double parseDoubleOrZero(String value) {
        // Null and "" give 0, and so does unparsable text such as "1,5", so a 0 result cannot tell
        // "0" apart from bad input.
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                // Double.valueOf trims surrounding whitespace and accepts exponent forms, e.g.
                // "1e3" gives 1000.0.
                return Double.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static float zoomForDistance(LatLng start, LatLng end) {
        // -1 is a sentinel: when either point is null the distance stays negative and zoom 6 is
        // returned.
        float distance = -1f;
        if (start != null && end != null) {
            // Straight-line distance in metres between the two points.
            distance = AMapUtils.calculateLineDistance(start, end);
        }
        if (distance < 0) {
            return 6.0f;
        }
        // Bounds are tested in increasing order and the first one the distance falls under wins;
        // e.g. 1500 m passes every test up to 800 and returns 14, while 5 km returns 12. Each
        // wider band lowers the zoom by one.
        if (distance < 30) {
            return 20.0f;
        }
        if (distance < 60) {
            return 19.0f;
        }
        if (distance < 130) {
            return 18.0f;
        }
        if (distance < 280) {
            return 17.0f;
        }
        if (distance < 500) {
            return 16.0f;
        }
        if (distance < 800) {
            return 15.0f;
        }
        if (distance < 2000) {
            return 14.0f;
        }
        if (distance < 4000) {
            return 13.0f;
        }
        if (distance < 7000) {
            return 12.0f;
        }
        if (distance < 13000) {
            return 11.0f;
        }
        if (distance < 25000) {
            return 10.0f;
        }
        if (distance < 60000) {
            return 9.0f;
        }
        if (distance < 135000) {
            return 8.0f;
        }
        if (distance < 200000) {
            return 7.0f;
        }
        if (distance < 550000) {
            return 6.0f;
        }
        if (distance < 900000) {
            return 5.0f;
        }
        if (distance < 2000000) {
            return 4.0f;
        }
        // 2000 km or more gets the widest level, 3.
        return 3;
    }
}
