/*
 * Turns one groupBy group, a message id and its records, into a pair of that id and the type map
 * TypeUserMapBuilder builds from the records. MergeCacheFunction collects these pairs into a map.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;

import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Predef;
import scala.Serializable;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.immutable.IndexedSeq;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

public final class ToTypeMapEntry extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Tuple2<MessageId, Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>> toEntry(Tuple2<MessageId, IndexedSeq<ForbidData>> key$1) {
        // A null group falls through to the MatchError below; every non-null pair is accepted.
        if (key$1 != null) {
            MessageId messageId = key$1._1();
            // ArrowAssoc's -> builds the Tuple2 of message id and built map.
            return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(messageId), TypeUserMapBuilder.INSTANCE.build((IndexedSeq) key$1._2()));
        }
        throw new MatchError(key$1);
    }

    @Override
    public final Object apply(Object v1) {
        return toEntry((Tuple2) v1);
    }

    public ToTypeMapEntry(MergeCacheFunction $outer) {
    }
}
