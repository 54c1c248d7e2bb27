/*
 * Function that Option.foreach calls with a present type value, which it writes as an int under
 * "type" in the captured JSONObject.
 */
package com.cydelor.model;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class TopAppsDataTypeWriter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final JSONObject json;

    public final JSONObject apply(int i) {
        // Any earlier type entry is replaced, and exceptions from put reach the caller unchanged.
        try {
            return this.json.put("type", i);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // scala.Function1
    public final Object apply(Object obj) {
        // Unboxes the Function1 argument to an int; an argument that is not an Integer fails the
        // cast.
        return apply(BoxesRunTime.unboxToInt(obj));
    }

    /**
     * The field-writer argument is ignored.
     */
    public TopAppsDataTypeWriter(TopAppsDataFieldWriter topAppsDataFieldWriter, JSONObject json) {
        this.json = json;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
