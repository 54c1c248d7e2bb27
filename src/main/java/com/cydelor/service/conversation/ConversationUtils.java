package com.cydelor.service.conversation;

/**
 * Declared abstract so it cannot be instantiated directly; call its methods statically.
 */
public abstract class ConversationUtils {

    public static void handleConversation(Conversation conversation){

    }


}
