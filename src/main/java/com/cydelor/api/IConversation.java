package com.cydelor.api;

/**
 * The conversation's kinds and access settings as the UI and the server name them.
 */
public interface IConversation {

    /**
     * Conversation kinds. The id is the value stored in the database and exchanged with the server.
     */
    enum Type {
        UNKNOWN(-1), GROUP(0), ONE_TO_ONE(2), WAIT_FOR_CONNECTION(3), INCOMING_CONNECTION(4), THROUSANDS_GROUP(5);

        public final int id;

        Type(int id) {
            this.id = id;
        }

        /**
         * The type with the given id; UNKNOWN when no type has it.
         */
        public static Type withId(int id) {
            for (Type type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Ways to join a conversation: by invitation, or through an invite link (CODE).
     */
    enum Access {
        INVITE, CODE
    }

    /**
     * Who may be in the conversation.
     */
    enum AccessRole {
        PRIVATE, TEAM, ACTIVATED, NON_ACTIVATED
    }
}
