/*
 * Function object that takes a Toolbar and makes its navigation button call onBackPressed of the
 * owning NotDisturbFragment, through a BackClickListener that reads the fragment back with
 * getFragment. apply casts its argument to Toolbar and returns BoxedUnit.UNIT, the Scala unit
 * value.
 */
package com.zalnonex.common.fragment;

import androidx.appcompat.widget.Toolbar;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NotDisturbFragment$$anonfun$onViewCreated$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final NotDisturbFragment $outer;

    public final void bindBackNavigation(Toolbar row) {
        row.setNavigationOnClickListener(new BackClickListener(this));
    }

    @Override
    public final Object apply(Object v1) {
        bindBackNavigation((Toolbar) v1);
        return BoxedUnit.UNIT;
    }

    public NotDisturbFragment$$anonfun$onViewCreated$1(NotDisturbFragment $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public NotDisturbFragment getFragment() {
        return this.$outer;
    }
}
