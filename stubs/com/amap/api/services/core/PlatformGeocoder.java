// Part of the stand-in for the AMap SDKs (not an AMap class): AMap's address and POI lookups are
// answered by the device's own android.location.Geocoder instead of AMap's servers.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PlatformGeocoder {
    private static Geocoder geocoder;

    private PlatformGeocoder() {
    }

    /** The one device geocoder the AMap stand-in asks. */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
        }
        return geocoder;
    }

    /** Addresses near a point; an empty list when the device has no geocoder. */
    public static List<Address> near(Context context, double lat, double lon, int max) throws IOException {
        if (!Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        List<Address> list = geocoder(context).getFromLocation(lat, lon, max);
        return list == null ? new ArrayList<Address>() : list;
    }

    /** Addresses matching a place name; an empty list when the device has no geocoder. */
    public static List<Address> named(Context context, String name, int max) throws IOException {
        if (!Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        List<Address> list = geocoder(context).getFromLocationName(name, max);
        return list == null ? new ArrayList<Address>() : list;
    }

    /** The address lines joined, or the feature name when it has none. */
    public static String line(Address a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            if (a.getAddressLine(i) != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(a.getAddressLine(i));
            }
        }
        return sb.length() > 0 ? sb.toString() : nz(a.getFeatureName());
    }

    public static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * r * Math.asin(Math.min(1d, Math.sqrt(h))));
    }

    /** A POI made from one geocoder address. */
    public static PoiItem toPoi(Address a) {
        LatLonPoint p = a.hasLatitude() && a.hasLongitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : null;
        String title = a.getFeatureName() != null ? a.getFeatureName() : line(a);
        PoiItem item = new PoiItem(String.valueOf(Math.abs((title + line(a)).hashCode())), p, title, line(a));
        item.setProvinceName(nz(a.getAdminArea()));
        item.setCityName(nz(a.getLocality()));
        item.setAdName(nz(a.getSubLocality()));
        item.setAdCode(nz(a.getPostalCode()));
        item.setCityCode(nz(a.getPostalCode()));
        item.setTel(nz(a.getPhone()));
        return item;
    }
}
