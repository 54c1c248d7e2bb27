/*
 * Predicate over an app id: true when any model in the captured list has that id. The list is
 * public so that the per-index test can read it.
 */
package com.cydelor.zclient;

import java.util.List;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;
import scala.runtime.RichInt$;

public final class ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$isAddedModel$1$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    public final List models$2;

    public ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$isAddedModel$1$3(ConversationActivity conversationActivity, List models) {
        this.models$2 = models;
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.isAdded((String)v1));
    }

    public final boolean isAdded(String appId) {
        // A null id returns false before any scan. Otherwise exists stops at the first matching
        // index, and an empty list gives false.
        return appId != null && RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.models$2.size()).exists(new ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$isAddedModel$1$3$$anonfun$apply$3(this, appId));
    }
}
