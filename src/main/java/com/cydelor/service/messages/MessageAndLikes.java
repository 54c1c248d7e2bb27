package com.cydelor.service.messages;

import com.cydelor.model.MessageData;
import com.cydelor.model.UserId;

import scala.collection.IndexedSeq;

/** A message as a row shows it: the message, the users who like it, and whether the self user is one of them. */
public final class MessageAndLikes {
    private final MessageData message;
    private final IndexedSeq<UserId> likes;
    private final boolean likedBySelf;

    public MessageAndLikes(MessageData message, IndexedSeq<UserId> likes, boolean likedBySelf) {
        this.message = message;
        this.likes = likes;
        this.likedBySelf = likedBySelf;
    }

    public MessageData message() {
        return message;
    }

    public IndexedSeq<UserId> likes() {
        return likes;
    }

    public boolean likedBySelf() {
        return likedBySelf;
    }
}
