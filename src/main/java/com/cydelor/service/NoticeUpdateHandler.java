/*
 * Update function given to the notice store. It returns a copy of the stored notice that keeps its
 * id and its last two fields. The type, notice id, conversation, name, image, join URL and time
 * are replaced with the values reached through the NoticeCreateHandler's
 * ConversationLookupHandler.
 */
package com.cydelor.service;

import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserNoticeData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class NoticeUpdateHandler extends AbstractFunction1  implements Serializable
{
	public static final long serialVersionUID = 0L;

	public final UserNoticeData updateNotice(UserNoticeData convDestination)
	{
		// The timestamp comes from the clock when the update runs, not from when the event was
		// read.
		return convDestination.copy(convDestination.copy$default$1(),
				this.createHandler.getLookup().msgType,
				this.createHandler.getLookup().noticeId,
				this.createHandler.getLookup().conv,
				this.createHandler.getLookup().name,
				this.createHandler.getLookup().img,
				this.createHandler.getLookup().joinUrl,
				new RemoteInstant(this.createHandler.getLookup().now.instant()),
				convDestination.copy$default$9(),
				convDestination.copy$default$10());
	}

	@Override
	public final Object apply(Object convDestination)
	{
		return this.updateNotice((UserNoticeData)convDestination);
	}

	public NoticeUpdateHandler(NoticeCreateHandler $outer)
	{
		super();
		if(null == $outer)
		{
			throw null;
		}
		else
		{
			this.createHandler = $outer;
			return;
		}
	}

	private final NoticeCreateHandler createHandler;

}
