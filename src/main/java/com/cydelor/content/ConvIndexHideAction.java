/*
 * Body of the Future.apply that DeleteTypedIndexStep starts. When the storage has a cached index
 * for the conversation, it removes that index's "20009" entries through DeleteTypedMessagesIndex.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.BoxedUnit;

public final class ConvIndexHideAction extends AbstractFunction0<BoxedUnit> implements Serializable {
    public static final long serialVersionUID = 0L;

    private final DeleteTypedIndexStep outer;

    public ConvIndexHideAction(DeleteTypedIndexStep outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    @Override
    public final BoxedUnit apply() {
        apply$mcV$sp();
        return BoxedUnit.UNIT;
    }

    public void apply$mcV$sp() {
        // foreach drops the Future returned by the deletion, so this action can finish before the
        // deletion does.
        outer.getOuter().getOuter().cachedIndex(outer.getOuter().conv).foreach(
                new DeleteTypedMessagesIndex(this));
    }
}
