/*
 * Maps a conversation to the alias signal stored for its id. The step holding the filter text
 * flatMaps the conversation signal through this step. It then hands each resulting alias sequence
 * to the step that filters the users.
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
 * The aliases known in the conversation.
 */
public final class ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$7 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The enclosing filter-text step; two outer() calls from it reach the step that owns
     * resultAliasStorage$1.
     */
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6 $outer;

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$7(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6 outer) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return aliasesOf((ConversationData) o);
    }

    public final Signal<Seq<AliasData>> aliasesOf(ConversationData conv) {
        // Only conv.id() is used and only aliases come out, so a later step that needs the
        // conversation itself has to read conversation() again.
        return this.$outer.outer().outer().resultAliasStorage$1.aliasesSignal(conv.id());
    }
}
