/*
 * Drives the login-related actions of a house fragment: the audio permission request, the
 * ongoing-call check, sending invitations, creating a temporary house and multi-account room
 * login. All of them share the constructor's activity, the fragment whose loading dialog marks a
 * running request, the lifecycle owner used by dialogs, and the navigator that moves between
 * screens. Each network call opens the loading dialog first and each of its callbacks closes it.
 * Temporary-house replies are handled by HouseLoginCallback, which reads the fragment, activity,
 * owner and navigator back through this helper.
 */
package com.zalnonex.house.utils

import android.Manifest
import android.app.Activity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.base.SecretHouseLazyFragment
import com.zalnonex.house.beans.HouseAndTokenBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.ui.SecretHouseMainFragment
import com.zalnonex.house.ui.SecretHouseTemporarilyFragment
import com.zalnonex.secret.sub.swipbackact.callback.OngoingCallback
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.uber.autodispose.ScopeProvider
import java.io.Serializable
import java.net.HttpURLConnection

/**
 * 登录辅助类
 */
class HouseLoginHelper(
    val activity: Activity?,
    val fragment: SecretHouseLazyFragment<*>,
    val owner: LifecycleOwner,
    val fragmentCallBack: HouseFragmentNavigator
) {
    
    /**
     * 请求录音和存储权限
     */
    fun requestAudioPermissions() {
        // With a null activity nothing is checked or requested.
        activity?.let { nonNullActivity ->
            val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            var result = true
            for (perm in permissions) {
                // 0 is PackageManager.PERMISSION_GRANTED, and a single missing permission is
                // enough to stop checking.
                if (ContextCompat.checkSelfPermission(nonNullActivity, perm) != 0) {
                    result = false
                    break
                }
            }
            if (!result) {
                // Both permissions are requested together even if only one is missing. The answer
                // comes back to the activity's onRequestPermissionsResult under request code 0xB.
                ActivityCompat.requestPermissions(nonNullActivity, permissions, 0xB)
            }
        }
    }
    
    /**
     * 检查是否正在通话中
     */
    fun lazyInitData(initHouse: Boolean) {
        // initHouse is only written to the log. The router reports whether a call is ongoing, and
        // the dialog appears only when it is.
        SecretHouseManager.getOrCreateInstance().getRouter().handleSwipeBack(object : OngoingCallback {
            override fun onOngoingChanged(isOngoing: Boolean) {
                Logger2.log(SecretHouseMainFragment.TAG, "lazyInitData isCallingOngoing isLazy:$initHouse, isOngoing:$isOngoing")
                // 通话中提示
                if (isOngoing) {
                    // runOnUiThread puts the dialog on the main thread wherever the callback is
                    // invoked. With a null activity no dialog appears.
                    activity?.runOnUiThread {
                        HouseDialogs.getInstance()
                            .showCallingOngoingDialog(activity, owner, fragmentCallBack)
                    }
                }
            }
        })
    }
    
    /**
     * 添加邀请
     */
    fun loginWithCredentials(provider: ScopeProvider, textAccount: String?, list: List<String>?) {
        // The loading dialog opened here is closed by whichever callback answers, or right below
        // when addInvitation returns false.
        fragment.showLoadingDialog()
        val flag = HouseApiService.instance.addInvitation(
            provider, textAccount, list, object : ResponseCallback<String> {
                override fun onSuccess(serializable: String?, msg: String?) {
                    onSuccessString(serializable, msg)
                }

                override fun onError(code: Int, msg: String?) {
                    // showErrorToast handles 500, 400 and 401 itself; any other code shows the
                    // server message.
                    if (!HouseUiUtils.showErrorToast(activity, code)) {
                        ToastHelper.showTextToast(fragment.context, sequence = msg, duration = Toast.LENGTH_SHORT)
                    }
                    fragment.hideLoadingDialog()
                }

                private fun onSuccessString(str: String?, msg: String?) {
                    ToastHelper.showShareSentToast(activity)
                    fragment.hideLoadingDialog()
                }

                override fun onListSuccess(list: List<String>?, msg: String?) {
                    fragment.hideLoadingDialog()
                }
            }
        )
        // A false return hides the dialog at once, while a true one leaves the closing to the
        // callback.
        if (!flag) {
            fragment.hideLoadingDialog()
        }
    }
    
    /**
     * 临时房间登录
     */
    fun loginAndSaveHouse(provider: ScopeProvider, list: List<String>?, bundle: HouseBundleBean?) {
        // Nothing happens, not even the loading dialog, unless the current fragment is the
        // temporary-house screen. Its name text is sent to the server and is also kept by
        // HouseLoginCallback as the house title.
        val currentFragment = fragmentCallBack.getCurrentFragment()
        if (currentFragment is SecretHouseTemporarilyFragment) {
            val nameText = currentFragment.getNameText()
            fragment.showLoadingDialog()
            HouseApiService.instance.createTemporaryHouse(
                provider, nameText, list, HouseLoginCallback(
                    nameText, this, provider, list, bundle
                )
            )
        }
    }
    
    /**
     * 多账户登录房间
     */
    fun loginHouseAccount(provider: ScopeProvider, accountId: String?, multiAccount: Boolean, bundle: HouseBundleBean?) {
        // With multiAccount false no request is made, and the navigator pops back to the
        // multiAccountLogin tag.
        if (multiAccount) {
            fragment.showLoadingDialog()
            HouseApiService.instance.loginHouseRoom(provider, accountId, object : ResponseCallback<HouseAndTokenBean> {
                override fun onSuccess(serializable: HouseAndTokenBean?, msg: String?) {
                    saveHouseInfo(serializable, msg)
                }

                override fun onListSuccess(list: List<HouseAndTokenBean>?, msg: String?) {
                    fragment.hideLoadingDialog()
                }
                override fun onError(code: Int, msg: String?) {
                    fragment.hideLoadingDialog()
                    // A not-found code shows the house-closed text. The loading dialog was already
                    // hidden above, so every error path clears it.
                    if (404 == code || HttpURLConnection.HTTP_NOT_FOUND == code) {
                        ToastHelper.showTextToast(fragment.context, R.string.house_close_text, duration = Toast.LENGTH_SHORT)
                    } else if (!HouseUiUtils.showErrorToast(activity, code)) {
                        if (msg.isNullOrEmpty()) {
                            ToastHelper.showTextToast(fragment.context, R.string.applet_download_error_tips, duration = Toast.LENGTH_SHORT)
                        } else {
                            ToastHelper.showTextToast(fragment.context, sequence = msg, duration = Toast.LENGTH_SHORT)
                        }
                    }
                }

                // Unlike HouseLoginCallback.saveHouseInfo, this binds the bundle unchanged and
                // passes the account id, not a room id, to containsTag.
                private fun saveHouseInfo(response: HouseAndTokenBean?, msg: String?) {
                    SecretHouseManager.getOrCreateInstance().bindHouse(response, bundle)
                    fragmentCallBack.containsTag(accountId)
                    fragment.hideLoadingDialog()
                }
            })
        } else {
            fragmentCallBack.popToTag("multiAccountLogin")
        }
    }
}
