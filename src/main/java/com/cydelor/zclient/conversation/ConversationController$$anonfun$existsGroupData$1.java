/*
 * Scans a list of group menu entries for one that belongs to a given conversation. It records the
 * answer in a shared boolean holder instead of returning it, and the generic apply returns Unit.
 * apply$32 supplies the per-entry match against the local and remote ids kept here.
 */
package com.cydelor.zclient.conversation;

import com.zalnonex.common.model.conversation.TabListMenuModel;
import com.cydelor.model.ConvId;
import com.cydelor.model.RConvId;

import scala.Serializable;
import scala.collection.immutable.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BooleanRef;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$existsGroupData$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    public final ConvId convId$5;
    public final RConvId rConvId$1;
    /**
     * Holder passed in by the creator of this function. apply overwrites its elem, so its value
     * reflects only the last list seen.
     */
    private final BooleanRef flag$1;

    public ConversationController$$anonfun$existsGroupData$1(ConversationController $outer, ConvId convId, RConvId rConvId, BooleanRef flag) {
        this.convId$5 = convId;
        this.rConvId$1 = rConvId;
        this.flag$1 = flag;
    }

    @Override
    public final Object apply(Object o) {
        apply((Seq) o);
        return BoxedUnit.UNIT;
    }

    public final void apply(Seq<TabListMenuModel> allGroupData) {
        // An empty list sets the flag to false.
        this.flag$1.elem = allGroupData.exists(new ConversationController$$anonfun$existsGroupData$1$$anonfun$apply$32(this));
    }
}
