/*
 * Function that Option.foreach calls with a present update_url value, which it writes under the
 * "update_url" key of the captured JSONObject.
 */
package com.cydelor.model;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class TopAppsDataUpdateUrlWriter extends AbstractFunction1<String, JSONObject> implements Serializable {
    public static final long serialVersionUID = 0;
    private final JSONObject json;

    @Override // scala.Function1
    public final JSONObject apply(String value) {
        // put replaces an existing update_url entry, and a failure from it propagates unchanged
        // through rethrow.
        try {
            return this.json.put("update_url", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Keeps only the JSONObject to write into.
     */
    public TopAppsDataUpdateUrlWriter(TopAppsDataFieldWriter topAppsDataFieldWriter, JSONObject json) {
        this.json = json;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
