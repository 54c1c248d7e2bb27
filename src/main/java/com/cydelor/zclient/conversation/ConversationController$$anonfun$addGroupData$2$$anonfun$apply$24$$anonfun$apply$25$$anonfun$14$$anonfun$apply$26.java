/*
 * Maps a conversation's small asset id to its string form, as the mapping step of the Option chain
 * in ...$$anonfun$14.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.RAssetId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final
class ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$14$$anonfun$apply$26 extends AbstractFunction1<RAssetId, String>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    /**
     * Runs only when the wrapping Option holds an id, so it never receives a null asset id.
     */
    public final String assetKey(RAssetId assetId)
    {
        return assetId.str();
    }

    @Override
    public final String apply(RAssetId assetId)
    {
        return this.assetKey(assetId);
    }

    public ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$14$$anonfun$apply$26(ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$14 $outer)
    {
        super();
    }
}
