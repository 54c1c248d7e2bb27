// Stand-in for the AMap 3D map SDK (com.amap.api.maps): converts between map positions and the
// map view's pixels (Web Mercator, 256-pixel tiles, camera target at the view's centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256d * Math.pow(2d, camera.zoom);
    }

    private static double mercatorX(double lon) {
        return (lon + 180d) / 360d;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI);
    }

    /**
     * Camera tilt and bearing are ignored, so on a rotated or tilted map this gives other pixels
     * than AMap's projection.
     */
    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        double dx = (mercatorX(latLng.longitude) - mercatorX(camera.target.longitude)) * size;
        double dy = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) * size;
        return new Point((int) Math.round(width / 2d + dx), (int) Math.round(height / 2d + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = mercatorX(camera.target.longitude) + (point.x - width / 2d) / size;
        double y = mercatorY(camera.target.latitude) + (point.y - height / 2d) / size;
        double lon = x * 360d - 180d;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * y))));
        return new LatLng(lat, lon);
    }
}
