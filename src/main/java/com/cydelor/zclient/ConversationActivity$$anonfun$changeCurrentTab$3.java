/*
 * Selects the tab whose applet has a given app id, using a caller-supplied GroupAppletTestModel
 * for the selection. It iterates indices 0 until the size of tabAppletModels and lets the
 * per-index body select the first match and break. With no match, nothing is selected and nothing
 * is reported back.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.GroupAppletTestModel;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.RichInt$;

public final class ConversationActivity$$anonfun$changeCurrentTab$3 extends AbstractFunction0$mcV$sp implements Serializable {
    public static final long serialVersionUID = (long)0L;
    private final ConversationActivity $outer;
    public final GroupAppletTestModel appletTestModel$1;
    public final String appId$2;

    public ConversationActivity$$anonfun$changeCurrentTab$3(ConversationActivity $outer, GroupAppletTestModel appletTestModel, String appId) {
        if($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.appletTestModel$1 = appletTestModel;
            this.appId$2 = appId;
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
        // The list size is read once, when the range is built, so the search covers the list as it
        // stood at the start.
        RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.$outer.tabAppletModels().size()).foreach$mVc$sp(new ConversationActivity$$anonfun$changeCurrentTab$3$$anonfun$apply$mcV$sp$3(this));
    }
}
