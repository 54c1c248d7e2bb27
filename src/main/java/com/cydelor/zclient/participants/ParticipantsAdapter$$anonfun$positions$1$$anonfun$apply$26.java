/*
 * A step in building the participants list rows. It holds the participant list and takes a
 * conversation type. It maps the adapter's conversation signal and then switches, through flatMap,
 * to the inner step built with that type, yielding a signal of row lists.
 */
package com.cydelor.zclient.participants;

import com.cydelor.api.IConversation;
import com.cydelor.utils.events.Signal;

import scala.Product;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.runtime.AbstractFunction1;

/**
 * Holds the participants; takes the conversation's type and follows its member count.
 */
public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$positions$1 $outer;
    /**
     * Public so that the inner steps can read the participants through this instance.
     */
    public final List<ParticipantsAdapter.ParticipantData> users$3;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26(ParticipantsAdapter$$anonfun$positions$1 outer, List<ParticipantsAdapter.ParticipantData> users) {
        // A null parent throws a NullPointerException at construction.
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.users$3 = users;
    }

    public ParticipantsAdapter$$anonfun$positions$1 getParent() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object arg) {
        // The untyped entry casts its argument to IConversation.Type. Any other type throws a
        // ClassCastException.
        return withConvType((IConversation.Type) arg);
    }

    public final Signal<List<Product>> withConvType(IConversation.Type convType) {
        // flatMap swaps to a new inner signal for each value of the mapped conversation signal, so
        // the rows always follow the latest inner signal.
        return this.$outer.getAdapter().conversation()
                .map(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$27(this))
                .flatMap(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28(this, convType));
    }
}
