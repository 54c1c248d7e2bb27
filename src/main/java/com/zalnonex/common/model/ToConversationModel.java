/*
 * Serializable holder for a group id and a user id, with no behaviour of its own.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class ToConversationModel implements Serializable {
    public String group_id;
    public String user_id;
}
