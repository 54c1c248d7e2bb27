/*
 * Finds the position of a given app id in the activity's appletModels and writes it into an IntRef
 * that the caller creates and reads afterwards. It runs the per-index body over indices 0 until
 * the list size. That body stores the first match and breaks out. If nothing matches, the IntRef
 * keeps whatever value the caller gave it.
 */
package com.cydelor.zclient;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.IntRef;
import scala.runtime.RichInt$;

public final class ConversationActivity$$anonfun$changeCurrentTab$1 extends AbstractFunction0$mcV$sp implements Serializable {
    public static final long serialVersionUID = (long)0L;
    private final ConversationActivity $outer;
    public final String appId$1;
    public final IntRef appIdIndex$1;

    public ConversationActivity$$anonfun$changeCurrentTab$1(ConversationActivity $outer, String appId, IntRef appIdIndex) {
        if($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.appId$1 = appId;
            this.appIdIndex$1 = appIdIndex;
        }
    }

    public ConversationActivity getActivity() {
        return this.$outer;
    }

    @Override
    public final Object apply() {
        this.apply$mcV$sp();
        return BoxedUnit.UNIT;
    }

    @Override
    public void apply$mcV$sp() {
        RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.$outer.appletModels().size()).foreach$mVc$sp(new ConversationActivity$$anonfun$changeCurrentTab$1$$anonfun$apply$mcV$sp$1(this));
    }
}
