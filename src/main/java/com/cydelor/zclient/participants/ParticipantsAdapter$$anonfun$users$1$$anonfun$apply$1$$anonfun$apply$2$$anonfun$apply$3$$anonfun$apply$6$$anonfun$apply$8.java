/*
 * Receives the aliases of the conversation, keeps the member users that pass the name-or-alias
 * predicate, and then switches to the conversation signal. The filtered users and the filter text
 * are handed to the next step, which begins the creator and current-user lookups. The unfiltered
 * users come from the step before and are stored here.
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
 * Holds the members' users; takes the conversation's aliases, keeps the users the filter finds (by name or by group alias) and follows the conversation.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6 $outer;
    /**
     * All member users that passed the loaded check, before filtering; each aliases value filters
     * this same vector again.
     */
    public final Vector<UserData> users$2;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6 outer, Vector<UserData> users) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.users$2 = users;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withAliases((Seq<AliasData>) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withAliases(Seq<AliasData> aliases) {
        // The cast relies on filter over a Vector returning a Vector. The predicate captures this
        // aliases sequence, so a user matches by alias only through an alias from this
        // conversation.
        Vector<UserData> filterUsers = (Vector<UserData>) this.users$2.filter(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$9(this, aliases));
        // The conversation is read again here because the alias step passed on only aliases; five
        // outer() calls reach the object that supplies conversation().
        return this.$outer.outer().outer().outer().outer().outer().conversation().flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10(this, this.$outer.f$2, filterUsers));
    }
}
