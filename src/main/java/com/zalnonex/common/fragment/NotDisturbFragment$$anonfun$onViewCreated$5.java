/*
 * Function object that turns a loaded sequence of ConversationData into list items and shows them
 * in the adapter of its NotDisturbFragment.
 */
package com.zalnonex.common.fragment;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.collection.mutable.ListBuffer;
import scala.collection.mutable.ListBuffer$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NotDisturbFragment$$anonfun$onViewCreated$5 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final NotDisturbFragment $outer;

    public NotDisturbFragment$$anonfun$onViewCreated$5(NotDisturbFragment $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public final void onConversationsLoaded(Seq<ConversationData> convs) {
        // A fresh empty buffer on each call means the adapter's data is replaced, not merged.
        // Three conversations give three ConversationBean items in the same order and one full
        // refresh; an empty sequence leaves the list empty.
        ListBuffer resultData = (ListBuffer) ListBuffer$.MODULE$.apply(Nil$.MODULE$);
        convs.foreach(new NotDisturbFragment$$anonfun$onViewCreated$5$$anonfun$apply$2(this, resultData));
        this.$outer.adapter().setData(resultData);
        this.$outer.adapter().notifyDataSetChanged();
    }

    @Override
    public final Object apply(Object v1) {
        onConversationsLoaded((Seq) v1);
        return BoxedUnit.UNIT;
    }
}
