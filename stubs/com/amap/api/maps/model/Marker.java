// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker on the map. A marker
// pinned to a screen pixel (setPositionByPixels) reports the map position under that pixel.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    /** The map that draws this marker and converts its pixel position (stand-in's own link). */
    public interface Host {
        LatLng positionAt(Point pixel);

        void onMarkerChanged(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixel;
    private boolean removed;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        if (pixel != null) {
            return host.positionAt(pixel);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
        host.onMarkerChanged(this);
    }

    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
        host.onMarkerChanged(this);
    }

    public Point getPixel() { return pixel; }
    public BitmapDescriptor getIcon() { return options.icon; }
    public boolean isDraggable() { return options.draggable; }
    public String getTitle() { return options.title; }

    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    /** The stand-in map draws no frames: the animation ends at once and its listener is told. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.finish();
        return true;
    }

    public boolean isRemoved() { return removed; }

    public void remove() {
        removed = true;
        host.onMarkerChanged(this);
    }

    public void destroy() {
        remove();
    }

    @Override
    public String toString() {
        return "Marker{position=" + getPosition() + ", removed=" + removed + "}";
    }
}
