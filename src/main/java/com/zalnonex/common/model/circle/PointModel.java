package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * A place's coordinates (x latitude, y longitude) as text.
 */
public class PointModel implements Serializable {
    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

}
