/*
 * Scala function that maps a user update event to its UserInfo. UserUpdateHandler uses it to
 * collect the infos of events that are not identity removals.
 */
package com.cydelor.service;

import com.cydelor.model.UserInfo;
import com.cydelor.model.UserUpdateEvent;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class UserInfoExtractor extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public UserInfoExtractor(UserUpdateHandler outer) {
    }

    public final UserInfo extractUser(UserUpdateEvent event) {
        return event.user();
    }

    @Override
    public final Object apply(Object o) {
        return extractUser((UserUpdateEvent) o);
    }
}
