/*
 * Per-record callback that encodeTop_apps passes to foreach; for each record it gives
 * JsonEncoder$.apply a new TopAppsDataFieldWriter bound to this encoder.
 */
package com.cydelor.model;

import com.cydelor.utils.JsonEncoder$;

import org.json.JSONArray;
import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class TopAppsDataEncoder extends AbstractFunction1<TopAppsData, JSONObject> implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * The output array is shared by every record, and TopAppsDataFieldWriter appends each finished
     * object to it.
     */
    public final JSONArray array;

    @Override // scala.Function1
    public final JSONObject apply(TopAppsData topApp) {
        return JsonEncoder$.MODULE$.apply(new TopAppsDataFieldWriter(this, topApp));
    }

    public TopAppsDataEncoder(JSONArray array) {
        this.array = array;
    }
}
