package com.cydelor.zclient.utils;

import com.cydelor.model.NatureTypes$;
import com.cydelor.model.UserData;

/** Rules about which users the pickers show. */
public final class UserUtils2 {
    public static final UserUtils2 INSTANCE = new UserUtils2();

    private UserUtils2() {
    }

    /**
     * True for a user the pickers leave out: one whose nature is set to anything but a normal
     * user (a user without a nature counts as normal).
     */
    public boolean isHidden(UserData user) {
        return user.nature().isDefined()
                && ((Number) user.nature().get()).intValue() != NatureTypes$.MODULE$.Type_Normal();
    }

    /** True for a user whose account still exists (not deleted). */
    public boolean isActiveUser(UserData user) {
        return !user.deleted();
    }
}
