/*
 * Function that Option.foreach calls with app_name after all other fields are written. It puts the
 * value under "app_name" again, in the same JSONObject.
 */
package com.cydelor.model;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class TopAppsDataLastAppNameWriter extends AbstractFunction1<String, JSONObject> implements Serializable {
    public static final long serialVersionUID = 0;
    private final JSONObject json;

    @Override // scala.Function1
    public final JSONObject apply(String value) {
        // put overwrites the entry from TopAppsDataAppNameWriter with the same value, so the
        // object ends with one app_name key.
        try {
            return this.json.put("app_name", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Keeps only the target object and ignores the first argument.
     */
    public TopAppsDataLastAppNameWriter(TopAppsDataFieldWriter topAppsDataFieldWriter, JSONObject json) {
        this.json = json;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
