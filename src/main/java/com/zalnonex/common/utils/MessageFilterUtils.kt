package com.zalnonex.common.utils

import com.cydelor.model.MessageData
import com.cydelor.model.UserId

/**
 * Which messages the conversation list takes as a conversation's last message.
 */
class MessageFilterUtils {
    companion object {
        /** Notices the app puts into conversations in the server's name are no user's last message. */
        fun isHiddenUser(userId: UserId?): Boolean =
            userId != null && JsonUtils2.SERVER_USER_ID.equals(userId.str(), ignoreCase = true)

        /** A message of a user whose content type is one of the wanted ones. */
        fun shouldShow(msg: MessageData, criteria: Collection<String>): Boolean =
            !isHiddenUser(msg.userId()) && msg.contentType().isDefined && criteria.contains(msg.contentType().get())
    }
}
