/*
 * Handler that rejects a role-upgrade invite. A click closes the top popup, then answers the
 * invite with false.
 */
package com.zalnonex.house.dialog

import android.view.View

import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.view.HouseTopDialogPopup

/**
 * 拒绝角色升级邀请
 */
class UpgradeAgreeOrRejectDialogListener2(val popup:HouseTopDialogPopup): DialogClickListener {

    override fun onDialogClick(view: View) {
        popup.dismiss()
        // If mediasoup is not connected, the popup still closes but no rejection is sent.
        if (SecretHouseManagerUitls.getInstance().isMediasoupConnected()) {
            SecretHouseManagerUitls.getInstance().roomManagement?.houseRoleUpgradeInvite(false)
        }
    }
}
