/*
 * Looks up the user whose id equals the conversation id of the enclosing addToDeskTopLauncher$2
 * function, and returns the user storage's future optional user.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.content.UserStorage;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final
class ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$38 extends AbstractFunction1<UserStorage, Future<Option<UserData>>>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    /**
     * A new UserId is built from the conversation id string, so the lookup can only find a user
     * stored under that identical string.
     */
    public final Future<Option<UserData>> getUser(UserStorage userStorage)
    {
        return userStorage.get(new UserId(this.$outer.convId.str()));
    }

    @Override
    public final Future<Option<UserData>> apply(UserStorage userStorage)
    {
        return this.getUser(userStorage);
    }

    public ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$38(ConversationController$$anonfun$addToDeskTopLauncher$2 $outer)
    {
        super();
        if ($outer == null)
        {
            throw null;
        }
        this.$outer = $outer;
    }

    private final ConversationController$$anonfun$addToDeskTopLauncher$2 $outer;
}
