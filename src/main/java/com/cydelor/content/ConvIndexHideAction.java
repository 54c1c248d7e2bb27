package com.cydelor.content;

import scala.Serializable;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.BoxedUnit;

/**
 * Applies DeleteTypedMessagesIndex to whatever cachedIndex yields for conv. foreach discards the
 * returned Future, so its completion and failures go untracked.
 */
public final class ConvIndexHideAction extends AbstractFunction0$mcV$sp implements Serializable {
    public static final long serialVersionUID = 0L;

    private final DeleteTypedIndexStep outer;

    public ConvIndexHideAction(DeleteTypedIndexStep outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    @Override
    public final Object apply() {
        apply();
        return BoxedUnit.UNIT;
    }

    @Override
    public final void apply() {
        apply$mcV$sp();
    }

    @Override
    public void apply$mcV$sp() {
        outer.getOuter().getOuter().cachedIndex(outer.getOuter().conv).foreach(
                new DeleteTypedMessagesIndex(this));
    }
}
