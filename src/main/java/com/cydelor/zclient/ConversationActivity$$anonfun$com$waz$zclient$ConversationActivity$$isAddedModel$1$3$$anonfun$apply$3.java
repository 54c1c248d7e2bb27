/*
 * Tests one index of the list captured by the enclosing isAdded check: true when the model at that
 * index has an app id equal to the id being looked up. The int-specialized method does the work,
 * and the generic apply unboxes the index and boxes the result.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcZI$sp;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$isAddedModel$1$3$$anonfun$apply$3 extends AbstractFunction1$mcZI$sp implements Serializable {
    public static final long serialVersionUID = 0L;
    // $FF: synthetic field
    private final ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$isAddedModel$1$3 $outer;
    private final String appId$4;

    public ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$isAddedModel$1$3$$anonfun$apply$3(ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$isAddedModel$1$3 $outer, String appId) {
        if($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.appId$4 = appId;
        }
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.apply(BoxesRunTime.unboxToInt(v1)));
    }

    @Override
    public final boolean apply(int a1) {
        return this.apply$mcZI$sp(a1);
    }

    @Override
    public boolean apply$mcZI$sp(int idx) {
        // equals is called on the searched id, so a model with a null app id gives false instead
        // of throwing. The enclosing check has already ruled out a null searched id.
        return this.appId$4.equals(((DiscoverAppletsModel)this.$outer.models$2.get(idx)).getApp_id());
    }
}
