// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map view. It draws a plain map face
// (a background in the map type's colour, the markers and the own location as dots) instead of
// AMap's native tiles, and turns drags and taps into camera moves and marker clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] saved = savedInstanceState.getDoubleArray(STATE_KEY);
            if (saved != null && saved.length == 3) {
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(saved[0], saved[1]), (float) saved[2]));
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null && outState != null) {
            com.amap.api.maps.model.CameraPosition c = map.getCameraPosition();
            outState.putDoubleArray(STATE_KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom});
        }
    }

    /**
     * Only records the flag; there is no render loop to restart, unlike the AMap view, which
     * resumes its map drawing here.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.clear();
        }
    }

    public void onLowMemory() {
    }

    public boolean isResumed() {
        return resumed;
    }

    int mapWidth() {
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        int h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMap m = getMap();
        canvas.drawColor(m.getMapType() == AMap.MAP_TYPE_NIGHT ? Color.rgb(0x26, 0x2B, 0x36) : Color.rgb(0xE8, 0xEC, 0xE4));
        float r = 10f * getResources().getDisplayMetrics().density;
        Location own = m.getMyLocation();
        if (own != null) {
            Point p = m.getProjection().toScreenLocation(new LatLng(own.getLatitude(), own.getLongitude()));
            paint.setColor(Color.rgb(0x11, 0x81, 0xFF));
            canvas.drawCircle(p.x, p.y, r * 0.8f, paint);
        }
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        for (Marker marker : m.getMapScreenMarkers()) {
            Point p = marker.getPixel();
            if (p == null && marker.getPosition() != null) {
                p = m.getProjection().toScreenLocation(marker.getPosition());
            }
            if (p != null) {
                canvas.drawCircle(p.x, p.y - r, r, paint);
            }
        }
    }

    /**
     * Only one-finger drags and taps are handled here; extra pointers fall to the default case, so
     * there is no pinch zoom, rotation or tilt, unlike the AMap view, which supports those
     * gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap m = getMap();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                m.onDrag(event.getX() - lastX, event.getY() - lastY, false);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 8f * getResources().getDisplayMetrics().density;
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    if (!m.onTap((int) event.getX(), (int) event.getY(), (int) (3 * slop))) {
                        performClick();
                    }
                } else {
                    m.onDrag(event.getX() - lastX, event.getY() - lastY, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
