/*
 * Holds a place's name and address with a nested coordinate pair. Every value is kept as a string,
 * lat and lng included, so callers must parse them before doing any arithmetic.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * One place found by the location search.
 */
public class LocationDetailModel implements Serializable {
    private String name;
    private String address;
    /**
     * Null until set, so a caller reading getLocation().getLat() must check for null first.
     */
    private Location location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** lat / lng as text. */
    public static class Location implements Serializable {
        /**
         * Nothing here checks range or format, so an empty or non-numeric string passes through
         * unchanged.
         */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
