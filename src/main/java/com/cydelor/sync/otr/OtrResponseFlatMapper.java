/*
 * Runs after the after-posting hook completes and processes the send response resp$1 held by the
 * enclosing OtrResponseHandler. It passes that response through RichEither's flatMapFuture with
 * ResponseFutureMapper, then maps the outcome with ResponseResultMapper, both on the shared
 * execution context. The BoxedUnit argument only signals that the earlier stage finished and is
 * ignored.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.sync.client.OtrClient;
import com.cydelor.threading.Threading;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichEither$1;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

public final class OtrResponseFlatMapper extends AbstractFunction1<BoxedUnit, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final OtrResponseHandler $outer;

    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(BoxedUnit unit) {
        return package_$RichEither$1.MODULE$.flatMapFuture$extension(package$.MODULE$.RichEither(this.$outer.resp$1), new ResponseFutureMapper(this), Threading.Implicits.INSTANCE.executionContext()).map(new ResponseResultMapper(this), Threading.Implicits.INSTANCE.executionContext());
    }
    
    public OtrResponseFlatMapper(OtrResponseHandler $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
    
    /**
     * Lets the two mappers reach resp$1 and the state further up.
     */
    public OtrResponseHandler getOuter() {
        return this.$outer;
    }
}
