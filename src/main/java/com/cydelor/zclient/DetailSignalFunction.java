/*
 * Builds the final detail signal for one conversation id and creator flag. It maps the activity's
 * current-conversation signal through TopAppsDetailFunction, then packs each result with
 * PackTopAppsFunction together with isCreator. The activity is reached through two outer links, so
 * both must be non-null.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.TopAppsData;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.Tuple3;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class DetailSignalFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConvDetailChangeFunction $outer;
    public final ConvId cId$1;

    public DetailSignalFunction(ConvDetailChangeFunction $outer, ConvId cId$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.cId$1 = cId$1;
    }

    @Override
    public final Object apply(Object v1) {
        // BoxesRunTime.unboxToBoolean turns a null input into false instead of throwing.
        return this.buildDetailSignal(BoxesRunTime.unboxToBoolean(v1));
    }

    public final Signal<Tuple3<Seq<TopAppsData>, ConvId, Object>> buildDetailSignal(boolean isCreator) {
        return this.$outer.getOuterFunction().getActivity().conversationController().currentConv().map(new TopAppsDetailFunction(this)).map(new PackTopAppsFunction(this, isCreator));
    }
}
