/*
 * Turns one stored user notice into a tab list menu entry and appends it to the list shared by the
 * updateGroupData step two levels out. That list lives in an ObjectRef, so every call for every
 * listed notice adds to the same sequence. Entries keep the order in which notices are visited,
 * and each notice is logged in full before it is converted.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.model.conversation.TabListMenuModel;
import com.cydelor.model.UserNoticeData;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.immutable.Seq;
import scala.collection.immutable.Seq$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30$$anonfun$apply$31 extends AbstractFunction1<UserNoticeData, BoxedUnit> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30 $outer;
    
    @Override
    public final BoxedUnit apply(final UserNoticeData userNoticeData) {
        this.addTabListMenuModel(userNoticeData);
        return BoxedUnit.UNIT;
    }
    
    // Appends a menu entry built from the notice to the collected tab list.
    public final void addTabListMenuModel(final UserNoticeData userNoticeData) {
        // The notice goes through the object formatter, so the log line holds its whole content
        // after the fixed prefix.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "++++++updateGroupData,userNoticeData:", "" }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] { LogUtils.INSTANCE.argument(userNoticeData, LogValueFormatter.INSTANCE.objectFormat()) })), this.$outer.getController().getController().logTag());
        // The entry takes seven notice fields in this order: name, conv, img, subType, uuid as a
        // string, joinUrl and read.
        final TabListMenuModel elem = new TabListMenuModel(userNoticeData.name(), userNoticeData.conv(), userNoticeData.img(), userNoticeData.subType(), userNoticeData.uuid().str(), userNoticeData.joinUrl(), userNoticeData.read());
        // The sequence is immutable, so :+ builds a new one with the entry at the end and the
        // reference is replaced; two notices visited in order A then B give a list ending A, B.
        this.$outer.getController().sortedTabListMenuModels$1.elem = (Seq) ((Seq) this.$outer.getController().sortedTabListMenuModels$1.elem).$colon$plus(elem, Seq$.MODULE$.canBuildFrom());
    }
    
    public ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30$$anonfun$apply$31(final ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30 $outer) {
        // The shared list and the log tag are both reached through the enclosing step, so a null
        // one ends construction with a NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
