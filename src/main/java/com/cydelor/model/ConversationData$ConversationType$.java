/*
 * Serves as the one shared holder of lookups from short conversation-type names to
 * IConversation.Type constants. The static initializer creates it, and callers reach it through
 * MODULE$.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;

import scala.Serializable;

/**
 * The conversation types under their Scala names.
 */
public final class ConversationData$ConversationType$ implements Serializable {
    public static ConversationData$ConversationType$ MODULE$;

    static {
        new ConversationData$ConversationType$();
    }

    private ConversationData$ConversationType$() {
        // The constructor publishes itself, so MODULE$ is set once the class initializer has run.
        MODULE$ = this;
    }

    public IConversation.Type Group() {
        return IConversation.Type.GROUP;
    }

    public IConversation.Type OneToOne() {
        return IConversation.Type.ONE_TO_ONE;
    }

    public IConversation.Type ThousandsGroup() {
        return IConversation.Type.THROUSANDS_GROUP;
    }

    public IConversation.Type Incoming() {
        return IConversation.Type.INCOMING_CONNECTION;
    }

    public IConversation.Type WaitForConnection() {
        return IConversation.Type.WAIT_FOR_CONNECTION;
    }

    public IConversation.Type apply(final int id) {
        return IConversation.Type.withId(id);
    }

    public boolean isOneToOne(final IConversation.Type type) {
        return type == IConversation.Type.ONE_TO_ONE;
    }

    /**
     * Groups and thousands-member groups.
     */
    public boolean isGroupConv(final IConversation.Type type) {
        // A null type matches neither constant and gives false.
        return type == IConversation.Type.GROUP || type == IConversation.Type.THROUSANDS_GROUP;
    }

    /**
     * Deserialization hands back the shared MODULE$ instead of a second instance.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
