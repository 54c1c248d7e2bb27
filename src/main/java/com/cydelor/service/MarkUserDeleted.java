/*
 * Turns a stored user into a copy flagged as deleted; this is the per-user change handed to the
 * storage's bulk update.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MarkUserDeleted extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public MarkUserDeleted(DeletedUsersUpdater outer) {
    }

    /**
     * Every argument except the eighteenth is copy$default$N, which in a Scala case class is the
     * current field value, so only that boolean changes, set to true. Applying this to a user
     * already flagged returns an equal copy.
     */
    public final UserData markDeleted(UserData user) {
        return user.copy(user.copy$default$1(), user.copy$default$2(), user.copy$default$3(), user.copy$default$4(),
                user.copy$default$5(), user.copy$default$6(), user.copy$default$7(), user.copy$default$8(),
                user.copy$default$9(), user.copy$default$10(), user.copy$default$11(), user.copy$default$12(),
                user.copy$default$13(), user.copy$default$14(), user.copy$default$15(), user.copy$default$16(),
                user.copy$default$17(), true, user.copy$default$19(), user.copy$default$20(), user.copy$default$21(),
                user.copy$default$22(), user.copy$default$23(), user.copy$default$24(), user.copy$default$25(),
                user.copy$default$26(), user.copy$default$27(), user.copy$default$28(), user.copy$default$29(),
                user.copy$default$30(), user.copy$default$31(), user.copy$default$32(), user.copy$default$33(),
                user.copy$default$34(), user.copy$default$35());
    }

    @Override
    public final Object apply(Object o) {
        return markDeleted((UserData) o);
    }
}
