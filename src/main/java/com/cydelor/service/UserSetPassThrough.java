/*
 * Identity function on the Set<UserData> returned by usersStorage.updateOrCreateAll.
 * UserUpdateFunction maps the storage future through it, so the set passes through unchanged. The
 * constructor keeps nothing.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class UserSetPassThrough extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public UserSetPassThrough(UserUpdateFunction outer) {
	}

	public final Set<UserData> passThrough(Set<UserData> set) {
		return set;
	}

	@Override
	public final Object apply(Object obj) {
		Set<UserData> set = (Set) obj;
		return this.passThrough(set);
	}
}
