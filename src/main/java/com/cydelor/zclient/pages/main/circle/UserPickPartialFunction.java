/*
 * Partial function over Option<UserData> that is defined only for Some. For a found user, pick
 * builds a Pickable from the owning UserPickFunction's id string and the user's name formatted by
 * toNameString. It pairs that Pickable with the boxed selected flag. For any other input it
 * returns the fallback's result, and isDefinedAt reports the same split through isPickable.
 */
package com.cydelor.zclient.pages.main.circle;

import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.Function1;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.runtime.AbstractPartialFunction;

public final class UserPickPartialFunction extends AbstractPartialFunction implements Serializable
{
	public static final long serialVersionUID = 0L;

	public UserPickPartialFunction(UserPickFunction pickFunction)
	{
		this.pickFunction = pickFunction;
	}

	public final <A1 extends Option<UserData>, B1> B1 pick(A1 userOption, Function1<A1, B1> fn)
	{
		Object result;
		if ((userOption instanceof Some))
		{
			Some some = (Some) userOption;
			UserData user = (UserData) some.x();
			// The id comes from the owning UserPickFunction and not from the UserData. The flag is
			// boxed because the tuple's second slot is Object.
			result = new Tuple2<>(new PostCircleMediaActivity.Pickable(pickFunction.userId.str(), package_.Name$.MODULE$.toNameString(user.name())), Boolean.valueOf(pickFunction.selected));
		} else
		{
			// For None the caller's fallback decides the result; under Future.collect that
			// fallback fails the future.
			result = fn.apply(userOption);
		}
		return (B1) result;
	}

	@Override
	public final Object applyOrElse(Object userOption, Function1 fallback)
	{
		return pick((Option) userOption, fallback);
	}

	@Override
	public final boolean isDefinedAt(Object userOption)
	{
		// Must agree with pick: true exactly for Some, and false for None or any other value.
		return isPickable((Option) userOption);
	}

	public final boolean isPickable(Option<UserData> o)
	{
		boolean isSome;
		if ((o instanceof Some))
		{
			isSome = true;
		} else
		{
			isSome = false;
		}
		return isSome;
	}

	private final UserPickFunction pickFunction;
}
