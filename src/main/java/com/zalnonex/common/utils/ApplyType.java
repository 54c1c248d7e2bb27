/*
 * Scala Int-to-Unit function that writes an int into the type field of the DiscoverAppletsModel it
 * was built with; TopAppsConverter.toAppletsModel runs it through Option.foreach only when type is
 * defined.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ApplyType extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DiscoverAppletsModel model;

    public ApplyType(DiscoverAppletsModel model) {
        this.model = model;
    }

    @Override
    public final BoxedUnit apply(Object v1) {
        apply(BoxesRunTime.unboxToInt(v1));
        return BoxedUnit.UNIT;
    }

    @Override
    public final void apply(int type) {
        apply$mcVI$sp(type);
    }

    @Override
    public void apply$mcVI$sp(int type) {
        this.model.setType(type);
    }
}
