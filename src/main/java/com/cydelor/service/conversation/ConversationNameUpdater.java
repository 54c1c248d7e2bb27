package com.cydelor.service.conversation;

import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MembersStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.service.UserService;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Tuple2;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;

/**
 * Names conversations that have no given name: a group after its other members, a one-to-one
 * after the other user (their remark, else their name).
 */
public final class ConversationNameUpdater {
    public final MembersStorage memberStorage;
    public final UserStorage usersStorage;
    public final ConversationStorage conversationStorage;
    public final UserService userService;

    public ConversationNameUpdater(MembersStorage memberStorage, UserStorage usersStorage, ConversationStorage conversationStorage, UserService userService) {
        this.memberStorage = memberStorage;
        this.usersStorage = usersStorage;
        this.conversationStorage = conversationStorage;
        this.userService = userService;
    }

    public String logTag() {
        return "ConversationNameUpdater";
    }

    public ExecutionContext executionContext() {
        return Threading.Implicits.INSTANCE.executionContext();
    }

    /** Names the stored conversation anew; the answer is the (old, new) pair, if it was stored. */
    public Future<Option<Tuple2<ConversationData, ConversationData>>> forceNameUpdate(ConvId id) {
        return conversationStorage.get(id).flatMap(new ForceNameUpdateFn(this), executionContext());
    }
}
