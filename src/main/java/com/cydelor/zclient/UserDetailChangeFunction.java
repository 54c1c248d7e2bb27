/*
 * Starts the chain that yields the (app list, conversation id, creator flag) signal. For a self
 * user id, it maps the activity's current-conversation signal through ConversationIdFunction and
 * flatMaps into a ConvDetailChangeFunction carrying that user id. Later links reach the activity
 * through getActivity.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.TopAppsData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.Tuple3;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class UserDetailChangeFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationActivity activity$1;

    public UserDetailChangeFunction(ConversationActivity activity$1) {
        // A null activity fails fast here, before any later link can dereference it.
        if (activity$1 == null) {
            throw null;
        }
        this.activity$1 = activity$1;
    }

    public ConversationActivity getActivity() {
        return this.activity$1;
    }

    @Override
    public final Object apply(Object v1) {
        return this.detailSignalForUser((UserId) v1);
    }

    public final Signal<Tuple3<Seq<TopAppsData>, ConvId, Object>> detailSignalForUser(UserId selfUserId) {
        return this.activity$1.conversationController().currentConv().map(new ConversationIdFunction(this)).flatMap(new ConvDetailChangeFunction(this, selfUserId));
    }
}
