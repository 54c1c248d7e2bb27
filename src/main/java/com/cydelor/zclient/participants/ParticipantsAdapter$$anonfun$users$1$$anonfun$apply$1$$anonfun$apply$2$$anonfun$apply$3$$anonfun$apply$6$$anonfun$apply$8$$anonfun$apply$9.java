/*
 * Decides, for one user, whether the current filter text matches, and serves as the predicate when
 * the members are filtered. It first defers to the user's own matchesFilter. Only if that fails
 * does it scan the conversation's aliases for one that belongs to this user and contains the text.
 * The filter text comes from the step two levels out, and the aliases are captured when the
 * predicate is built.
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
 * Whether the user matches the filter text by name, or by the alias they go by in the group.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$9 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8 $outer;
    private final Seq<AliasData> aliases$1;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$9(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8 outer, Seq<AliasData> aliases) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.aliases$1 = aliases;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(matches((UserData) o));
    }

    public final boolean matches(UserData user) {
        String f = this.$outer.outer().f$2;
        if (user.matchesFilter(f)) {
            return true;
        }
        // The text is trimmed and lowercased with Locale.ROOT, so case folding does not depend on
        // the device locale. The alias name is lowercased the same way, which makes the alias test
        // case-insensitive: a filter of " Bo " becomes "bo", and that is contained in an alias
        // "Bobby" lowercased to "bobby".
        String text = f.trim().toLowerCase(java.util.Locale.ROOT);
        for (AliasData alias : scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(this.aliases$1).asJava()) {
            // isDefined is checked before get(), because get() on an empty Option throws
            // NoSuchElementException; the first alias that matches ends the scan.
            if (alias.userId().equals(user.id()) && alias.aliasName().isDefined()
                    && alias.aliasName().get().str().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
