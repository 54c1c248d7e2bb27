/*
 * Scala one-argument function that writes a String into the app_icon field of the
 * DiscoverAppletsModel it was built with; TopAppsConverter.toAppletsModel passes it to
 * Option.foreach, so it runs only when the icon is defined.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ApplyAppIcon extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DiscoverAppletsModel model;

    public ApplyAppIcon(DiscoverAppletsModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object v1) {
        applyAppIcon((String) v1);
        return BoxedUnit.UNIT;
    }

    public final void applyAppIcon(String appIcon) {
        this.model.setApp_icon(appIcon);
    }
}
