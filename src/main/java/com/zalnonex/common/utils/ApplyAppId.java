/*
 * Scala one-argument function that stores the str() form of a WebAppId in the app_id field of the
 * DiscoverAppletsModel it was built with; TopAppsConverter.toAppletsModel runs it through
 * Option.foreach, so it fires only when app_id is defined, and any argument that is not a WebAppId
 * fails the cast.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.model.WebAppId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ApplyAppId extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DiscoverAppletsModel model;

    public ApplyAppId(DiscoverAppletsModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object v1) {
        applyAppId((WebAppId) v1);
        return BoxedUnit.UNIT;
    }

    public final void applyAppId(WebAppId appId) {
        this.model.setApp_id(appId.str());
    }
}
