/*
 * Completion callback for the future that deletes a conversation's report notice message. It
 * receives the Try result and writes one log line under the activity's log tag, using the
 * exception's localized message for a Failure and a fixed message for a Success.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;



import scala.MatchError;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Failure;
import scala.util.Success;
import scala.util.Try;

public final class ConversationActivity$$anonfun$deleteReportNoticeMessage$1$$anonfun$apply$40 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * The enclosing delete function, used only to reach the activity's log tag.
     */
    private final ConversationActivity$$anonfun$deleteReportNoticeMessage$1 $outer;

    public final void onDeleteReportResult(final Try<BoxedUnit> result) {
        if (result instanceof Failure) {
            // Only the localized message is logged, so the exception's stack trace is not
            // recorded.
            final Throwable e = ((Failure) result).exception();
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(
                    new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"deleteReportNoticeMessage Failure(exception) :",
                            ""}))),
                    Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(e.getLocalizedMessage(),
                                    LogValueFormatter.INSTANCE.stringFormat())})),
                    this.$outer.getActivity().logTag());
        } else {
            // Try has only Failure and Success subclasses, so this MatchError branch cannot be
            // reached by an ordinary Try value.
            if (!(result instanceof Success)) {
                throw new MatchError(result);
            }
            // Nil supplies an empty argument list because the success message has no interpolated
            // values.
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(
                            new String[]{"deleteReportNoticeMessage Success(value)"}))),
                    (Seq) Nil$.MODULE$), this.$outer.getActivity().logTag());
        }

    }

    @Override
    public final Object apply(final Object v1) {
        this.onDeleteReportResult((Try) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * A null enclosing function throws a NullPointerException at construction.
     */
    public ConversationActivity$$anonfun$deleteReportNoticeMessage$1$$anonfun$apply$40(
            final ConversationActivity$$anonfun$deleteReportNoticeMessage$1 $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
