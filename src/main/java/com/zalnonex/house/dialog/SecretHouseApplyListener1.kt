/*
 * Handles the approve choice in a popup about a raised-hand request. It closes the popup first,
 * then sends an approval for the user only while the mediasoup connection flag is set.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.view.HouseTopDialogPopup

/**
 * 同意举手申请
 */
class SecretHouseApplyListener1(private val popup: HouseTopDialogPopup,private val context:Context,private val userInfo: UserInfo?):DialogClickListener{
    override fun onDialogClick(view: View) {
        popup.dismiss()
        // When the flag is false, the popup still closes but nothing is sent. A null
        // roomManagement skips the call, and a null userInfo passes a null id.
        if(SecretHouseManagerUitls.instance.isMediasoupConnected){
            SecretHouseManagerUitls.instance.roomManagement?.houseRaisehandApply(userInfo?.mId,true)
        }
    }
}
