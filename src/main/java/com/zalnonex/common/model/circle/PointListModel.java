package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** A named position in the list of places to pick. */
public class PointListModel implements Serializable {
    private String name;
    private PointModel point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PointModel getPoint() {
        return point;
    }

    public void setPoint(PointModel point) {
        this.point = point;
    }
}
