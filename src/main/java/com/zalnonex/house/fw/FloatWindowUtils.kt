package com.zalnonex.house.fw

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment

/** The overlay permission the float window and the room's system dialogs need. */
object FloatWindowUtils {

    /** Whether the app may draw over other apps (always before Android 6). A null context may not. */
    @JvmStatic
    fun canDrawOverlay(context: Context?): Boolean {
        if (context == null) return false
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    /**
     * Opens the system page that grants the permission, for the fragment's result with
     * requestCode. True when the permission was missing and the page was opened.
     */
    @JvmStatic
    fun requestFloatPermission(fragment: Fragment, requestCode: Int): Boolean {
        val context = fragment.context ?: return false
        if (canDrawOverlay(context)) return false
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        fragment.startActivityForResult(intent, requestCode)
        return true
    }
}
