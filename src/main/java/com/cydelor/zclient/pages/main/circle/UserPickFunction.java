/*
 * Second step of the search-box lookup: carries a user id and a selected flag, and runs once a
 * ServiceContext is available. It asks the context's users storage for the id and collects the
 * result through UserPickPartialFunction, which turns a found user into a (Pickable, selected)
 * pair. When the storage yields None, collect fails the returned future with
 * NoSuchElementException.
 */
package com.cydelor.zclient.pages.main.circle;

import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class UserPickFunction extends AbstractFunction1 implements Serializable
{
	public static final long serialVersionUID = 0L;

	public UserPickFunction(SearchBoxMapper searchBoxMapper, UserId userId, boolean selected)
	{
		this.userId = userId;
		this.selected = selected;
	}

	public final Future<Tuple2<PostCircleMediaActivity.Pickable, Object>> fetchPickable(ServiceContext serviceContext)
	{
		// The collect callback runs on the shared Threading execution context, as lookUp's flatMap
		// does.
		return serviceContext.usersStorage().get(this.userId).collect(new UserPickPartialFunction(this), Threading.Implicits.INSTANCE.executionContext());
	}

	@Override
	public final Object apply(Object serviceContext)
	{
		return fetchPickable((ServiceContext) serviceContext);
	}

	/**
	 * The partial function reads both public fields to build its tuple.
	 */
	public final UserId userId;
	public final boolean selected;
}
