/*
 * Maps a TopAppsData to its optional app id. TopAppDetailHandler uses it to list the activity's
 * current app ids, comma-joined, in its change log line.
 */
package com.cydelor.zclient;

import com.cydelor.model.TopAppsData;
import com.cydelor.model.WebAppId;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class TopAppIdFunction5 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public TopAppIdFunction5(TopAppDetailHandler $outer) {
    }

    /**
     * A missing id is logged in its Option form rather than skipped.
     */
    public final Option<WebAppId> getAppId(TopAppsData app) {
        return app.app_id();
    }

    @Override
    public final Object apply(Object v1) {
        return this.getAppId((TopAppsData) v1);
    }
}
