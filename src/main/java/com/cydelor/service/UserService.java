package com.cydelor.service;

import com.cydelor.model.SyncId;
import com.cydelor.model.SyncId$;
import com.cydelor.model.UserId;
import com.cydelor.service.conversation.ConversationsService;
import com.cydelor.threading.Threading;

import java.util.LinkedHashSet;
import java.util.Set;

import scala.collection.JavaConverters$;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** Keeps the account's users up to date with the backend; each sync is answered by its id. */
public final class UserService {
    public final UserId selfUserId;
    private final ConversationsService conversations;

    public UserService(UserId selfUserId, ConversationsService conversations) {
        this.selfUserId = selfUserId;
        this.conversations = conversations;
    }

    /** Loads the users' data from the backend. */
    public Future<SyncId> loadUsers(scala.collection.immutable.Set<UserId> users) {
        Set<String> ids = new LinkedHashSet<>();
        for (UserId id : JavaConverters$.MODULE$.setAsJavaSetConverter(users).asJava()) {
            ids.add(id.str());
        }
        final SyncId sync = SyncId$.MODULE$.apply();
        return conversations.syncUsers(ids).map(new AbstractFunction1<BoxedUnit, SyncId>() {
            @Override
            public SyncId apply(BoxedUnit unit) {
                return sync;
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    /** Loads the signed-in user's own data from the backend. */
    public Future<SyncId> selfUserId() {
        return loadUsers((scala.collection.immutable.Set<UserId>) scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new UserId[]{selfUserId})));
    }
}
