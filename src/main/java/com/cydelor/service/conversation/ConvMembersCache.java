/*
 * Loads a conversation's members with their user data. It reads the member ids from
 * membersStorage, asks usersService to sync those users, and reads each one from userStorage once
 * that future completes. An id with no stored user after the sync is dropped, so the result can be
 * shorter than the member list. It keeps no cache state of its own.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Option;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/**
 * The members of each conversation with their user data: loading a conversation's members loads
 * the data of those this device does not know yet from the backend.
 */
public final class ConvMembersCache {
    private final ConversationsService service;

    ConvMembersCache(ConversationsService service) {
        this.service = service;
    }

    public Future<Seq<UserData>> load(final ConvId conv) {
        // The ids are read once, before the sync, and reused afterwards, so the result follows
        // this order and this set of members.
        final java.util.List<UserId> ids = service.membersStorage.memberIds(conv);
        // The sync's own result is ignored.
        return service.usersService.syncUsers(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(ids).asScala().toSet(), service.usersService.defaultSyncMode())
                .map(new AbstractFunction1<Option<com.cydelor.model.SyncId>, Seq<UserData>>() {
                    @Override
                    public Seq<UserData> apply(Option<com.cydelor.model.SyncId> synced) {
                        java.util.List<UserData> users = new java.util.ArrayList<>();
                        for (UserId id : ids) {
                            Option<UserData> user = service.userStorage.getNow(id);
                            if (user.isDefined()) {
                                users.add(user.get());
                            }
                        }
                        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(users).asScala().toSeq();
                    }
                }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
