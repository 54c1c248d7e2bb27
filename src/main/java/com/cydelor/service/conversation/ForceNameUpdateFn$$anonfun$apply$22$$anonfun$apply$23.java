/*
 * Storage update function that sets a conversation's generated name to the captured user's display
 * name, which is read each time apply runs. The constructor keeps only the user, not the outer
 * instance passed to it.
 */
package com.cydelor.service.conversation;

import com.cydelor.content.ConversationStorage;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

/** A one-to-one named after the other user: their remark, else their name. */
public final class ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$23 extends AbstractFunction1<ConversationData, ConversationData> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UserData user$2;

    public ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$23(ForceNameUpdateFn$$anonfun$apply$22 $outer, UserData user$2) {
        this.user$2 = user$2;
    }

    @Override
    public final ConversationData apply(ConversationData conv) {
        return ConversationStorage.withGeneratedName(conv, this.user$2.getDisplayName());
    }
}
