/*
 * Tests ToastHelper under Robolectric by calling its show methods with the application context and
 * reading the result back through ShadowToast. The first two tests look up the R.id.toastText
 * TextView in the toast's custom view and compare its text with the string resource the helper
 * should have used. The last test checks that a null context shows no toast.
 */
package com.zalnonex.house

import android.view.Gravity
import android.widget.TextView
import com.zalnonex.house.toast.ToastHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The room's top toasts: the message the room reports, shown across the top of the screen. */
@RunWith(RobolectricTestRunner::class)
class TopToastTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun raiseHandClosedShowsItsMessageAtTheTop() {
        ToastHelper.showRaiseHandClosedToast(app)
        val toast = ShadowToast.getLatestToast()
        val text = toast.view!!.findViewById<TextView>(R.id.toastText).text.toString()
        assertEquals(app.getString(R.string.house_raisehand_close), text)
        // Gravity flags combine bitwise, so masking with TOP lets a value such as TOP |
        // CENTER_HORIZONTAL pass as long as the top bits are set.
        assertTrue(toast.gravity and Gravity.TOP == Gravity.TOP)
    }

    @Test
    fun aMessageGivenAsTextIsShownAsGiven() {
        ToastHelper.showBecomeSpeakerToast(app, "Alice")
        val text = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastText).text.toString()
        // The expected text is formatted from the same resource with the same name, so the test
        // checks that the argument is substituted, not the exact wording.
        assertEquals(app.getString(R.string.house_become_speakes, "Alice"), text)
    }

    @Test
    fun withoutAContextNothingIsShown() {
        ToastHelper.showErrorToast(null, R.string.house_raisehand_close)
        // Robolectric clears recorded toasts between tests, so null here means this call posted
        // nothing.
        assertNull(ShadowToast.getLatestToast())
    }
}
