/*
 * Turns a list of participant entries into a signal of rows by passing the adapter's conversation
 * signal through a map step, then through a flatMap step that also receives that list.
 */
package com.cydelor.zclient.participants;

import com.cydelor.utils.events.Signal;

import scala.Product;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.runtime.AbstractFunction1;

/**
 * The adapter's rows for the participants it lists: follows the conversation's type.
 */
public final class ParticipantsAdapter$$anonfun$positions$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Adapter whose conversation() feeds rowsFor; getAdapter returns it unchanged.
     */
    private final ParticipantsAdapter $outer;

    public ParticipantsAdapter$$anonfun$positions$1(ParticipantsAdapter adapter) {
        // A null adapter fails construction at once, because throw null raises a
        // NullPointerException.
        if (adapter == null) {
            throw null;
        }
        this.$outer = adapter;
    }

    public ParticipantsAdapter getAdapter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object arg) {
        // The cast checks only that arg is a List; its element type is not checked at runtime.
        return rowsFor((List<ParticipantsAdapter.ParticipantData>) arg);
    }

    public final Signal<List<Product>> rowsFor(List<ParticipantsAdapter.ParticipantData> users) {
        return this.$outer.conversation()
                .map(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$25(this))
                .flatMap(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26(this, users));
    }
}
