/*
 * Wraps a service context into a PointedMessageSource for one web app id. Besides the context and
 * the id, the source receives the controller's TAG and its include$1 field, both reached through
 * the outer function's controller reference. A new source object is made for every context passed
 * in.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.WebAppId;
import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$pointedMessageSeq$1$$anonfun$apply$2 extends AbstractFunction1<ServiceContext, ConversationListController.PointedMessageSource> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController$$anonfun$pointedMessageSeq$1 $outer;
    /**
     * Web app id taken from the outer function's argument.
     */
    private final WebAppId webAppId$2;

    @Override
    public final ConversationListController.PointedMessageSource apply(ServiceContext sf) {
        return new ConversationListController.PointedMessageSource(sf, this.webAppId$2, this.$outer.com$waz$zclient$conversationlist$ConversationListController$$anonfun$$$outer().TAG, this.$outer.com$waz$zclient$conversationlist$ConversationListController$$anonfun$$$outer().com$waz$zclient$conversationlist$ConversationListController$$include$1);
    }

    public ConversationListController$$anonfun$pointedMessageSeq$1$$anonfun$apply$2(ConversationListController$$anonfun$pointedMessageSeq$1 $outer, WebAppId webAppId) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.webAppId$2 = webAppId;
    }
}
