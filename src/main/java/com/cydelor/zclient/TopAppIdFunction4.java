/*
 * Maps a TopAppsData to its optional app id. TopAppDetailHandler uses it to build the current id
 * list, which is checked as a slice of the new one.
 */
package com.cydelor.zclient;

import com.cydelor.model.TopAppsData;
import com.cydelor.model.WebAppId;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class TopAppIdFunction4 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public TopAppIdFunction4(TopAppDetailHandler $outer) {
    }

    /**
     * A missing id stays None, and such apps still take part in the comparison.
     */
    public final Option<WebAppId> getAppId(TopAppsData app) {
        return app.app_id();
    }

    @Override
    public final Object apply(Object v1) {
        return this.getAppId((TopAppsData) v1);
    }
}
