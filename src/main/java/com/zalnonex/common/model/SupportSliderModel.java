/*
 * Serializable pair of public flags, allowRight and allowLeft, both false until they are set.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class SupportSliderModel implements Serializable {

    public boolean allowRight;
    public boolean allowLeft;


}
