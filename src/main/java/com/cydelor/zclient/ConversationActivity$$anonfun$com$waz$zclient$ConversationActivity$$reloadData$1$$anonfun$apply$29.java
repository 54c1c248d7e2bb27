/*
 * Logs the current server notification model during reloadData. Each call builds one message from
 * a three-part template plus two arguments, a log prefix value and the model, both shown with the
 * object formatter. It sends the message under the enclosing activity's log tag. apply casts its
 * argument and returns Unit, so the function is run only for its logging side effect.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogPrefix;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.model.ServerNotificationModel;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1$$anonfun$apply$29 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    // $FF: synthetic field
    private final ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1 $outer;

    public ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1$$anonfun$apply$29(ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1 $outer) {
        if($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    @Override
    public final Object apply(Object v1) {
        this.logModel((ServerNotificationModel)v1);
        return BoxedUnit.UNIT;
    }

    public final void logModel(ServerNotificationModel currentServerNotificationModelOpt) {
        // The template parts are an empty string, the fixed label and another empty string. The
        // two arguments therefore sit around the label: the prefix comes first, then the label,
        // then the model.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"",
                " #reloadData--serverNotificationController.currentServerNotificationModelOpt ", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(),
                LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(currentServerNotificationModelOpt, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getActivity().logTag());
    }
}
