/*
 * Turns a message response into an already completed future of Right(response), so it can sit in a
 * flatMap chain of futures of Either without any further request or wait.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.sync.client.OtrClient;

import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.util.Either;
import scala.util.Right;

/** A posted message needs no further request: its response is passed on as it came. */
public final class ResponseFutureMapper extends AbstractFunction1<OtrClient.MessageResponse, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ResponseFutureMapper(OtrResponseFlatMapper $outer) {
    }

    @Override
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(OtrClient.MessageResponse response) {
        // Never yields Left, since its input is already a bare MessageResponse that no refusal can
        // reach.
        return Future$.MODULE$.successful(new Right<ErrorResponse, OtrClient.MessageResponse>(response));
    }
}
