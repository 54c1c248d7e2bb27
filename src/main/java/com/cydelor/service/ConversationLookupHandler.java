/*
 * Callback run on the result of looking up a conversation by its remote id. A found conversation
 * ends the chain with unit. A missing one starts a lookup of the user notice by notice id through
 * the fetcher's service, and that result is mapped with a NoticeCreateHandler on the shared
 * execution context. The notice fields captured by UserNoticeFetcher are kept as public fields, so
 * the later handlers read them back through this object.
 */
package com.cydelor.service;

import com.cydelor.model.ConversationData;
import com.cydelor.threading.Threading;

import org.threeten.bp.Clock;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationLookupHandler extends AbstractFunction1 implements Serializable
{
	public static final long serialVersionUID = 0L;

	public final String msgType;
	public final String noticeId;
	public final String conv;
	public final String name;
	public final String img;
	public final String joinUrl;
	public final Clock now;

	public final Object handleLookup(Option<ConversationData> convs)
	{
		// An existing conversation needs no notice
		if(convs instanceof Some)
		{
			System.out.println("convdata is Exists in conversationsService!!!");
			return BoxedUnit.UNIT;
		}
		else if(None$.MODULE$.equals(convs))
		{
			System.out.println("convdata is not Exists in conversationsService");

			final NoticeCreateHandler createHandler = new NoticeCreateHandler(this);

			// The returned future replaces this callback's value, so the caller's mapped future
			// completes with a future of the notice-handling result.
			return this.getFetcher().getService().userNotices.findByNoticeId(noticeId)
					.map(createHandler, Threading.Implicits.INSTANCE.executionContext());
		}
		else
			throw new MatchError(convs);
	}

	@Override
	public final Object apply(Object convs)
	{
		// The unchecked cast means a non-Option argument fails with ClassCastException.
		return this.handleLookup((Option<ConversationData>)convs);
	}

	public ConversationLookupHandler(UserNoticeFetcher $outer, String msgType, String noticeId, String conv,
									 String name, String img, String joinUrl, Clock now)
	{
		super();
		// Throwing null raises a NullPointerException, so a handler can never exist without its
		// fetcher.
		if(null == $outer)
		{
			throw null;
		}
		else
		{
			this.fetcher = $outer;
			this.msgType = msgType;
			this.noticeId = noticeId;
			this.conv = conv;
			this.name = name;
			this.img = img;
			this.joinUrl = joinUrl;
			this.now = now;
			return;
		}
	}

	private final UserNoticeFetcher fetcher;

	public UserNoticeFetcher getFetcher()
	{
		return this.fetcher;
	}

}
