/*
 * Writes an access token and its type into shared preferences for the account being switched to;
 * foreach applies it to the account's optional access token.
 */
package com.zalnonex.common.acts;

import com.cydelor.sync.client.AuthenticationManager;
import com.cydelor.zclient.utils.UserUtils;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1 $outer;

    /**
     * Boxes the true result; foreach on the Option discards it.
     */
    @Override
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(saveToken((AuthenticationManager.AccessToken) obj));
    }

    /**
     * Stores the access token and its type in the shared preferences (UserUtils writes without a
     * result, so the answer is always true).
     */
    public final boolean saveToken(AuthenticationManager.AccessToken token) {
        // The same "token" and "token_type" keys are set to empty strings when the account has no
        // token, so both writes must keep the same keys and preferences name.
        UserUtils.putString(this.$outer.getOuter().getOuter().getActivity(), UserUtils.PREFS_NAME, "token", token.accessToken());
        UserUtils.putString(this.$outer.getOuter().getOuter().getActivity(), UserUtils.PREFS_NAME, "token_type", token.tokenType());
        return true;
    }

    public AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1$$anonfun$apply$2(AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
