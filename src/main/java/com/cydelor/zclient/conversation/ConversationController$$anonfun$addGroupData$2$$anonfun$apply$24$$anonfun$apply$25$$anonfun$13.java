/*
 * Predicate for the find over the loaded user vector: it matches the user whose id string equals
 * the conversation id held by the enclosing per-conversation notice function.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final
class ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$13 extends AbstractFunction1<UserData, Object>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    /**
     * Compares plain strings because the user id and conversation id types differ; for a
     * conversation id "abc", only a user whose id string is "abc" matches.
     */
    public final boolean isSameUser(UserData userData)
    {
        return userData.id().str().equals(this.$outer.cid.str());
    }

    @Override
    public final Object apply(UserData userData)
    {
        return BoxesRunTime.boxToBoolean(this.isSameUser(userData));
    }

    public ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$13(ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25 $outer)
    {
        super();
        if ($outer == null)
        {
            throw null;
        }
        this.$outer = $outer;
    }

    private final ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25 $outer;
}
