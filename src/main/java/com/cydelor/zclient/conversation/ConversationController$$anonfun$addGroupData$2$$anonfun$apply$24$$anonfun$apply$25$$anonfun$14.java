/*
 * Supplies the conversation's own small asset key when no loaded user's id matches the
 * conversation id. It serves as the empty-case branch of the fold in the per-conversation notice
 * function. The key is the string of the conversation's small asset id, or the empty default
 * string when that id is absent.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConversationData;

import scala.Option$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final
class ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$14 extends AbstractFunction0<String>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final String smallAssetKey()
    {
        // Option.apply turns a null smallRAssetId into None, so a conversation without a small
        // asset id yields the default rather than a NullPointerException from str().
        return Option$.MODULE$
                .apply(this.conversationData.smallRAssetId())
                .map(new ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$14$$anonfun$apply$26(this))
                .getOrElse(
                new AbstractFunction0<String>()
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
    public final String apply()
    {
        return this.smallAssetKey();
    }

    public ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$14(ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25 $outer, ConversationData conversationData)
    {
        this.conversationData = conversationData;
    }

    private final ConversationData conversationData;
}
