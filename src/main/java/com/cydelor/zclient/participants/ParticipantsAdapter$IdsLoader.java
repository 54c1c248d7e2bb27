/*
 * Scala function that turns a sequence of user ids into a signal of participant rows.
 * loadParticipants asks the users storage captured by an outer function for a signal of those
 * users' data. It then flatMaps that signal through a UsersSignalMapper that points back to this
 * loader, and the mapper in turn creates a ParticipantsBuilder. Both reach captured state, such as
 * selfAliasData and the storages, by walking outer() links up from here.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.runtime.AbstractFunction1;

public final class ParticipantsAdapter$IdsLoader extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17 $outer;
    /**
     * Read by ParticipantsBuilder when it adds the self row.
     */
    public final Option selfAliasData;

    public ParticipantsAdapter$IdsLoader(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17 outer, Option option) {
        // A null outer throws NullPointerException, because every later lookup walks this chain.
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        this.selfAliasData = option;
    }

    public ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$6$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return loadParticipants((Seq) o);
    }

    public final Signal<List<ParticipantsAdapter.ParticipantData>> loadParticipants(Seq<UserId> seq) {
        return this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().usersStorage$1.usersSignal(seq)
                .flatMap(new ParticipantsAdapter$UsersSignalMapper(this));
    }
}
