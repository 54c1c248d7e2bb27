/*
 * The second step of a user sync. Once the assets are stored, it builds an id-to-update Map from
 * the users held by UserSyncFunction and passes it to usersStorage.updateOrCreateAll. It then maps
 * the result through UserSetPassThrough, which leaves the set unchanged.
 */
package com.cydelor.service;

import com.cydelor.model.AssetData;
import com.cydelor.model.UserData;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;
import scala.collection.immutable.Set;
import scala.collection.package$;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class UserUpdateFunction extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final UserSyncFunction outer;

	public UserUpdateFunction(UserSyncFunction outer) {
		super();
		if (outer == null)
			throw null;
		this.outer = outer;
	}

	public UserSyncFunction getOuter() {
		return outer;
	}

	@Override
	public final Object apply(Object obj) {
		// Bridges the erased Function1 apply to the typed overload below. The cast fails with
		// ClassCastException for a non-Set argument.
		return apply((Set) obj);
	}

	public final Future<Set<UserData>> apply(Set<AssetData> assetDatas) {
		// breakOut builds the Map directly from the mapped pairs, without an intermediate
		// collection. If two users share an id, the later pair replaces the earlier one.
		final Future<Set<UserData>> setFuture = outer.getOuter().usersStorage.updateOrCreateAll((Map) outer.users.map(new UserInfoUpdateMapper(this), package$.MODULE$.breakOut(Map$.MODULE$.canBuildFrom())));
		return setFuture.map(new UserSetPassThrough(this), Threading.Implicits.INSTANCE.executionContext());
	}
}
