/*
 * Logs the result of posting a message and pairs it with BoxedUnit.UNIT, giving the tuple shape
 * that OtrSendStep takes as input. The Either is printed with an object format for both its left
 * and right sides, under the log tag three getOuter levels above the enclosing OtrPostStep. The
 * response itself is passed on unchanged as the first element.
 */
package com.cydelor.sync.otr;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.sync.client.OtrClient;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

public final class OtrResponseLogger extends AbstractFunction1<Either<ErrorResponse, OtrClient.MessageResponse>, Tuple2<Either<ErrorResponse, OtrClient.MessageResponse>, BoxedUnit>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final OtrPostStep $outer;
    
    public final Tuple2<Either<ErrorResponse, OtrClient.MessageResponse>, BoxedUnit> apply(Either<ErrorResponse, OtrClient.MessageResponse> resp) {
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "postOtrMessageIgnoreMissing Message resp :", "" }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] { LogUtils.INSTANCE.argument(resp, LogValueFormatter.INSTANCE.eitherFormat(LogValueFormatter.INSTANCE.objectFormat(), LogValueFormatter.INSTANCE.objectFormat())) })), this.$outer.getOuter().getOuter().getOuter().logTag());
        // The unit second element carries no data; only the first element is read downstream.
        return new Tuple2<>(resp, BoxedUnit.UNIT);
    }
    
    public OtrResponseLogger(OtrPostStep $outer) {
        // A null enclosing step fails with a NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
