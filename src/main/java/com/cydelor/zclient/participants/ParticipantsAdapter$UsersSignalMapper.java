/*
 * Second stage of the loading chain: for each vector of user data emitted by the users signal,
 * buildSignal takes the alias signal for the conversation id convId$1. It maps every alias
 * emission through a ParticipantsBuilder that holds this vector. The builder reaches the IdsLoader
 * and its outer functions through outer().
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.collection.immutable.List;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;

public final class ParticipantsAdapter$UsersSignalMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$IdsLoader $outer;

    public ParticipantsAdapter$UsersSignalMapper(ParticipantsAdapter$IdsLoader outer) {
        // Rejects a null loader with NullPointerException, so outer() never returns null.
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
    }

    public ParticipantsAdapter$IdsLoader outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return buildSignal((Vector) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> buildSignal(Vector<UserData> vector) {
        return this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().resultAliasStorage$1
                .aliasesSignal(this.$outer.outer().outer().outer().outer().outer().outer().convId$1)
                .map(new ParticipantsAdapter$ParticipantsBuilder(this, vector));
    }
}
