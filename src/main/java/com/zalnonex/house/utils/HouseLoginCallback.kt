/*
 * Receives the server reply to a temporary-house request started by
 * HouseLoginHelper.loginAndSaveHouse, and finishes that flow. On success it fills the shared
 * bundle, binds the bundle and the reply in SecretHouseManager, then passes the room id to the
 * navigator. On error it shows the ongoing-house dialog or a toast. Each of the three callbacks
 * ends by hiding the loading dialog that the helper opened before the request.
 */
package com.zalnonex.house.utils

import android.widget.Toast
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.beans.HouseAndTokenBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.uber.autodispose.ScopeProvider
import java.io.Serializable

/**
 * 临时房间创建结果回调
 */
class HouseLoginCallback(
    private val houseTitle: String?,
    private val helper: HouseLoginHelper,
    private val provider: ScopeProvider?,
    private val list: List<String>?,
    private val bundle: HouseBundleBean?
) : ResponseCallback<HouseAndTokenBean> {
    
    override fun onSuccess(serializable: HouseAndTokenBean?, msg: String?) {
        saveHouseInfo(serializable, msg)
    }
    
    override fun onListSuccess(list: List<HouseAndTokenBean>?, msg: String?) {
        helper.fragment.hideLoadingDialog()
    }
    
    override fun onError(code: Int, msg: String?) {
        // Codes 602 and 621 open the ongoing-house dialog instead of a toast. Other codes go to
        // showErrorToast first, and only when it returns false is the server message shown, or a
        // stock text if the message is null or empty.
        if (code == 602 || code == 621) {
            HouseDialogs.getInstance().showHouseOngoingDialog(
                helper.activity,
                helper.owner,
                helper.fragmentCallBack
            )
        } else if (!HouseUiUtils.showErrorToast(helper.activity, code)) {
            if (msg.isNullOrEmpty()) {
                ToastHelper.showTextToast(helper.fragment.context, R.string.applet_download_error_tips, duration = Toast.LENGTH_SHORT)
            } else {
                ToastHelper.showTextToast(helper.fragment.context, sequence = msg, duration = Toast.LENGTH_SHORT)
            }
        }
        helper.fragment.hideLoadingDialog()
    }
    
    fun saveHouseInfo(response: HouseAndTokenBean?, msg: String?) {
        //设置房间信息
        bundle?.toHouseType = 4
        bundle?.houseRoomId = response?.houseInfo?.mRoomId
        bundle?.houseOwner = response?.houseInfo?.holder
        bundle?.houseTitle = houseTitle
        SecretHouseManager.getOrCreateInstance().bindHouse(response, bundle)
        val stringType = response?.houseInfo?.mRoomId
        // The room id can be null if the reply has no house info, and it is passed to containsTag
        // as it is.
        helper.fragmentCallBack.containsTag(stringType)
        helper.fragment.hideLoadingDialog()
    }
}
