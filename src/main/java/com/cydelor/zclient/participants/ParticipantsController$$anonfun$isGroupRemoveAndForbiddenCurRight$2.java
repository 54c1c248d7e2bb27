/*
 * Turns an optional user id into a signal of whether the controller reports a remove right for
 * that user. apply casts its argument to Option and delegates to checkCurrentRight. That method
 * unwraps the Some and maps outer.hasRemoveRight through a boolean identity function.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenCurRight$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController outer;

    public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenCurRight$2(ParticipantsController controller) {
        // A null controller fails at construction with a NullPointerException, because outer is
        // dereferenced on every apply.
        if (controller == null) {
            throw null;
        }
        outer = controller;
    }

    public final Signal<Object> checkCurrentRight(Option<UserId> option) {
        Signal<Object> myRight;
        // Only Some is handled: None or any other value raises MatchError, so callers must supply
        // an id.
        if (!(option instanceof Some)) {
            throw new MatchError(option);
        }
        UserId id = (UserId) ((Some) option).x();
        myRight = outer.hasRemoveRight(id)
                .map(new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenCurRight$2$$anonfun$apply$12(this));

        return myRight;
    }

    @Override
    public final Object apply(Object o) {
        return checkCurrentRight((Option) o);
    }
}
