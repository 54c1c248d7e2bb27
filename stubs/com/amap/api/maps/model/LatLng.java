// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a latitude/longitude pair.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Latitude is clamped to ±85 here, not ±90 as in AMap: 89 reads back as 85.
        this.latitude = Math.max(-85.0d, Math.min(85.0d, latitude));
        double lon = longitude;
        if (lon < -180d || lon >= 180d) {
            lon = ((lon + 180d) % 360d + 360d) % 360d - 180d;
        }
        this.longitude = lon;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng l = (LatLng) o;
        return Double.compare(l.latitude, latitude) == 0 && Double.compare(l.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
