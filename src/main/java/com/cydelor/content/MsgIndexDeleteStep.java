/*
 * Zero-argument action that looks up the cached index for the message's conversation. When that
 * index is present, it deletes the message from it through MsgIndexDeleteMapper.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.BoxedUnit;

public final class MsgIndexDeleteStep extends AbstractFunction0<BoxedUnit> implements Serializable {
    public static final long serialVersionUID = 0L;

    private final DeleteMessageTask outer;

    public MsgIndexDeleteStep(DeleteMessageTask deleteMessageTask) {
        if (deleteMessageTask == null) {
            throw null;
        }
        outer = deleteMessageTask;
    }

    public DeleteMessageTask getOuter() {
        return outer;
    }

    @Override
    public final BoxedUnit apply() {
        apply$mcV$sp();
        return BoxedUnit.UNIT;
    }

    public void apply$mcV$sp() {
        // foreach does not wait for the delete Future, so this action returns once the deletion
        // has been started.
        outer.getOuter().cachedIndex(outer.msg.convId()).foreach(
                new MsgIndexDeleteMapper(this));
    }
}
