package com.cydelor.zclient.pages.main.circle;

import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.Function1;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.runtime.AbstractPartialFunction;

/**
 * Turns a found user into a pickable entry. The entry holds the user id string and the user's name
 * as display text.
 */
public final class UserPickPartialFunction extends AbstractPartialFunction implements Serializable
{
	public static final long serialVersionUID = 0L;

	public UserPickPartialFunction(UserPickFunction pickFunction)
	{
		this.pickFunction = pickFunction;
	}

	public final <A1 extends Option<UserData>, B1> B1 pick(A1 a1, Function1<A1, B1> fn)
	{
		Object localObject;
		if ((a1 instanceof Some))
		{
			Some localSome = (Some) a1;
			UserData user = (UserData) localSome.x();
			localObject = new Tuple2<>(new PostCircleMediaActivity.Pickable(pickFunction.userId.str(), package_.Name$.MODULE$.toNameString(user.name())), Boolean.valueOf(pickFunction.selected));
		} else
		{
			// Anything that is not a Some goes to the fallback, as the applyOrElse contract
			// requires.
			localObject = fn.apply(a1);
		}
		return (B1) localObject;
	}

	@Override
	public final Object applyOrElse(Object paramObject, Function1 paramFunction1)
	{
		return pick((Option) paramObject, paramFunction1);
	}

	@Override
	public final boolean isDefinedAt(Object paramObject)
	{
		return isPickable((Option) paramObject);
	}

	/**
	 * Must agree with pick: true exactly where pick builds the result itself, not through the
	 * fallback.
	 */
	public final boolean isPickable(Option<UserData> o)
	{
		boolean bool;
		if ((o instanceof Some))
		{
			bool = true;
		} else
		{
			bool = false;
		}
		return bool;
	}

	private final UserPickFunction pickFunction;
}
