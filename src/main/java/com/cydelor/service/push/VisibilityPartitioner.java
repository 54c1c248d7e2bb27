/*
 * Takes the loaded conversation map and splits ConversationsLoader.toShow with VisibilityCheck,
 * then logs both counts under the push handler's log tag. It returns a triple of the same map, the
 * (show, ignore) pair and Unit, which NotificationsSaver reads next. It keeps the user map given
 * to ConversationsLoader so that VisibilityCheck can reach it through its outer reference.
 */
package com.cydelor.service.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.NotificationData;

import scala.MatchError;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class VisibilityPartitioner extends AbstractFunction1<Map<ConvId, ConversationData>, Tuple3<Map<ConvId, ConversationData>, Tuple2<Seq<NotificationData>, Seq<NotificationData>>, BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationsLoader outer;
    /**
     * Public so that VisibilityCheck can pass it to isNotificationVisible.
     */
    public final Map notificationSourceVisible;

    public ConversationsLoader outer() {
        return this.outer;
    }

    // Splits the notifications into those to show and those to ignore.
    @Override
    public final Tuple3<Map<ConvId, ConversationData>, Tuple2<Seq<NotificationData>, Seq<NotificationData>>, BoxedUnit> apply(Map<ConvId, ConversationData> convs) {
        // partition keeps input order: the first half holds notifications for which
        // VisibilityCheck is true, the second the rest. For example, five notifications with two
        // visible give sizes 2 and 3.
        Tuple2 tuple2 = this.outer.toShow.partition(new VisibilityCheck(this, convs));
        // A null result would skip this block and end in a MatchError.
        if (tuple2 != null) {
            Seq<NotificationData> seq = (Seq) tuple2._1();
            Seq<NotificationData> seq2 = (Seq) tuple2._2();
            // The intermediate triple repackages the pair and its halves so they can be read back
            // as partition, show and ignore.
            Tuple3 tuple3 = new Tuple3(tuple2, seq, seq2);
            Tuple2<Seq<NotificationData>, Seq<NotificationData>> partition = (Tuple2) tuple3._1();
            Seq<NotificationData> show = (Seq) tuple3._2();
            Seq<NotificationData> ignore = (Seq) tuple3._3();
            // Logs the counts in the form fcmpush show: N, ignore: M; with the earlier example it
            // reads show: 2, ignore: 3.
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"fcmpush show: ", ", ignore: ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(show.size()), LogValueFormatter.INSTANCE.intFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(ignore.size()), LogValueFormatter.INSTANCE.intFormat())})), this.outer.outer().outer().outer().logTag());
            // Returns the map unchanged alongside the partition, with Unit filling the third slot
            // that NotificationsSaver's signature expects.
            return new Tuple3(convs, partition, BoxedUnit.UNIT);
        }
        throw new MatchError(tuple2);
    }

    public VisibilityPartitioner(ConversationsLoader $outer, Map notificationSourceVisible) {
        this.notificationSourceVisible = notificationSourceVisible;
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}
