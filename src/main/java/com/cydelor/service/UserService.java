package com.cydelor.service;

import com.cydelor.model.SyncId;
import com.cydelor.model.SyncId$;
import com.cydelor.model.UserId;
import com.cydelor.service.conversation.ConversationsService;
import com.cydelor.threading.Threading;

import java.util.LinkedHashSet;
import java.util.Set;

import scala.collection.JavaConverters$;
import scala.Option;
import scala.Option$;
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

    /** How a sync picks users by default: only those this account has no data of yet. */
    public boolean defaultSyncMode() {
        return false;
    }

    /** Loads the users' data from the backend: all of them when reload is set, else those not stored yet. */
    public Future<Option<SyncId>> syncUsers(scala.collection.immutable.Set<UserId> users, boolean reload) {
        java.util.List<UserId> wanted = new java.util.ArrayList<>();
        for (UserId id : JavaConverters$.MODULE$.setAsJavaSetConverter(users).asJava()) {
            if (reload || conversations.userStorage.getNow(id).isEmpty()) {
                wanted.add(id);
            }
        }
        if (wanted.isEmpty()) {
            return scala.concurrent.Future$.MODULE$.successful(Option$.MODULE$.<SyncId>empty());
        }
        return loadUsers(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(wanted).asScala().toSet()).map(new AbstractFunction1<SyncId, Option<SyncId>>() {
            @Override
            public Option<SyncId> apply(SyncId sync) {
                return Option$.MODULE$.apply(sync);
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    /** Loads the signed-in user's own data from the backend. */
    public Future<SyncId> selfUserId() {
        return loadUsers((scala.collection.immutable.Set<UserId>) scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new UserId[]{selfUserId})));
    }
}
