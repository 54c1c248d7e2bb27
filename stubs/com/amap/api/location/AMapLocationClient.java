// Stand-in for the AMap location SDK (com.amap.api.location): the location client. Fixes come
// from the device's own android.location.LocationManager (its last known location, then its
// updates), addresses from the device's Geocoder; results are delivered on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlatformGeocoder;

import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                deliver(lastKnown());
                if (started && !option.isOnceLocation()) {
                    requestUpdates();
                } else {
                    started = false;
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
        if (updates != null) {
            try {
                manager().removeUpdates(updates);
            } catch (RuntimeException ignored) {
            }
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown();
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private AMapLocation lastKnown() {
        LocationManager lm = manager();
        if (lm == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location service");
        }
        Location best = null;
        try {
            for (String provider : PROVIDERS) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (best == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "获取到的定位位置为空");
        }
        return toAMapLocation(best);
    }

    private void requestUpdates() {
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(toAMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Updates come from the GPS provider only and the option's mode is never read, unlike
            // the SDK, whose high-accuracy and battery-saving modes also use network positioning;
            // without a GPS signal, only the last-known fix delivered at start arrives.
            manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f, updates, Looper.getMainLooper());
        } catch (RuntimeException e) {
            updates = null;
        }
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            try {
                List<Address> list = PlatformGeocoder.near(context, location.getLatitude(), location.getLongitude(), 1);
                if (!list.isEmpty()) {
                    Address a = list.get(0);
                    result.setCountry(PlatformGeocoder.nz(a.getCountryName()));
                    result.setProvince(PlatformGeocoder.nz(a.getAdminArea()));
                    result.setCity(PlatformGeocoder.nz(a.getLocality()));
                    result.setDistrict(PlatformGeocoder.nz(a.getSubLocality()));
                    // Both the ad code and the city code are filled from the postal code here,
                    // while the SDK gives its own administrative and city codes.
                    result.setAdCode(PlatformGeocoder.nz(a.getPostalCode()));
                    result.setCityCode(PlatformGeocoder.nz(a.getPostalCode()));
                    result.setPoiName(PlatformGeocoder.nz(a.getFeatureName()));
                    result.setAddress(PlatformGeocoder.line(a));
                    result.setDescription(PlatformGeocoder.line(a));
                }
            } catch (java.io.IOException e) {
                result.setLocationDetail("geocoder: " + e.getMessage());
            }
        }
        return result;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(code);
        failed.setErrorInfo(info);
        failed.setLocationDetail(info);
        return failed;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
