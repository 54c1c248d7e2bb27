/*
 * Holds the list of places a location search returned, as a serializable bean whose list is set
 * and read whole.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/**
 * The places the location search found.
 */
public class LocationResponseModel implements Serializable {
    /**
     * Null until setResult is called; the setter keeps the caller's list itself, not a copy.
     */
    private List<LocationDetailModel> result;

    public List<LocationDetailModel> getResult() {
        return result;
    }

    public void setResult(List<LocationDetailModel> result) {
        this.result = result;
    }

}
