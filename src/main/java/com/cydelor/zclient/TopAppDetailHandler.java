/*
 * Handles each new (app list, conversation id, creator flag) triple by comparing it with the state
 * held on the activity. It reloads the activity only when some part differs. On a change it stores
 * the three new values on the activity before calling reloadData, so the next comparison uses them
 * as the baseline. Both paths log under the activity's log tag with a millisecond timestamp.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogPrefix;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.ConvId;
import com.cydelor.model.TopAppsData;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple3;
import scala.collection.GenSeq;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.SeqLike;
import scala.collection.TraversableOnce;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;


public final class TopAppDetailHandler extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationActivity activity$1;

    public TopAppDetailHandler(ConversationActivity activity$1) {
        // A null activity fails at construction with NullPointerException rather than on the first
        // event.
        if (activity$1 == null) {
            throw null;
        }
        this.activity$1 = activity$1;
    }

    @Override
    public final Object apply(Object v1) {
        this.handleDetailChange((Tuple3) v1);
        // The handler exists for its side effects, so apply always yields Unit.
        return BoxedUnit.UNIT;
    }

    public final void handleDetailChange(Tuple3<Seq<TopAppsData>, ConvId, Object> newDetail) {
        // Slot layout: _1 is the app list, _2 the conversation id, _3 the boxed creator flag.
        ConvId newConvId = newDetail._2();
        // A null flag unboxes to false.
        boolean newSelfIsCreator = BoxesRunTime.unboxToBoolean(newDetail._3());
        // In the comparison that follows, each id list must contain the other as a contiguous
        // slice, which forces equal length and equal order. For example, old [a,b] against new
        // [b,a] counts as a change, and so does old [a,b,c] against new [a,b]. Ids are Option
        // values, so two apps without ids compare as equal. Conversation ids are compared
        // null-safely.
        Seq newAppDetail = (Seq) newDetail._1();
        // Unchanged only if the creator flag, the conversation and the app ids (in both directions) all match
        boolean isSameConv = this.activity$1.selfIsCreator() == newSelfIsCreator ? ((this.activity$1.currentConvId() == null ? newConvId == null : this.activity$1.currentConvId().equals(newConvId)) && ((SeqLike) ((Seq) this.activity$1.appDetail()).map(new TopAppIdFunction1(this), Seq$.MODULE$.canBuildFrom())).containsSlice((GenSeq) newAppDetail.map(new TopAppIdFunction2(this), Seq$.MODULE$.canBuildFrom())) && ((SeqLike) newAppDetail.map(new TopAppIdFunction3(this), Seq$.MODULE$.canBuildFrom())).containsSlice((GenSeq) ((Seq) this.activity$1.appDetail()).map(new TopAppIdFunction4(this), Seq$.MODULE$.canBuildFrom()))) : false;
        Object logPrefix = LogPrefix.MODULE$.value();
        // This line is logged before any state changes, so the old values it shows are exactly
        // what the comparison used.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " topAppDetailChange isSameConv:", " oldConvId:", " newConvId:", " oldSelfIsCreator:", " newSelfIsCreator:", " oldAppDetail:", "  newAppDetail:", "--------", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(logPrefix, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToBoolean(isSameConv), LogValueFormatter.INSTANCE.booleanFormat()), LogUtils.INSTANCE.argument(this.activity$1.currentConvId(), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(newConvId, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToBoolean(this.activity$1.selfIsCreator()), LogValueFormatter.INSTANCE.booleanFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToBoolean(newSelfIsCreator), LogValueFormatter.INSTANCE.booleanFormat()), LogUtils.INSTANCE.argument(((TraversableOnce) ((Seq) this.activity$1.appDetail()).map(new TopAppIdFunction5(this), Seq$.MODULE$.canBuildFrom())).mkString(","), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(((TraversableOnce) newAppDetail.map(new TopAppIdFunction6(this), Seq$.MODULE$.canBuildFrom())).mkString(","), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToLong(System.currentTimeMillis()), LogValueFormatter.INSTANCE.longFormat())})), this.activity$1.logTag());
        // Unchanged input returns here without touching activity state or calling reloadData.
        if (isSameConv) {
            logPrefix = LogPrefix.MODULE$.value();
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " topAppDetailChange do nothing is same conv--------", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(logPrefix, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToLong(System.currentTimeMillis()), LogValueFormatter.INSTANCE.longFormat())})), this.activity$1.logTag());
            return;
        }
        // The three setters run before reloadData, so the activity already holds the new values
        // when the reload starts.
        this.activity$1.setCurrentConvId(newConvId);
        this.activity$1.setSelfIsCreator(newSelfIsCreator);
        this.activity$1.setAppDetail(newAppDetail);
        this.activity$1.reloadData();
        logPrefix = LogPrefix.MODULE$.value();
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " topAppDetailChange do reloadData--------", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(logPrefix, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToLong(System.currentTimeMillis()), LogValueFormatter.INSTANCE.longFormat())})), this.activity$1.logTag());
    }
}
