/*
 * Switches to the tab whose applet has a given app id and carries page data into the selected tab.
 * It walks indices 0 until the size of tabAppletModels with the per-index body, which selects the
 * first matching tab and stops. The caller-owned BooleanRef records whether any tab was selected,
 * and the caller can read it afterwards.
 */
package com.cydelor.zclient;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.BooleanRef;
import scala.runtime.BoxedUnit;
import scala.runtime.RichInt$;

public final class ConversationActivity$$anonfun$changeCurrentTab$2 extends AbstractFunction0$mcV$sp implements Serializable {
    public static final long serialVersionUID = (long)0L;
    private final ConversationActivity $outer;
    public final String appId$1;
    public final String pageData$1;
    public final BooleanRef isExecute$1;

    public ConversationActivity$$anonfun$changeCurrentTab$2(ConversationActivity $outer, String appId, String pageData, BooleanRef isExecute) {
        if($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.appId$1 = appId;
            this.pageData$1 = pageData;
            this.isExecute$1 = isExecute;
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
        RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.$outer.tabAppletModels().size()).foreach$mVc$sp(new ConversationActivity$$anonfun$changeCurrentTab$2$$anonfun$apply$mcV$sp$2(this));
    }
}
