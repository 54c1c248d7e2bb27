/*
 * Serializable holder carrying one public url string.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class OpenUrlModel implements Serializable {

    public String url;
}
