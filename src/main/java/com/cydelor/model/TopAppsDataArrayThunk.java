/*
 * Zero-argument function that returns the JSONArray it was built with. As the body of the Try in
 * getTop_Apps it does no work, so that Try never fails.
 */
package com.cydelor.model;

import org.json.JSONArray;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class TopAppsDataArrayThunk extends AbstractFunction0<JSONArray> implements Serializable {
    public static final long serialVersionUID = 0;
    private final JSONArray array;

    @Override // scala.Function0
    public final JSONArray apply() {
        return this.array;
    }

    public TopAppsDataArrayThunk(JSONArray array) {
        this.array = array;
    }
}
