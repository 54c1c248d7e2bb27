package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** A place: its name, address and position. */
public class LocationDetailModel implements Serializable {
    private String name;
    private String address;
    private LocationBean location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LocationBean getLocation() {
        return location;
    }

    /** A position. */
    public static class LocationBean implements Serializable {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
