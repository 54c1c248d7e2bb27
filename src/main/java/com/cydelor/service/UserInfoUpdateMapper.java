/*
 * Turns each UserInfo into a pair of its id and the update function that userUpdater builds from
 * it. The sync time comes from the UserSyncFunction two levels up. UserUpdateFunction maps the
 * user list through this into the Map it hands to usersStorage.updateOrCreateAll.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.model.UserInfo;

import scala.Function1;
import scala.Option;
import scala.Predef$;
import scala.Predef;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class UserInfoUpdateMapper extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final UserUpdateFunction outer;

	public UserInfoUpdateMapper(UserUpdateFunction outer) {
		super();
		if (outer == null)
			throw null;
		this.outer = outer;
	}

	public final Tuple2<UserId, Function1<Option<UserData>, UserData>> pairUserWithUpdate(UserInfo info) {
		// ArrowAssoc's -> builds the Tuple2. userUpdater is called once per user, each time with
		// the same syncTime.
		return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(info.id()), outer.getOuter().getOuter().userUpdater(info, outer.getOuter().syncTime));
	}

	@Override
	public final Object apply(Object obj) {
		final UserInfo userInfo = (UserInfo) obj;
		return pairUserWithUpdate(userInfo);
	}
}
