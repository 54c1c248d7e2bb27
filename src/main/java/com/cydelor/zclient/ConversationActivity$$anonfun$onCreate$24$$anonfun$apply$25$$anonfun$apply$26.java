/*
 * Reacts to one incoming message that carries a web app id by updating the animation flag of the
 * matching applet in showAnimList. The entry is found with anonfun$7. An edited message can only
 * stop a running animation. A new message does one of three things: it reports itself to
 * onCurrentAppletNotice when its applet is the page on screen, it is skipped when the entry is
 * already animating, or it starts the animation. Every flag change is followed by
 * notifyDataSetChanged on the applet adapter. The lists, pager and adapter all belong to the
 * object reached by getOuter().getOuter().
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogPrefix;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.model.ShowAnimModel;
import com.cydelor.model.MessageData;

import org.threeten.bp.Instant;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.GenSeqLike;
import scala.collection.JavaConverters$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final void handleNoticeMessage(MessageData data) {
        // A message without a web app id is dropped silently, and no branch below logs it.
        if(data.webAppId().nonEmpty()) {
            // idx is the position of the first entry whose app id equals the message's web app id,
            // or -1 if none does: entries for apps a, b and c with a message for b give 1.
            int idx = ((GenSeqLike)JavaConverters$.MODULE$.asScalaBufferConverter(this.$outer.getOuter().getOuter().showAnimList()).asScala()).indexWhere(new ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$7(this, data));
            // Only an edit time later than Instant.EPOCH takes this branch; an edit time at the
            // epoch or before goes on to the new-notice checks.
            if(data.editTime().instant().isAfter(Instant.EPOCH)) {
                // an edited notice stops a running animation, otherwise it is ignored
                if(idx >= 0 && this.$outer.getOuter().getOuter().showAnimList().get(idx).isShowAnim()) {
                    this.$outer.getOuter().getOuter().showAnimList().get(idx).setShowAnim(false);
                    // The adapter is told to redraw so that the cleared flag becomes visible.
                    this.$outer.getOuter().getOuter().appletAdapter().notifyDataSetChanged();
                } else {
                    // This is reached when the entry is missing or is not animating, and nothing
                    // changes.
                    LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " server notice has updated, ignore"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getOuter().getOuter().logTag());
                }
            } else if(idx < 0) {
                // A new message whose app has no entry in showAnimList changes nothing except the
                // log.
                LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " indexOfNoticeAppletId=", ", ingored"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(idx), LogValueFormatter.INSTANCE.intFormat())})), this.$outer.getOuter().getOuter().logTag());
            } else {
                // Exceptions here are printed and not rethrown, for example a pager position
                // outside tabAppletModels in apply$28.
                try {
                    // When the message's applet is the page now on screen, the activity's
                    // onCurrentAppletNotice gets the message id and no animation is started.
                    if(data.webAppId().exists(new ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$apply$28(this))) {
                        this.$outer.getOuter().getOuter().onCurrentAppletNotice(data.id());
                        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " indexOfNoticeAppletId=", ", ingored"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(idx), LogValueFormatter.INSTANCE.intFormat())})), this.$outer.getOuter().getOuter().logTag());
                    } else if(this.$outer.getOuter().getOuter().showAnimList().get(idx).isShowAnim()) {
                        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " indexOfNoticeAppletId=", " is showing anim"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(idx), LogValueFormatter.INSTANCE.intFormat())})), this.$outer.getOuter().getOuter().logTag());
                    } else {
                        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", "  setShowAnim idx:", "  msgId:", "  content:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(idx), LogValueFormatter.INSTANCE.intFormat()), LogUtils.INSTANCE.argument(data.id(), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(data.contentString(), LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getOuter().getOuter().logTag());
                        // The flag is set before the refresh, so the redraw shows the animation.
                        this.$outer.getOuter().getOuter().showAnimList().get(idx).setShowAnim(true);
                        this.$outer.getOuter().getOuter().appletAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * apply$28 climbs through this to reach the object that holds tabAppletModels and the pager.
     */
    public ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25 getOuter() {
        return this.$outer;
    }

    @Override
    public Object apply(Object v1) {
        this.handleNoticeMessage((MessageData)v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26(ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25 $outer) {
        if($outer == null) {
            throw new NullPointerException();
        } else {
            this.$outer = $outer;
        }
    }

    private final ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25 $outer;
}
