/*
 * Stores the session of the account just switched to and returns that AccountData unchanged for
 * the next step. It logs the account and writes its user id and cookie. It then stores either the
 * access token with its type or empty strings for both. The returned AccountData lets apply$3
 * finish the activity.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.AccountData;
import com.cydelor.zclient.utils.UserUtils;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$ItemClickListener$1 $outer;

    public AccountMgrActivity$ItemClickListener$1 getOuter() {
        return this.$outer;
    }

    public final AccountData saveAccountSession(AccountData accountData) {
        // Builds the log line from a StringContext and the account formatted with objectFormat,
        // tagged with the activity's logTag.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"onItemClick getCustomBackend() rlSwitchAccount ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(accountData, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getOuter().getActivity().logTag());
        // The user id is written with a null preferences name, unlike the other keys here, which
        // use UserUtils.PREFS_NAME; readers must use the matching name.
        UserUtils.putString(this.$outer.getOuter().getActivity(), null, "userId", accountData.id().str());
        UserUtils.putString(this.$outer.getOuter().getActivity(), UserUtils.PREFS_NAME, "cookies", accountData.cookie().str());
        // Clearing the token and type when the new account has none keeps a previous account's
        // token from staying in place after the switch.
        if (accountData.accessToken().isDefined()) {
            accountData.accessToken().foreach(new AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1$$anonfun$apply$2(this));
        } else {
            UserUtils.putString(this.$outer.getOuter().getActivity(), UserUtils.PREFS_NAME, "token", "");
            UserUtils.putString(this.$outer.getOuter().getActivity(), UserUtils.PREFS_NAME, "token_type", "");
        }
        return accountData;
    }

    @Override
    public final Object apply(Object obj) {
        return saveAccountSession((AccountData) obj);
    }

    public AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1(AccountMgrActivity$ItemClickListener$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
