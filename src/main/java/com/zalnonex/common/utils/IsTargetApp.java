/*
 * Scala predicate on TopAppsData, used by TopAppsConverter.isAppGroup through exists; it is true
 * only when app_id is defined and its str() equals one fixed id literal, and apply boxes the
 * result for the generic function interface.
 */
package com.zalnonex.common.utils;

import com.cydelor.model.TopAppsData;
import com.cydelor.model.WebAppId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class IsTargetApp extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public final boolean isTargetApp(TopAppsData topAppsData) {
        return topAppsData.app_id().nonEmpty() && topAppsData.app_id().get().str().equals("0x00000000000001");
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isTargetApp((TopAppsData) v1));
    }
}
