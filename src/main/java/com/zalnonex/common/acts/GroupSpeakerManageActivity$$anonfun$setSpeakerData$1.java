/*
 * Updates the speaker shown for a conversation. Given a ConversationData, it subscribes through
 * ConversationSharer to the first user in orator(), and SpeakerCallback then fills the activity's
 * speaker list. With no orators it returns BoxedUnit.UNIT and leaves the list unchanged.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.ConversationSharer;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupSpeakerManageActivity$$anonfun$setSpeakerData$1
        extends AbstractFunction1
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSpeakerManageActivity $outer;

    /**
     * Returns Object because the result is either UNIT or whatever subscribeToUser returns.
     */
    public final  Object updateSpeakers(ConversationData conv)
    {
        Seq<UserId> orators = conv.orator();
        // only the first orator is shown as speaker
        return !orators.nonEmpty() ?  BoxedUnit.UNIT
                : ConversationSharer.instance.subscribeToUser(orators.head(), new GroupSpeakerManageActivity$$anonfun$setSpeakerData$1$SpeakerCallback(this));
    }

    /**
     * Lets SpeakerCallback reach the activity's speakerList and speakerAdapter.
     */
    public GroupSpeakerManageActivity getActivity()
    {
        return  $outer;
    }

    @Override
    public final Object apply(Object v1) {
        return updateSpeakers((ConversationData)v1);
    }

    public
    GroupSpeakerManageActivity$$anonfun$setSpeakerData$1(GroupSpeakerManageActivity activity)
    {
        super();
        // A null activity throws a NullPointerException before $outer is set.
        if(activity == null)
            throw null;
        else
            $outer = activity;
    }
}
