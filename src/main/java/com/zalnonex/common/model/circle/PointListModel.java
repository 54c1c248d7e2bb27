/*
 * Turns AMap point-of-interest search results into serializable place entries for a location
 * picker. The static convertPoints walks the result list and builds one entry per item. It copies
 * the title to name and the snippet to addr. When the item has a coordinate, it also adds a
 * PointModel holding latitude and longitude as strings.
 */
package com.zalnonex.common.model.circle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One nearby place offered by the location picker: its name, address and coordinates.
 */
public class PointListModel implements Serializable {
    private String name;
    private String addr;
    private PointModel point;

    /** The places of a nearby search, in the order found; a null list gives none. */
    public static ArrayList<PointListModel> convertPoints(List<PoiItem> pois) {
        // A fresh list is returned in every case, so callers never get null, even when pois is
        // null.
        ArrayList<PointListModel> points = new ArrayList<>();
        if (pois == null) return points;
        for (PoiItem poi : pois) {
            PointListModel item = new PointListModel();
            item.setName(poi.getTitle());
            item.setAddr(poi.getSnippet());
            LatLonPoint latLon = poi.getLatLonPoint();
            // An item without coordinates still yields an entry, but with point left null; readers
            // must check getPoint.
            if (latLon != null) {
                PointModel point = new PointModel();
                // String.valueOf gives the double's Java text form, for example 39.9 becomes
                // "39.9".
                point.setX(String.valueOf(latLon.getLatitude()));
                point.setY(String.valueOf(latLon.getLongitude()));
                item.setPoint(point);
            }
            points.add(item);
        }
        return points;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public PointModel getPoint() {
        return point;
    }

    public void setPoint(PointModel point) {
        this.point = point;
    }
}
