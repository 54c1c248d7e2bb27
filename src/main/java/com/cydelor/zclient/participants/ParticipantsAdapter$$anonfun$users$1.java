/*
 * First stage of the participants chain; the adapter's users() starts it by wrapping its users
 * storage in a constant signal. It follows the adapter's aliases storage, which is drawn only from
 * an active account context. For each aliases storage it builds the second stage, passing on the
 * users storage.
 */
package com.cydelor.zclient.participants;

import com.cydelor.content.AliasStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.AliasData;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.Set;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * The group members list, first stage: takes the users storage and follows the aliases storage.
 */
public final class ParticipantsAdapter$$anonfun$users$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter $outer;

    public ParticipantsAdapter$$anonfun$users$1(ParticipantsAdapter outer) {
        // Throwing null raises a NullPointerException, so this stage cannot exist without its
        // adapter.
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
    }

    public ParticipantsAdapter outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return withUsersStorage((UserStorage) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> withUsersStorage(UserStorage usersStorage) {
        // The adapter is reached directly here, and deeper stages reach it through outer() from
        // this one.
        return this.$outer.aliasStorage().flatMap(new ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1(this, usersStorage));
    }
}
