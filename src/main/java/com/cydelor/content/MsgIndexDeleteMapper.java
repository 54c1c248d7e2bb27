/*
 * Removes one message from a conversation's messages index. MsgIndexDeleteStep passes it to
 * foreach over the cached index. It calls index.delete with the msg of the DeleteMessageTask,
 * reached through outer.getOuter().
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class MsgIndexDeleteMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final MsgIndexDeleteStep outer;

    public MsgIndexDeleteMapper(MsgIndexDeleteStep outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public Future<BoxedUnit> deleteMsgFromIndex(ConvMessagesIndex index) {
        return index.delete(outer.getOuter().msg);
    }

    @Override
    public final Object apply(Object convMessageIndex) {
        return deleteMsgFromIndex((ConvMessagesIndex) convMessageIndex);
    }
}
