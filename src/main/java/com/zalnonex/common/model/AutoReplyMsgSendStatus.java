/*
 * ORMLite row recording whether an auto-reply was sent for a parent message to another user, keyed
 * by parentMessageId followed by otherUserId.
 */
package com.zalnonex.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AutoReplyMsgSendStatus")
public class AutoReplyMsgSendStatus {
    @DatabaseField
    public String conversation;
    @DatabaseField
    public boolean hasSent;
    @DatabaseField
    public String otherUserId;
    @DatabaseField
    public String currentUserId;
    @DatabaseField
    public String parentMessageId;
    @DatabaseField(id = true)
    public String msgIdAndOtherId;

    /**
     * No-argument constructor lets ORMLite create instances when it reads rows.
     */
    public AutoReplyMsgSendStatus() {
    }

    public AutoReplyMsgSendStatus(String otherUserId, String currentUserId, String parentMessageId, String conversation, boolean hasSent) {
        this.otherUserId = otherUserId;
        this.currentUserId = currentUserId;
        this.parentMessageId = parentMessageId;
        this.conversation = conversation;
        this.hasSent = hasSent;
        // Key derived here, e.g. m7 and u2 give m7u2; a null part appears as the text null.
        this.msgIdAndOtherId = parentMessageId + otherUserId;
    }
}
