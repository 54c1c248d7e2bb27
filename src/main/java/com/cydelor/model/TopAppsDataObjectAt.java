/*
 * Maps an index to the JSONObject at that position of the captured array; Seq.tabulate in
 * TopAppsDataListBuilder calls it once for each index from 0 to length-1.
 */
package com.cydelor.model;

import org.json.JSONArray;
import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class TopAppsDataObjectAt extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final JSONArray array;

    public final JSONObject apply(int i) {
        // An element that is not an object makes getJSONObject throw JSONException, which is
        // rethrown unchanged and makes getTop_Apps return an empty sequence.
        try {
            return this.array.getJSONObject(i);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // scala.Function1
    public final Object apply(Object obj) {
        // Unboxes the index from Function1's Object argument before the lookup.
        return apply(BoxesRunTime.unboxToInt(obj));
    }

    /**
     * The builder argument is ignored; only the array is kept.
     */
    public TopAppsDataObjectAt(TopAppsDataListBuilder topAppsDataListBuilder, JSONArray array) {
        this.array = array;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
