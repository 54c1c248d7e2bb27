/*
 * Serializable holder for one int count of milliseconds, zero until it is set.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class ShakeTimeModel implements Serializable {

    public int milliseconds;
}
