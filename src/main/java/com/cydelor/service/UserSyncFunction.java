/*
 * Syncs a batch of users in two chained steps. Their assets go to assetsStorage.insertAll, and
 * only after that future completes does UserUpdateFunction update or create the users in
 * usersStorage. users and syncTime are public so these nested functions can read them, reaching
 * this object through getOuter. apply casts its argument to an Option of an AccountData pair
 * before calling syncUsers.
 */
package com.cydelor.service;

import com.cydelor.model.AccountData;
import com.cydelor.model.LocalInstant;
import com.cydelor.model.UserData;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class UserSyncFunction extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final EventHandlers outer;
	public final Seq users;
	public final LocalInstant syncTime;

	public UserSyncFunction(EventHandlers outer, Seq users, LocalInstant syncTime) {
		super();
		if (outer == null)
			throw null;
		this.outer = outer;
		this.users = users;
		this.syncTime = syncTime;
	}

	public EventHandlers getOuter() {
		return outer;
	}

	@Override
	public final Object apply(Object arg) {
		Option<Tuple2<AccountData, AccountData>> option = (Option) arg;
		return this.syncUsers(option);
	}

	// Stores the users' assets first, then updates or creates the users themselves.
	public final Future<Set<UserData>> syncUsers(Option<Tuple2<AccountData, AccountData>> option) {
		// UserAssetsCollector's results are flattened into one Seq for a single insertAll. flatMap
		// then chains the user write after it, so if insertAll fails, the returned future fails
		// and no user is written.
		return outer.assetsStorage.insertAll((Seq) users.flatMap(new UserAssetsCollector(this), Seq$.MODULE$.canBuildFrom())).flatMap(new UserUpdateFunction(this), Threading.Implicits.INSTANCE.executionContext());
	}
}
