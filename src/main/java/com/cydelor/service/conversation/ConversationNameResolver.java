/*
 * Builds a conversation's name from its member list. Members first pass through ConnectionFilter.
 * For group conversations, the display names of the remaining users are joined; every other type
 * takes the first remaining user's name.
 */
package com.cydelor.service.conversation;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.collection.GenTraversable;
import scala.collection.GenTraversable$;
import scala.collection.GenTraversableLike;
import scala.collection.GenTraversableOnce;

public final class ConversationNameResolver {
    /**
     * The static initializer runs the private constructor, which sets this field, so it is
     * non-null once the class is loaded.
     */
    public static ConversationNameResolver instance = null;

    static {
        new ConversationNameResolver();
    }

    public package_.Name conversationName(IConversation.Type convType, GenTraversable<UserData> members) {
        GenTraversable connected = members.filter(new ConnectionFilter());
        IConversation.Type x = convType;
        // Example: members Self, B with display name "" and C with display name "Cara". Self is
        // filtered out, and NonEmptyFilter drops B's empty display name, so a group gets "Cara"
        // and not ", Cara". With no remaining users, a group gets a name built from an empty
        // string, and any other type gets the EmptyNameFallback value.
        IConversation.Type group = ConversationData$ConversationType$.MODULE$.Group();
        // Groups join the non-empty display names, other conversations use the first user's name
        return (x == null ? group == null : x.equals(group))
                ? new package_.Name(((GenTraversableOnce) ((GenTraversableLike) connected.map(new DisplayNameMapper(),
                GenTraversable$.MODULE$.canBuildFrom())).filter(new NonEmptyFilter())).mkString(", "))
                : (package_.Name) connected.headOption().fold(new EmptyNameFallback(), new UserNameFallback());
    }

    private ConversationNameResolver() {
        instance = this;
    }
}
