/*
 * Runnable posted to the UI thread when removing the client returned a decodable error response
 * whose code is not 403. It shows the toast_circle_delete_moment_error message and dismisses the
 * password dialog if one exists.
 */
package com.zalnonex.common.acts;

import android.widget.Toast;

import com.cydelor.zclient.R;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$ShowDeleteMomentErrorDismissToast implements Runnable {
    /**
     * The enclosing onDeleteComplete function; three getOuter hops from it reach the activity.
     */
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 outer;

    @Override
    public void run() {
        Toast.makeText(this.outer.getOuter().getOuter().getOuter().getActivity(), this.outer.getOuter().getOuter().getOuter().getActivity().getString(R.string.toast_circle_delete_moment_error), Toast.LENGTH_SHORT).show();
        // The dialog may never have been created, so dismiss is called only after this null check.
        if (this.outer.getOuter().getOuter().getOuter().getActivity().getPasswordDialog() != null) {
            this.outer.getOuter().getOuter().getOuter().getActivity().getPasswordDialog().dismiss();
        }
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$ShowDeleteMomentErrorDismissToast(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}
