package com.cydelor.service.push;

import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

/**
 * Used with Option.map, so it runs only when a user is present. It yields that user's display
 * name.
 */
public final class UserDisplayName extends AbstractFunction1<UserData, package_.Name> implements Serializable {
    public static final long serialVersionUID = 0L;

    public final package_.Name apply(UserData user) {
        return user.getDisplayName();
    }

    public UserDisplayName(UserNameOrDefault userNameOrDefault) {
    }
}
