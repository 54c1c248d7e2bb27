/*
 * Identity function over a send result: apply returns the Either it receives unchanged, whether
 * left error or right response.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.sync.client.OtrClient;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.util.Either;

public final class EitherPassThrough extends AbstractFunction1<Either<ErrorResponse, OtrClient.MessageResponse>, Either<ErrorResponse, OtrClient.MessageResponse>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    
    public final Either<ErrorResponse, OtrClient.MessageResponse> apply(Either<ErrorResponse, OtrClient.MessageResponse> either) {
        return either;
    }
    
    /**
     * $outer is accepted but not stored.
     */
    public EitherPassThrough(JsonMessagePoster $outer) {
    }
}
