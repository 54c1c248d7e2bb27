/*
 * Keeps the animation flag of the chat applet tab in step with incoming messages. updateShowAnim
 * finds the first tab applet whose app id equals CHAT_APP_ID, with anonfun$6 as the predicate. It
 * uses that same position as an index into showAnimList, so the activity's two lists are read in
 * parallel. If the chat applet is the page now shown, its animation is switched off; otherwise it
 * is switched on. Each change is followed by notifyDataSetChanged on the applet adapter.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogPrefix;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.ShowAnimModel;
import com.cydelor.model.MessageData;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.GenSeqLike;
import scala.collection.JavaConverters$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$onCreate$21$$anonfun$apply$19 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final void updateShowAnim(MessageData data) {
        try {
            // indexWhere returns -1 when no applet matches, for example when tabAppletModels is
            // empty.
            int idx = ((GenSeqLike)JavaConverters$.MODULE$
                    .asScalaBufferConverter(this.outer.getActivity().tabAppletModels())
                    .asScala())
                    .indexWhere(new ConversationActivity$$anonfun$onCreate$21$$anonfun$apply$19$$anonfun$6(this));
            if(idx >= 0) {
                // the applet currently shown in the pager is the one that was found
                if(ConversationActivity.CHAT_APP_ID.equals(this.outer.getActivity().tabAppletModels().get(this.outer.getActivity().scrollLayout().getCurrentItem()).getApp_id())) {
                    // The size check keeps idx inside showAnimList: with idx 2 and a list of size
                    // 2, the test 2 >= 3 fails and nothing is touched. The flag is cleared only
                    // when it is set, so the adapter is not refreshed for nothing.
                    if(this.outer.getActivity().showAnimList().size() >= idx + 1 && this.outer.getActivity().showAnimList().get(idx).isShowAnim()) {
                        this.outer.getActivity().showAnimList().get(idx).setShowAnim(false);
                        this.outer.getActivity().appletAdapter().notifyDataSetChanged();
                    }
                } else {
                    LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", "  setShowAnim idx:", "  msgId:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(idx), LogValueFormatter.INSTANCE.intFormat()), LogUtils.INSTANCE.argument(data.id(), LogValueFormatter.INSTANCE.objectFormat())})), this.outer.getActivity().logTag());
                    // This uses the same bounds check as above, and the flag is raised only when
                    // it is currently off.
                    if(this.outer.getActivity().showAnimList().size() >= idx + 1 && !this.outer.getActivity().showAnimList().get(idx).isShowAnim()) {
                        this.outer.getActivity().showAnimList().get(idx).setShowAnim(true);
                        this.outer.getActivity().appletAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " not exist ConversationConstant.AppTypeConversation"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.objectFormat())})), this.outer.getActivity().logTag());
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown, for example a pager position that lies
            // outside tabAppletModels.
            e.printStackTrace();
        }

    }

    @Override
    public Object apply(Object v1) {
        this.updateShowAnim((MessageData)v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$21$$anonfun$apply$19(ConversationActivity$$anonfun$onCreate$21 $outer) {
        if($outer == null) {
            throw new NullPointerException();
        } else {
            this.outer = $outer;
        }
    }

    private final ConversationActivity$$anonfun$onCreate$21 outer;
}
