/*
 * Pairs a message id with its current forbidsCache entry, wrapped in an Option, for
 * LoadAllFunction's snapshot.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Predef;
import scala.Serializable;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

public final class MessageToEntry extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LoadAllFunction $outer;

    public final Tuple2<MessageId, Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>>> toEntry(MessageId messageId) {
        // Locks the storage object, the monitor that CacheForbidsFunction and
        // UpdateMessageForbidsFunction also hold while writing, so the read cannot interleave with
        // those writes.
        synchronized (this.$outer.getStorage()) {
            // Option.apply turns a null from get into None, so a message missing from the cache
            // yields (id, None) rather than a null value.
            return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(messageId), Option$.MODULE$.apply(this.$outer.getStorage().forbidsCache().get(messageId)));
        }
    }

    @Override
    public final Object apply(Object v1) {
        return toEntry((MessageId) v1);
    }

    public MessageToEntry(LoadAllFunction $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
