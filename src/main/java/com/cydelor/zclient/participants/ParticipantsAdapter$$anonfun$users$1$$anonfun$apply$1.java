/*
 * Second stage of the participants chain. It holds the users storage from the first stage, takes
 * the aliases storage and follows the adapter's participant ids. Those ids come from the members
 * storage for the current conversation or, in the read-and-likes list, from the signal set for
 * that list. Each new id set starts a fresh third stage built from this object and the aliases
 * storage.
 */
package com.cydelor.zclient.participants;

import com.cydelor.content.AliasStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.AliasData;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.Set;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * Holds the users storage; takes the aliases storage and follows the conversation's member ids.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1 $outer;
    public final UserStorage usersStorage$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1(ParticipantsAdapter$$anonfun$users$1 outer, UserStorage usersStorage) {
        // A null enclosing stage throws a NullPointerException. Later stages reach the adapter
        // through this reference, so it cannot be missing.
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.usersStorage$1 = usersStorage;
    }

    public ParticipantsAdapter$$anonfun$users$1 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withAliasStorage((AliasStorage) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withAliasStorage(AliasStorage aliasStorage) {
        return this.$outer.outer().participantIds().flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2(this, aliasStorage));
    }
}
