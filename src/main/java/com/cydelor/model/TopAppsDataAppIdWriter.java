/*
 * Function that Option.foreach calls with a present WebAppId, which it stores as the value of the
 * "app_id" key in the captured JSONObject.
 */
package com.cydelor.model;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class TopAppsDataAppIdWriter extends AbstractFunction1<WebAppId, JSONObject> implements Serializable {
    public static final long serialVersionUID = 0;
    private final JSONObject json;

    @Override // scala.Function1
    public final JSONObject apply(WebAppId webAppId) {
        // The WebAppId object itself is given to put, and any exception from put reaches the
        // caller unchanged.
        try {
            return this.json.put("app_id", webAppId);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Keeps only the JSONObject to write into; the first argument is not used.
     */
    public TopAppsDataAppIdWriter(TopAppsDataFieldWriter topAppsDataFieldWriter, JSONObject json) {
        this.json = json;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
