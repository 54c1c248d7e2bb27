/*
 * Callback applied to the result of looking up a user notice by notice id. An existing notice is
 * updated in place: the store gets its id and a NoticeUpdateHandler that rewrites the record. A
 * missing notice is inserted as a new record built from the fields held by the enclosing
 * ConversationLookupHandler, with its time read from that handler's clock.
 */
package com.cydelor.service;

import com.cydelor.model.RemoteInstant;
import com.cydelor.model.Uid$;
import com.cydelor.model.UserNoticeData;
import com.cydelor.model.UserNoticeData$;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NoticeCreateHandler extends AbstractFunction1 implements Serializable
{
		public static final long serialVersionUID = 0L;

		public final Object handleResult(Option<UserNoticeData> result)
		{
			if(result instanceof Some)
			{
				final UserNoticeData convDest = (UserNoticeData)((Some)result).x();
				System.out.println("===========================convdata is Exists in userNoitce");
				// Whatever update returns becomes this callback's value and so the value of the
				// mapped future.
				return this.lookup.getFetcher().getService().userNotices.update(convDest.id(), new NoticeUpdateHandler(this));
			} else if(None$.MODULE$.equals(result)) {
				System.out.println("===========================convdata is not Exists in userNotice");
				// The new record gets a fresh Uid, a timestamp taken from the clock when this line
				// runs, and the case-class defaults for its last two fields; insert's return value
				// is dropped.
				this.lookup.getFetcher().getService().userNotices.insert(
						new UserNoticeData(
								Uid$.MODULE$.apply(),
								this.lookup.msgType,
								this.lookup.noticeId,
								this.lookup.conv,
								this.lookup.name,
								this.lookup.img,
								this.lookup.joinUrl,
								new RemoteInstant(this.lookup.now.instant()),
								UserNoticeData$.MODULE$.apply$default$9(),
								UserNoticeData$.MODULE$.apply$default$10()));
				return BoxedUnit.UNIT;
			} else {
				// Only reached if an Option is neither Some nor None.
				throw new MatchError(result);
			}
		}

		@Override
		public final Object apply(Object result)
		{
			return this.handleResult((Option<UserNoticeData>)result);
		}

		public NoticeCreateHandler(ConversationLookupHandler $outer)
		{
			super();
			if(null == $outer)
			{
				throw null;
			}
			else
			{
				this.lookup = $outer;
				return;
			}
		}

		private final ConversationLookupHandler lookup;

		public ConversationLookupHandler getLookup()
		{
			return this.lookup;
		}
	}
