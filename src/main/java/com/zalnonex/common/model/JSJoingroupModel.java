/*
 * Serializable holder with a single public inviteId string field.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class JSJoingroupModel implements Serializable {
    public String inviteId;
}
