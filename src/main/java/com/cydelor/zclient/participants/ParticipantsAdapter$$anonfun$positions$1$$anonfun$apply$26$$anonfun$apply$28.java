/*
 * A step in building the participants list rows. It holds a conversation type and takes an Option.
 * It maps the adapter's conversation signal through two further steps, the second of which also
 * receives that Option, and yields a signal of row lists.
 */
package com.cydelor.zclient.participants;

import com.cydelor.api.IConversation;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Product;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.runtime.AbstractFunction1;

/**
 * Holds the conversation's type; takes its member count and follows whether the group shows it.
 */
public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26 $outer;
    public final IConversation.Type convType$1;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26 outer, IConversation.Type convType) {
        if (outer == null) {
            // A null parent throws a NullPointerException at construction.
            throw null;
        }
        this.$outer = outer;
        // Public so that the inner steps can read the conversation type through this instance.
        this.convType$1 = convType;
    }

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26 getParent() {
        // The inner steps reach the parent step, and through it the adapter, by this chain.
        return this.$outer;
    }

    @Override
    public final Object apply(Object arg) {
        // The untyped entry casts its argument to Option. Any other type throws a
        // ClassCastException.
        return withMemsum((Option) arg);
    }

    public final Signal<List<Product>> withMemsum(Option memsum) {
        // The result follows the adapter's conversation signal, so the rows are recomputed
        // whenever the conversation changes.
        return this.$outer.getParent().getAdapter().conversation()
                .map(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$29(this))
                .map(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30(this, memsum));
    }
}
