/*
 * Two-argument function that handles a batch of user notice events for a conversation and returns
 * a future. Only the first event is examined. For type "20010" it reads the notice fields from the
 * event's JSON data and captures the global clock. It then looks up the conversation named in that
 * data and maps the result with a ConversationLookupHandler. Any other type gives an already
 * completed future of unit.
 */
package com.cydelor.service;

import com.cydelor.model.RConvId;
import com.cydelor.model.UserNoticeEvent;
import com.cydelor.threading.Threading;

import org.json.JSONObject;
import org.threeten.bp.Clock;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxedUnit;

public final class UserNoticeFetcher extends AbstractFunction2 implements Serializable
{
	public static final long serialVersionUID = 0L;

	public final Future<Object> handleNotices(RConvId convId, Vector<UserNoticeEvent> userEvents)
	{
		Future convData;
		// Scala Vector.head throws on an empty vector, so callers must pass at least one event.
		String msgType = userEvents.head().msgType();
		JSONObject msgData  = userEvents.head().msgData();

		if("20010".equals(msgType))
		{
			// optString gives a default string for a missing key instead of throwing, so absent
			// fields never abort handling.
			final String noticeId = msgData.optString("id");
			final String conv = msgData.optString("conv");
			final String name = msgData.optString("name");
			final String img = msgData.optString("img");
			final String joinUrl = msgData.optString("join_url");
			final Clock now = ZMessagingGlobals.INSTANCE.clock();

			final ConversationLookupHandler lookup = new ConversationLookupHandler(this, msgType, noticeId,
					conv, name, img, joinUrl, now);

			// The lookup uses the conv value from the event data, not the convId argument.
			convData = this.service.conversations.findByRemoteId(new RConvId(conv))
					.map(lookup, Threading.Implicits.INSTANCE.executionContext());
		}
		else
		{
			System.out.println("===========================convdata  Future.successful({})");
			convData = Future$.MODULE$.successful(BoxedUnit.UNIT);
		}
		return convData;
	}

	public UserNoticeService getService()
	{
		return this.service;
	}

	private final UserNoticeService service;

	@Override
	public final Object apply(Object convId, Object userEvents)
	{
		// Unchecked casts: arguments of the wrong type fail with ClassCastException.
		return this.handleNotices((RConvId)convId, (Vector<UserNoticeEvent>)userEvents);
	}

	public UserNoticeFetcher(UserNoticeService $outer)
	{
		super();
		if(null == $outer)
		{
			throw null;
		}
		else
		{
			this.service = $outer;
			return;
		}
	}
}
