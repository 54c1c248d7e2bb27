/*
 * Scala one-argument function that writes a String into the app_url field of the
 * DiscoverAppletsModel it was built with; TopAppsConverter.toAppletsModel passes it to
 * Option.foreach, so it runs only when the URL is defined.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ApplyAppUrl extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DiscoverAppletsModel model;

    public ApplyAppUrl(DiscoverAppletsModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object v1) {
        applyAppUrl((String) v1);
        return BoxedUnit.UNIT;
    }

    public final void applyAppUrl(String appUrl) {
        this.model.setApp_url(appUrl);
    }
}
