/*
 * Builds the per-user update function used when applying a batch of user-info changes. Given a
 * stored UserData, it returns a copy whose name, email, phone and pay-valid time are rebuilt from
 * the captured UserInfo, and every other field stays as it was.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;
import com.cydelor.model.UserInfo;
import com.cydelor.model.package_;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ApplyUserInfoUpdate extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The incoming user info that every call to applyInfo reads; it is fixed at construction.
     */
    private final UserInfo userInfo;

    public ApplyUserInfoUpdate(UserInfoUpdateEntry outer, UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final UserData applyInfo(UserData user) {
        // Email and phone are cleared, not replaced: a present email or phone in the info yields
        // None, and an absent one keeps the stored value.
        Option updatedEmail = this.userInfo.email().nonEmpty() ? None$.MODULE$ : user.email();
        Option updatedPhone = this.userInfo.phone().nonEmpty() ? None$.MODULE$ : user.phone();
        package_.Name updatedName;
        // A remark takes precedence over the user's own name
        if (this.userInfo.remark().nonEmpty()) {
            updatedName = new package_.Name(this.userInfo.remark().get());
        } else {
            // Without a remark, a present info name wins; if both remark and name are absent, the
            // stored name is kept.
            updatedName = this.userInfo.name().nonEmpty() ? this.userInfo.name().get() : user.name();
        }
        // A present pay-valid time in the info replaces the stored one; an absent one keeps it.
        Option<Object> updatedPayValidTime = this.userInfo.payValidTime().nonEmpty() ? this.userInfo.payValidTime() : user.payValidTime();
        // Scala's copy defaults return the current field values, so only positions 3 to 5 and 27
        // change here.
        return user.copy(user.copy$default$1(), user.copy$default$2(), updatedName, updatedEmail, updatedPhone, user.copy$default$6(),
                user.copy$default$7(), user.copy$default$8(), user.copy$default$9(), user.copy$default$10(),
                user.copy$default$11(), user.copy$default$12(), user.copy$default$13(), user.copy$default$14(),
                user.copy$default$15(), user.copy$default$16(), user.copy$default$17(), user.copy$default$18(),
                user.copy$default$19(), user.copy$default$20(), user.copy$default$21(), user.copy$default$22(),
                user.copy$default$23(), user.copy$default$24(), user.copy$default$25(), user.copy$default$26(), updatedPayValidTime,
                user.copy$default$28(), user.copy$default$29(), user.copy$default$30(), user.copy$default$31(),
                user.copy$default$32(), user.copy$default$33(), user.copy$default$34(), user.copy$default$35());
    }

    @Override
    public final Object apply(Object o) {
        return applyInfo((UserData) o);
    }
}
