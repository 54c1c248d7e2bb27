package com.cydelor.service.push;

import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class UserNameOrDefault extends AbstractFunction1<Option<UserData>, Tuple2<Option<UserData>, package_.Name>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Tuple2<Option<UserData>, package_.Name> apply(Option<UserData> userData) {
        // Some(user) yields user.getDisplayName(). None yields Name.Empty(), because getOrElse
        // runs EmptyUserName only when the option is empty.
        return new Tuple2(userData, userData.map(new UserDisplayName(this)).getOrElse(new EmptyUserName(this)));
    }

    public UserNameOrDefault(LookupConversationUser lookupConversationUser) {
    }
}
