package com.cydelor.zclient.core.stores.conversation;

/** Where a change of the selected conversation came from. */
public enum ConversationChangeRequester {
    CONVERSATION_LIST
}
