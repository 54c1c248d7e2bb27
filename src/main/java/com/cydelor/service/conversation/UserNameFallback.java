/*
 * Function used as the Some branch of the headOption fold in ConversationNameResolver. It returns
 * the first connected user's name, not the display name, and apply casts its argument to UserData.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class UserNameFallback extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public final package_.Name userName(UserData user) {
        return user.name();
    }

    @Override
    public final Object apply(Object v1) {
        return userName((UserData)v1);
    }
}
