/*
 * Per-element function used by onConversationsLoaded: wraps each ConversationData in an
 * ItemBean.ConversationBean and appends it to the ListBuffer given at construction, so items keep
 * the input order. The outer function passed to the constructor is ignored, and apply returns
 * BoxedUnit.UNIT.
 */
package com.zalnonex.common.fragment;

import com.cydelor.model.ConversationData;
import com.cydelor.zclient.conversationlist.ItemBean;

import scala.Predef$;
import scala.Serializable;
import scala.collection.mutable.ListBuffer;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NotDisturbFragment$$anonfun$onViewCreated$5$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ListBuffer resultData$1;

    public NotDisturbFragment$$anonfun$onViewCreated$5$$anonfun$apply$2(NotDisturbFragment$$anonfun$onViewCreated$5 notDisturbFragment$$anonfun$onViewCreated$5, ListBuffer listBuffer) {
        this.resultData$1 = listBuffer;
    }

    @Override
    public final Object apply(Object v1) {
        addConversation((ConversationData) v1);
        return BoxedUnit.UNIT;
    }

    public final void addConversation(ConversationData conv) {
        this.resultData$1.append(Predef$.MODULE$.wrapRefArray(new ItemBean[]{new ItemBean.ConversationBean(conv)}));
    }
}
