/*
 * Grouping key for the last-read map: it files each ConversationData under its id. Each group
 * passed to the lastRead reducer then holds one conversation's entries and is never empty.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$2$$anonfun$apply$37 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$2$$anonfun$apply$37(ConversationListController$d$2 $outer) {
    }

    public final ConvId convIdOf(ConversationData c) {
        return c.id();
    }

    @Override
    public final Object apply(Object v1) {
        return convIdOf((ConversationData) v1);
    }
}
