/*
 * Scala function that maps an identity-removal update event to the UserInfo it carries.
 * RemoveUserUpdates applies it before turning each info into an id-keyed update entry.
 */
package com.cydelor.service;

import com.cydelor.model.UserInfo;
import com.cydelor.model.UserUpdateEvent;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class UpdatedUserInfoExtractor extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public UpdatedUserInfoExtractor(RemoveUserUpdates outer) {
    }

    public final UserInfo extractUpdatedUser(UserUpdateEvent event) {
        return event.user();
    }

    @Override
    public final Object apply(Object o) {
        return extractUpdatedUser((UserUpdateEvent) o);
    }
}
