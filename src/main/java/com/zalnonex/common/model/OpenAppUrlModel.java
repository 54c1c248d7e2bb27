/*
 * Serializable holder with one public url string field.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class OpenAppUrlModel implements Serializable {

    public String url;
}
