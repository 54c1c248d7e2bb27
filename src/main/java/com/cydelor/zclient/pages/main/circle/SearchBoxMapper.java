/*
 * Scala function object that turns a (UserId, selected) tuple into a future of a (Pickable,
 * selected) pair. lookUp takes the head of the activity's services signal, tagged with the
 * activity's log tag. It then flatMaps into a UserPickFunction carrying the id and the flag on the
 * shared Threading execution context.
 */
package com.cydelor.zclient.pages.main.circle;

import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

// Maps a (user id, selected) pair to a future pickable entry for the search box
public final class SearchBoxMapper extends AbstractFunction1 implements Serializable
{
	public static final long serialVersionUID = 0L;

	public SearchBoxMapper(PostCircleMediaActivity activity)
	{
		this.activity = activity;
	}

	public final Future<Tuple2<PostCircleMediaActivity.Pickable, Object>> lookUp(Tuple2<UserId, Object> tuple)
	{
		// A null tuple is rejected with MatchError, matching a failed Scala pattern match.
		if (tuple == null)throw new MatchError(tuple);
		UserId id = tuple._1();
		// This is the specialised accessor that reads the second element as a primitive boolean,
		// so the tuple must hold a Boolean there.
		boolean selected = tuple._2$mcZ$sp();
		return activity.servicesSignal().head(activity.logTag()).flatMap(new UserPickFunction(this, id, selected), Threading.Implicits.INSTANCE.executionContext());
	}

	@Override
	public final Object apply(Object t)
	{
		// Any argument that is not a Tuple2 fails this cast with ClassCastException.
		return lookUp((Tuple2) t);
	}

	private final PostCircleMediaActivity activity;
}
