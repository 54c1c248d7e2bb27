/*
 * A serializable value object holding one vendor push as received, which travels as an intent
 * extra such as push_data. toMessageData copies only the pass-through fields into a
 * MessageDataBean and fills in a missing send time.
 */
package com.zalnonex.push.bean;

import java.io.Serializable;

/**
 * One push as a vendor delivered it: its kind (resultType), the platform it came from (source),
 * and the pass-through payload with its sender and time.
 */
public class PushDataBean implements Serializable {
    /**
     * A fixed serial version keeps an instance readable when it is sent in an intent extra and
     * read back from it.
     */
    private static final long serialVersionUID = 1L;

    private int resultType;
    private String source;
    private String messageId;
    private String senderId;
    private String title;
    private String description;
    private String content;
    private long time;

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The pass-through message of this push, as the push job handles it. */
    public MessageDataBean toMessageData() {
        // Only the id, sender, content and time are carried over; resultType, source, title and
        // description are dropped.
        MessageDataBean data = new MessageDataBean();
        data.setMessageId(messageId);
        data.setSenderId(senderId);
        data.setContent(content);
        // A time of 0 or below is taken as unset and replaced by now, so a push without a send
        // time gets the moment of conversion; 1700 stays 1700, 0 becomes the current milliseconds.
        data.setTime(time > 0 ? time : System.currentTimeMillis());
        return data;
    }

    @Override
    public String toString() {
        // Title, description and content are left out of this text.
        return "PushDataBean{resultType=" + resultType + ", source=" + source + ", messageId=" + messageId
                + ", senderId=" + senderId + ", time=" + time + "}";
    }
}
