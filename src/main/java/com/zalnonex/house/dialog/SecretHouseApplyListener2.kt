/*
 * Handles the reject choice in a popup about a raised-hand request. It closes the popup, then
 * sends a refusal for the user only while mediasoup reports connected.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.view.HouseTopDialogPopup

class SecretHouseApplyListener2(private val popup: HouseTopDialogPopup,private val context:Context,private val userInfo: UserInfo?):DialogClickListener{
    override fun onDialogClick(view: View) {
        popup.dismiss()
        if(SecretHouseManagerUitls.instance.isMediasoupConnected){
            // This passes false where SecretHouseApplyListener1 passes true. That flag is the only
            // behavioural difference between the two classes.
            SecretHouseManagerUitls.instance.roomManagement?.houseRaisehandApply(userInfo?.mId,false)
        }
    }
}
