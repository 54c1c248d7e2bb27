/*
 * Scala one-argument function that writes a String into the brief field of the
 * DiscoverAppletsModel it was built with; TopAppsConverter.toAppletsModel passes it to
 * Option.foreach, so it runs only when brief is defined.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ApplyBrief extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DiscoverAppletsModel model;

    public ApplyBrief(DiscoverAppletsModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object v1) {
        applyBrief((String) v1);
        return BoxedUnit.UNIT;
    }

    public final void applyBrief(String brief) {
        this.model.setBrief(brief);
    }
}
