/*
 * Third stage of the participants chain. Given the conversation's member ids, it follows the
 * adapter's search text. For each text value it builds the next stage from the ids and the aliases
 * storage kept here. The stages nest, each holding the one that built it, so the adapter is
 * reached as outer().outer().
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
 * Holds the aliases storage; takes the member ids and follows the search filter.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1 $outer;
    /**
     * Not read in this stage. It is kept public on this object, which is passed on to the next
     * stage.
     */
    public final AliasStorage resultAliasStorage$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1 outer, AliasStorage resultAliasStorage) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.resultAliasStorage$1 = resultAliasStorage;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        // Signal values arrive untyped, so anything other than a set of user ids fails here with a
        // ClassCastException.
        return withMemberIds((Set<UserId>) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withMemberIds(Set<UserId> ids) {
        // The filter starts as an empty string and changes as the header's search box is edited.
        // Each new text rebuilds the next stage with the same ids.
        return this.$outer.outer().outer().filter().flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3(this, ids));
    }
}
