/*
 * Small app-wide helpers: copying text to the clipboard with an optional toast, formatting an
 * epoch-millisecond time as text, and triggering a short vibration. Each takes a nullable context
 * or value and quietly does nothing, or returns null, when it is absent.
 */
package com.zalnonex.house.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast

import androidx.annotation.StringRes

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object AppUtils {
    @JvmStatic
    fun copyToClipboard(
        context: Context?,
        text: CharSequence?,
        @StringRes id: Int,
        label: String,
    ) {
        // Returns without copying when the context is null or the service is not a
        // ClipboardManager.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        // An id of 0 or less skips the confirmation toast, so callers pass 0 to copy silently.
        if (id > 0) Toast.makeText(context, id, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun formatTime(time: Long?): String? {
        var formattedDate: String? = null
        // A null time returns null; otherwise the result is hour:minute followed by
        // year/month/day, in the default locale and time zone.
        time?.let{
            try {
                val formatter = SimpleDateFormat("HH:mm, yyyy/MM/dd")
                val date = Date(time)
                formattedDate = formatter.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return formattedDate
    }

    @JvmStatic
    fun vibrate(
        context: Context?,
        duration: Long = 50,
    ) {
        context?.let {
            val v = it.getSystemService(android.content.Context.VIBRATOR_SERVICE) as Vibrator

            // A requested duration of exactly 10 is replaced by 25 ms; any other value, including
            // the default 50, is used as given.
            if (duration == 10L) {
                // Vibrate for 25 milliseconds
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    v.vibrate(25)
                }
            } else {
                // Vibrate for the given duration
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    v.vibrate(duration)
                }
            }
        }
    }
}
