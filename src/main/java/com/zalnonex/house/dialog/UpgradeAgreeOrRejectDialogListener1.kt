/*
 * Handler that accepts a role-upgrade invite. A click closes the top popup, then requests the
 * speaker role.
 */
package com.zalnonex.house.dialog

import android.view.View

import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.view.HouseTopDialogPopup

/**
 * 同意角色升级邀请
 */
class UpgradeAgreeOrRejectDialogListener1(val popup:HouseTopDialogPopup): DialogClickListener {

    override fun onDialogClick(view: View) {
        popup.dismiss()
        // Without a mediasoup connection, the popup still closes but no request is sent.
        if (SecretHouseManagerUitls.getInstance().isMediasoupConnected()) {
            SecretHouseManagerUitls.getInstance().roomManagement?.houseUserRoleSpeaker()
        }
    }
}
