/*
 * Turns one UserInfo into a map entry keyed by its user id, whose value is an ApplyUserInfoUpdate
 * that captures that info.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.model.UserInfo;

import scala.Function1;
import scala.Predef$;
import scala.Predef;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class UserInfoUpdateEntry extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public UserInfoUpdateEntry(RemoveUserUpdates outer) {
    }

    @Override
    public final Object apply(Object o) {
        return toUpdatePair((UserInfo) o);
    }

    public final Tuple2<UserId, Function1<UserData, UserData>> toUpdatePair(UserInfo userInfo) {
        // The ArrowAssoc call is Scala's id -> function syntax; it yields a plain Tuple2 that
        // toMap in RemoveUserUpdates uses as key and value.
        return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(userInfo.id()), new ApplyUserInfoUpdate(this, userInfo));
    }
}
