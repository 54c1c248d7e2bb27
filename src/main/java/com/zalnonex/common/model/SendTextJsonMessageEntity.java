package com.zalnonex.common.model;

/**
 * Posted on the RxBus by the wallet screens for the conversation screen: either a text-JSON
 * message to send (msgType: "1" red envelope, "2" transfer, "4" red envelope opened, "5" coin
 * exchange, "19" ...; json: its content), or a change of an already sent message (updateType,
 * messageId). from is the simple name of the screen that posted it.
 */
public class SendTextJsonMessageEntity {
    public final String from;
    public String msgType;
    public final String json;
    public final int updateType;
    public final String messageId;
    /** The transfer or red envelope waits for the sender's confirmation (balance not enough yet). */
    public boolean waitingForConfirmation;

    /** A message of the type with the JSON content. */
    public SendTextJsonMessageEntity(String from, String msgType, String json) {
        this.from = from;
        this.msgType = msgType;
        this.json = json;
        this.updateType = -1;
        this.messageId = null;
    }

    /** A change (updateType) of the sent message messageId. */
    public SendTextJsonMessageEntity(String from, int updateType, String messageId) {
        this.from = from;
        this.msgType = null;
        this.json = null;
        this.updateType = updateType;
        this.messageId = messageId;
    }
}
