package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/** Places found near a point or by keyword (/location/search). */
public class LocationResponseModel implements Serializable {
    private List<LocationDetailModel> result;

    public List<LocationDetailModel> getResult() {
        return result;
    }
}
