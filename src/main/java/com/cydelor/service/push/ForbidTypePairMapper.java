/*
 * Maps a ForbidData entry to a (message id, types) pair, the element shape a caller can turn into
 * a lookup keyed by message id.
 */
package com.cydelor.service.push;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class ForbidTypePairMapper extends AbstractFunction1<ForbidData, Tuple2<MessageId, ForbidData.Types>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ForbidTypePairMapper(ForbidHandler $outer) {
    }

    @Override
    public final Tuple2<MessageId, ForbidData.Types> apply(ForbidData fd) {
        return new Tuple2<>(fd.message(), fd.types());
    }
}
