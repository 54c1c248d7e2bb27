package com.cydelor.service;

import com.cydelor.content.ConversationStorage;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserNoticeEvent;

import scala.collection.immutable.Vector;
import scala.concurrent.Future;

/**
 * Turns user-notice events into stored notices: a "20010" notice names a group the user is
 * invited to; when the group is not one of the account's conversations, the notice is stored
 * (or, when one with the same id is stored, updated) in {@link #userNotices}.
 */
public final class UserNoticeService {
    public final com.cydelor.content.UserNoticeService userNotices;
    public final ConversationStorage conversations;

    public UserNoticeService(com.cydelor.content.UserNoticeService userNotices, ConversationStorage conversations) {
        this.userNotices = userNotices;
        this.conversations = conversations;
    }

    /** Handles the notice events that came with the conversation's notifications. */
    public Future<Object> handleEvents(RConvId conv, Vector<UserNoticeEvent> events) {
        return new UserNoticeFetcher(this).handleNotices(conv, events);
    }
}
