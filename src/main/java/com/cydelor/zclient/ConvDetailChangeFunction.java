/*
 * Turns a conversation id into a signal of (app list, conversation id, flag) triples, as the
 * middle link of a chain. UserDetailChangeFunction creates one per self user id. This class maps
 * the activity's current-conversation signal through SelfCreatedFunction and flatMaps each value
 * into a DetailSignalFunction bound to the given convId.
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

public final class ConvDetailChangeFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UserDetailChangeFunction $outer;
    public final UserId selfUserId$1;

    public ConvDetailChangeFunction(UserDetailChangeFunction $outer, UserId selfUserId$1) {
        // A null outer throws NullPointerException at construction, because detailSignalForConv
        // reaches the activity through it.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.selfUserId$1 = selfUserId$1;
    }

    public UserDetailChangeFunction getOuterFunction() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object v1) {
        return this.detailSignalForConv((ConvId) v1);
    }

    /**
     * The convId argument is fixed into the DetailSignalFunction and is not re-read from the
     * current conversation.
     */
    public final Signal<Tuple3<Seq<TopAppsData>, ConvId, Object>> detailSignalForConv(ConvId convId) {
        return this.$outer.getActivity().conversationController().currentConv().map(new SelfCreatedFunction(this)).flatMap(new DetailSignalFunction(this, convId));
    }
}
