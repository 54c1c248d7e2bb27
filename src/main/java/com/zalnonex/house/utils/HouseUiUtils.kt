/*
 * Groups stateless helpers for the house screens: null-safe checks on user ids and log method
 * names, random strings, showing and hiding the soft keyboard, a press-scale animation, and
 * turning common error codes into toasts. The Boolean from showErrorToast lets callers in
 * HouseLoginHelper and HouseLoginCallback show their own message only for codes it does not
 * handle.
 */
package com.zalnonex.house.utils

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.toast.ToastHelper
import java.util.Random

/**
 * 房间UI通用工具类
 */
object HouseUiUtils {
    
    /**
     * 检查用户ID是否为空
     */
    @JvmStatic
    fun isUserIdEmpty(info: UserInfo?): Boolean {
        // True for a null info as well as for a null or empty mId.
        return info?.mId.isNullOrEmpty()
    }
    
    /**
     * 频繁到达的房间通知（听众进出、举手人数）不逐条记日志
     */
    @JvmStatic
    fun isIgnoreLogMethod(method: String?): Boolean {
        // Exact, case-sensitive match against three names; null gives false.
        return method == "addAudience" || method == "peerLeave" || method == "upHandUpdate"
    }

    /**
     * 生成随机字符串
     */
    @JvmStatic
    fun randomString(size: Int): String {
        //使用系统默认的种子对象Random(), 当使用相同种子的构造函数, 得到的对象是一模一样的
        val ran = Random()
        val dit = "0123456789qwertyuiopasdfghjklzxcvbnm"
        // Each of the size characters is drawn on its own from the 36 digits and lower-case
        // letters, so size 3 could give "a7k". Size 0 gives an empty string, and a negative size
        // makes the StringBuilder constructor throw.
        val sb = StringBuilder(size)
        for (i in 0 until size) {
            sb.append(dit[ran.nextInt(dit.length)])
        }
        return sb.toString()
    }
    
    /**
     * 显示键盘
     */
    @JvmStatic
    fun showKeyboard(view: View?) {
        val context = view?.context
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.let {
            // Focus is requested first because the input method is shown for the focused view. If
            // the service lookup fails, nothing is done.
            view?.requestFocus()
            it.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        }
    }
    
    /**
     * 隐藏键盘
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?, view: EditText?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }
    
    @JvmStatic
    fun hideKeyboardFromActivity(activity: Activity?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            // The token comes from whichever view currently holds focus in the activity.
            val v = activity?.currentFocus
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
        }
    }
    /**
     * 缩放视图动画 按钮点击效果
     */
    @JvmStatic
    fun scaleView(
        view: View?,
        scale: Float = 1.1f
    ) {
        if (view != null) {
            // view.animate() returns the same animator each time, so this listener also hears the
            // end of the scale-back run. The flag makes the first end start the return to 1 and
            // the second end only cancel, giving, for example, 1.0 to 1.1 to 1.0 over 300 ms.
            var scaleBack = true
            view.animate().scaleX(scale).scaleY(scale).setDuration(150)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        if (scaleBack) {
                            view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                            scaleBack = false
                        } else {
                            animation?.cancel()
                        }
                    }
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                .start()
        }
    }

    /**
     * 错误的toast
     */
    @JvmStatic
    fun showErrorToast(context: Context?, code: Int): Boolean {
        // Returns true only when it showed a toast for 500, 400 or 401; any other code returns
        // false and shows nothing.
        when (code) {
            500 -> {
                ToastHelper.showTextToast(context, R.string.personal_wallet_response_error_code_500)
                return true
            }
            400 -> {
                ToastHelper.showTextToast(context, R.string.third_login_credential_invalid_header)
                return true
            }
            401 -> {
                ToastHelper.showTextToast(context, R.string.pref__account_action__dialog__change_username__error_unknown)
                return true
            }
            else -> {
                return false
            }
        }
    }

    // 恒为有效
    @JvmStatic
    fun String?.isValid(): Boolean = true
}
