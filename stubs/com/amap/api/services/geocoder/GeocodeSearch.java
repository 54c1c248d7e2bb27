// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): reverse geocoding, answered
// by the device's Geocoder (PlatformGeocoder) instead of AMap's servers. The first address found
// gives the address fields, every address within the query radius becomes a POI. Results arrive
// on the main thread with AMap's codes (1000 success, 1804 lookup failed).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The lookup itself runs inside the main-thread post, so the blocking Geocoder call happens on
     * the UI thread; AMap does the request on a worker thread.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = 1000;
                try {
                    result = new RegeocodeResult(query, getFromLocation(query));
                } catch (IOException e) {
                    code = 1804;
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws IOException {
        // The query's coordinate type is ignored: GPS points are looked up as given, where AMap
        // first converts them.
        LatLonPoint p = query.getPoint();
        List<Address> found = PlatformGeocoder.near(context, p.getLatitude(), p.getLongitude(), 20);
        RegeocodeAddress address = new RegeocodeAddress();
        List<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            Address a = found.get(i);
            if (i == 0) {
                address.setFormatAddress(PlatformGeocoder.line(a));
                address.setCountry(PlatformGeocoder.nz(a.getCountryName()));
                address.setProvince(PlatformGeocoder.nz(a.getAdminArea()));
                address.setCity(PlatformGeocoder.nz(a.getLocality()));
                address.setDistrict(PlatformGeocoder.nz(a.getSubLocality()));
                address.setTownship(PlatformGeocoder.nz(a.getThoroughfare()));
                address.setNeighborhood(PlatformGeocoder.nz(a.getFeatureName()));
                address.setAdCode(PlatformGeocoder.nz(a.getPostalCode()));
                address.setCityCode(PlatformGeocoder.nz(a.getPostalCode()));
            }
            if (a.hasLatitude() && a.hasLongitude() && PlatformGeocoder.distance(p.getLatitude(), p.getLongitude(),
                    a.getLatitude(), a.getLongitude()) <= query.getRadius()) {
                pois.add(PlatformGeocoder.toPoi(a));
            }
        }
        address.setPois(pois);
        return address;
    }
}
