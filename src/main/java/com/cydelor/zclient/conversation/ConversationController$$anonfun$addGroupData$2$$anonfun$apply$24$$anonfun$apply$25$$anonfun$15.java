/*
 * Supplies the asset key taken from a matching user. It is the non-empty branch of the fold over
 * the user search in the per-conversation notice function, so it runs only when a user's id string
 * equals the conversation id. It returns the user's rAssetId value, or the empty default string
 * when the user has none.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;

public final
class ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$15 extends AbstractFunction1<UserData, String>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final String userAssetKey(UserData user)
    {
        // The fallback function is evaluated only when rAssetId is empty; a user that has an asset
        // id returns it directly.
        return user.rAssetId()
                .getOrElse(new AbstractFunction0<String>()
                        {
                            public static final long serialVersionUID = 0L;
                            private final String defaultValue = "";

                            public final String defaultValue()
                            {
                                return this.defaultValue;
                            }

                            @Override
                            public final String apply()
                            {
                                return this.defaultValue();
                            }
                        }
                );
    }

    @Override
    public final String apply(UserData user)
    {
        return this.userAssetKey(user);
    }

    public ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$15(ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25 $outer)
    {
        super();
    }
}
