/*
 * Receives the filter text and starts the member part of the chain. It asks the user storage for
 * the users of the member ids and lets through only the values that pass the loaded check. It then
 * hands those users, with the filter text, to the next step. The member ids are stored here in a
 * public field, and the loaded check reads them through outer().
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
 * Holds the member ids; takes the filter text and follows the members' users once every member is loaded with a name.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2 $outer;
    public final Set<UserId> ids$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2 outer, Set<UserId> ids) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.ids$1 = ids;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withFilter((String) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withFilter(String f) {
        // The id set is turned into a sequence with toSeq before it goes to usersSignal, and its
        // order follows the set's iteration order, which Set leaves undefined. Filtering before
        // flatMap means no participant list is built from a users value that fails the loaded
        // check.
        return this.$outer.outer().usersStorage$1.usersSignal(this.ids$1.toSeq()).filter(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4(this)).flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6(this, f));
    }
}
