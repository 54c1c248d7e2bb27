/*
 * Scala Int-to-Unit function that writes an int into the index field of the DiscoverAppletsModel
 * it was built with; TopAppsConverter.toAppletsModel runs it through Option.foreach only when
 * index is defined.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ApplyIndex extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DiscoverAppletsModel model;

    public ApplyIndex(DiscoverAppletsModel model) {
        this.model = model;
    }

    @Override
    public final BoxedUnit apply(Object v1) {
        apply(BoxesRunTime.unboxToInt(v1));
        return BoxedUnit.UNIT;
    }

    @Override
    public final void apply(int index) {
        apply$mcVI$sp(index);
    }

    @Override
    public void apply$mcVI$sp(int index) {
        this.model.setIndex(index);
    }
}
