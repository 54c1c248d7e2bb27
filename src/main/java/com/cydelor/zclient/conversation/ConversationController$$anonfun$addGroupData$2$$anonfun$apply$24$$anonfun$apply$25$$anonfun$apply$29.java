/*
 * Inserts one prepared user notice into a service context's user-notice store. The
 * per-conversation notice function builds the notice and runs this step only when a service
 * context exists.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserNoticeData;
import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final
class ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$apply$29 extends AbstractFunction1<ServiceContext, Future<UserNoticeData>>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    /**
     * Returns the insert's future, but the caller's foreach discards it, so an insert failure is
     * not observed along this path.
     */
    public final Future<UserNoticeData> insertUserNotice(ServiceContext serviceContext)
    {
        return serviceContext.getUserNotices()
                .insert(this.userNoticeData);
    }

    @Override
    public final Future<UserNoticeData> apply(ServiceContext serviceContext)
    {
        return this.insertUserNotice(serviceContext);
    }

    public ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$apply$29(ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25 $outer, UserNoticeData userNoticeData)
    {
        // The notice is fixed at construction, so each instance inserts exactly the record built
        // for one conversation.
        this.userNoticeData = userNoticeData;
    }

    private final UserNoticeData userNoticeData;
}
