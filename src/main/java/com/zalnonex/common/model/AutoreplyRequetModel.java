/*
 * Request model for an auto-reply service. It holds the current text, the from-user, the message
 * type, a session id, a mode and a conversation history of timestamped entries, each flagged as
 * user or not. All nested types implement Serializable, so the whole graph can use Java
 * serialization as long as the history list is serializable too.
 */
package com.zalnonex.common.model;

import java.io.Serializable;
import java.util.List;

public class AutoreplyRequetModel implements Serializable {
    public String current;
    public FromUser fromUser;
    public String messageType;
    public String sessionId;
    /**
     * SALES is the default only for the no-argument constructor; the full constructor overwrites
     * it, even with null.
     */
    public String mode = "SALES";
    public HistoryConversation conversation;

    public static class FromUser implements Serializable{
        public String id;
        public String name;

        public FromUser() {
        }

        public FromUser(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class HistoryConversation implements Serializable {
        public List<HistoryText> history;

        public HistoryConversation() {
        }

        public HistoryConversation(List<HistoryText> history) {
            this.history = history;
        }
    }

    public static class HistoryText implements Serializable {
        public String data;
        public boolean isUser;
        public String timestamp;

        public HistoryText() {
        }

        public HistoryText(String data, boolean isUser, String timestamp) {
            this.data = data;
            this.isUser = isUser;
            this.timestamp = timestamp;
        }
    }

    /**
     * Sets messageType to TEXT, while mode keeps its field default.
     */
    public AutoreplyRequetModel() {
        this.messageType = "TEXT";
    }

    public AutoreplyRequetModel(FromUser fromUser, String current, String mode, String sessionId, String messageType, HistoryConversation conversation) {
        this.fromUser = fromUser;
        this.current = current;
        this.mode = mode;
        this.sessionId = sessionId;
        this.messageType = messageType;
        this.conversation = conversation;
    }
}
