/*
 * Runnable posted to the UI thread when removing the client returned an error response with code
 * 403; it shows the otr__remove_device__error message.
 */
package com.zalnonex.common.acts;

import android.widget.Toast;

import com.cydelor.zclient.R;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$ShowRemoveDeviceErrorToast implements Runnable {
    /**
     * The enclosing onDeleteComplete function, used only to reach the activity.
     */
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 outer;

    @Override
    public void run() {
        // Unlike the other two error runnables, this one leaves the password dialog open.
        Toast.makeText(this.outer.getOuter().getOuter().getOuter().getActivity(), this.outer.getOuter().getOuter().getOuter().getActivity().getString(R.string.otr__remove_device__error), Toast.LENGTH_SHORT).show();
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$ShowRemoveDeviceErrorToast(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}
