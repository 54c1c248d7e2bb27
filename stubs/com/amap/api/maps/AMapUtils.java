// Stand-in for the AMap 3D map SDK (com.amap.api.maps): map arithmetic.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlatformGeocoder;

public final class AMapUtils {
    private AMapUtils() {
    }

    /** Straight-line (great-circle) distance in metres. */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0f;
        }
        return PlatformGeocoder.distance(start.latitude, start.longitude, end.latitude, end.longitude);
    }
}
