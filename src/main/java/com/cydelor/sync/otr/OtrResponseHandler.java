/*
 * Holds one send response and, once the onMessagePosted stage completes, calls afterMessagePosted
 * with conv$3 and that response. It then chains OtrResponseFlatMapper to process the same response
 * further.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.sync.client.OtrClient;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

public final class OtrResponseHandler extends AbstractFunction1<BoxedUnit, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final OtrSendStep $outer;
    /**
     * Public so that OtrResponseFlatMapper can read the response it must process.
     */
    public final Either resp$1;
    
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(BoxedUnit unit) {
        return this.$outer.getOuter().getOuter().getOuter().getOuter().afterMessagePosted(this.$outer.getOuter().conv$3, this.resp$1).flatMap(new OtrResponseFlatMapper(this), Threading.Implicits.INSTANCE.executionContext());
    }
    
    public OtrResponseHandler(OtrSendStep $outer, Either resp$1) {
        // resp$1 is assigned before the null check; a null $outer still aborts construction with a
        // NullPointerException.
        this.resp$1 = resp$1;
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
    
    public OtrSendStep getOuter() {
        return this.$outer;
    }
}
