/*
 * Scala function for ConversationNameResolver's map step that turns each UserData into its display
 * name. apply casts its argument to UserData and returns getDisplayName.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class DisplayNameMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public final package_.Name displayNameOf(UserData user) {
        return user.getDisplayName();
    }

    @Override
    public final Object apply(Object v1) {
        return displayNameOf((UserData)v1);
    }
}
