/*
 * Serializable payload holding only an openId for applet authorization.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class AppletAuthorizeModel implements Serializable {
    public String openId;
}
