/*
 * Serializable holder for a single int, usable, exposed by a plain getter and setter.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class CheckNameModel implements Serializable {

    private int usable;

    public int getUsable() {
        return usable;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

}
