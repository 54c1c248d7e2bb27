/*
 * Inner step of onBitmapSelected, applied to the current conversation. It posts the asset input
 * held by the enclosing function to the asset service of the captured ServiceContext, keyed by the
 * conversation's remoteId, and returns the resulting Future. apply only casts its argument and
 * forwards it to sendAsset.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.ConversationData;
import com.cydelor.service.ServiceContext;

import scala.Product;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1 $outer;
    private final ServiceContext serviceContext$1;

    @Override
    public final Object apply(Object currentConv) {
        return sendAsset((ConversationData) currentConv);
    }

    public final Future<Product> sendAsset(ConversationData currentConv) {
        return this.serviceContext$1.getAssetService().postAsset(this.$outer.input$1, currentConv.remoteId());
    }

    public GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1$$anonfun$apply$1(GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1 $outer, ServiceContext serviceContext$1) {
        if ($outer == null) {
            throw new NullPointerException();
        }
        this.$outer = $outer;
        this.serviceContext$1 = serviceContext$1;
    }
}
