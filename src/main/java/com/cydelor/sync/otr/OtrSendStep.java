/*
 * Takes the logged send result as a tuple, extracts the response, and runs the onMessagePosted
 * hook with conv$3 from the enclosing OtrPostStep. When that completes, OtrResponseHandler runs
 * the after-posting hook and the remaining processing on the same response.
 * contentOnlyForNeedEncrypt$3 is kept as a public field and is not read by apply.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.sync.client.OtrClient;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

public final class OtrSendStep extends AbstractFunction1<Tuple2<Either<ErrorResponse, OtrClient.MessageResponse>, BoxedUnit>, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final OtrPostStep $outer;
    public final OtrClient.EncryptedContent contentOnlyForNeedEncrypt$3;
    
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(Tuple2<Either<ErrorResponse, OtrClient.MessageResponse>, BoxedUnit> tuple2) {
        // A null tuple raises MatchError, the same error an unmatched pattern gives; the unit
        // second element is never inspected.
        if (tuple2 == null) {
            throw new MatchError(tuple2);
        }
        final Either<ErrorResponse, OtrClient.MessageResponse> resp = tuple2._1();
        // Chaining with flatMap keeps the hooks in order: afterMessagePosted, inside
        // OtrResponseHandler, starts only after the future from onMessagePosted completes.
        return this.$outer.getOuter().getOuter().getOuter().onMessagePosted(this.$outer.conv$3, resp).flatMap(new OtrResponseHandler(this, resp), Threading.Implicits.INSTANCE.executionContext());
    }
    
    public OtrSendStep(OtrPostStep $outer, OtrClient.EncryptedContent contentOnlyForNeedEncrypt$3) {
        this.contentOnlyForNeedEncrypt$3 = contentOnlyForNeedEncrypt$3;
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
    
    /**
     * Gives OtrResponseHandler and its nested steps access to conv$3 and the state above.
     */
    public OtrPostStep getOuter() {
        return this.$outer;
    }
}
