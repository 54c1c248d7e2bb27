/*
 * Identity step for a map over the post's result: Left and Right both pass through unchanged, as
 * the same object.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.sync.client.OtrClient;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.util.Either;

/** The result of the post, left or right, as the send's answer. */
public final class ResponseResultMapper extends AbstractFunction1<Either<ErrorResponse, OtrClient.MessageResponse>, Either<ErrorResponse, OtrClient.MessageResponse>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ResponseResultMapper(OtrResponseFlatMapper $outer) {
    }

    @Override
    public final Either<ErrorResponse, OtrClient.MessageResponse> apply(Either<ErrorResponse, OtrClient.MessageResponse> result) {
        // Returns its argument itself, so an error response keeps its code and a success keeps its
        // time.
        return result;
    }
}
