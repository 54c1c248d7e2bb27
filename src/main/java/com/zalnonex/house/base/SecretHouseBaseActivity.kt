package com.zalnonex.house.base

import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.R
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.secret.sub.swipbackact.listener.SwipeFinishListener
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import com.zalnonex.secret.sub.swipbackact.base.BaseActivity

/**
 * Base activity that turns on swipe-back in onCreate and registers a listener. When a swipe
 * finishes, the listener calls onSwipeFinish, but only if the activity is not already finishing
 * and shouldHandleSwipeFinish agrees. The activity owns a single loading dialog: showLoading
 * creates it, and dismissProgressDialog or onDestroy closes it. BaseBottomDialogFragment sends its
 * loading calls here when hosted by this activity. There is also a view cache keyed by view id.
 */
abstract class SecretHouseBaseActivity : BaseActivity() {

    override fun isFeatureEnabled(): Boolean {
        return false
    }

    fun enableSwipeBack(canSwipeBack: Boolean) {
        setCanSwipeBack(canSwipeBack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // swipeFinishListener is declared further down, but property initializers run during
        // construction, so it is already set here.
        swipeBackHelper.setSwipeFinishListener(swipeFinishListener)
        enableSwipeBack(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    protected open fun onSwipeFinish() {
        LogUtils.i(javaClass.simpleName, "swipeFinish swipeFinishListener isFinishing:$isFinishing")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading dialog that is still open so that it does not outlive the activity.
        dismissProgressDialog()
    }

    private var loadingDialog: MaterialDialog? = null

    override fun dismissProgressDialog() {
        loadingDialog?.let { dialog ->
            if (dialog.isShowing) dialog.dismiss()
        }
        loadingDialog = null
    }

    override fun showProgressDialog(cancelable: Boolean) {
        showLoading(null, cancelable)
    }

    fun showLoading(title: String? = null, isCancel: Boolean = true) {
        // While a dialog is showing, further calls are ignored and its message and cancelable flag
        // are not updated.
        if (loadingDialog?.isShowing == true) return
        // A null or empty title falls back to the default loading string.
        loadingDialog = HouseDialogs.getInstance().showLoadingDialog(
            this,
            this,
            message = if (title.isNullOrEmpty()) getString(R.string.loading) else title,
            cancelable = isCancel
        )
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        // Whatever findViewById returns is stored, and nothing in this class ever clears the
        // cache; a stored null triggers a new lookup.
        return viewCache!![id] as T? ?: (findViewById<T>(id)).also {
            viewCache!![id] = it
        }
    }

    private val swipeFinishListener = object : SwipeFinishListener {
        override fun onFinish() {
            // isFinishing keeps onSwipeFinish from running for an activity that is already
            // closing.
            if (!isFinishing && shouldHandleSwipeFinish()) {
                onSwipeFinish()
            }
        }
    }
}
