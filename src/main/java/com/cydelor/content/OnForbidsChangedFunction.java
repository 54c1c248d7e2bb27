/*
 * Handles a batch of changed forbids. It logs the batch, groups it by message id and passes each
 * group to UpdateMessageForbidsFunction, which patches that message's cached type map if one
 * exists. getStorage lets those helpers reach the ForbidStorage and its cache.
 */
package com.cydelor.content;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.ForbidData;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class OnForbidsChangedFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidStorage $outer;

    public ForbidStorage getStorage() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object v1) {
        onForbidsChanged((Seq) v1);
        return BoxedUnit.UNIT;
    }

    public final void onForbidsChanged(Seq<ForbidData> seq) {
        // Logs the whole sequence, each element in object format, under the storage's log tag.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"onChanged.on(dispatcher) forbids:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(seq, LogValueFormatter.INSTANCE.seqFormat(LogValueFormatter.INSTANCE.objectFormat()))})), this.$outer.logTag());
        ((TraversableLike) seq.groupBy(new MessageIdSelector(this))).foreach(new UpdateMessageForbidsFunction(this));
    }

    public OnForbidsChangedFunction(ForbidStorage $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
