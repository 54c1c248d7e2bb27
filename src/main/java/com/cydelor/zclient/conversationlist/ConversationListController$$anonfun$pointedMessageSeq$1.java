/*
 * For a web app id, produces a signal of the optional pointed message in one conversation. The
 * controller's serviceContext signal is mapped to one PointedMessageSource per context value.
 * flatMap then turns each source into its pointed-message signal for convId$2, which the inner
 * step reads through its outer reference.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.model.WebAppId;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$pointedMessageSeq$1 extends AbstractFunction1<WebAppId, Signal<Option<MessageData>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController $outer;
    /**
     * Public so that the flatMap step can read it through its outer reference.
     */
    public final ConvId convId$2;

    public ConversationListController com$waz$zclient$conversationlist$ConversationListController$$anonfun$$$outer() {
        return this.$outer;
    }

    @Override
    public final Signal<Option<MessageData>> apply(WebAppId webAppId) {
        return this.$outer.serviceContext().map(new ConversationListController$$anonfun$pointedMessageSeq$1$$anonfun$apply$2(this, webAppId)).flatMap(new ConversationListController$$anonfun$pointedMessageSeq$1$$anonfun$apply$3(this));
    }

    public ConversationListController$$anonfun$pointedMessageSeq$1(ConversationListController $outer, ConvId convId) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.convId$2 = convId;
    }
}
