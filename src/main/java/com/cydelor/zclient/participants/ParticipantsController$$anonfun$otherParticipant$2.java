/*
 * Turns an optional participant id into a signal of that user's data. loadOtherParticipant unwraps
 * the Some, builds a UserSignal for the id with the controller's implicit injector, and maps it
 * through an identity function.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.utils.UserSignal;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

public final class ParticipantsController$$anonfun$otherParticipant$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController outer;

    public ParticipantsController$$anonfun$otherParticipant$2(ParticipantsController controller) {
        // A null controller throws here rather than later, when implicitInjector() would be
        // called.
        if (controller == null) {
            throw null;
        }
        outer = controller;
    }

    public final Signal<UserData> loadOtherParticipant(Option<UserId> option) {
        Signal<UserData> loadUser;
        // None raises MatchError, so only ids known to be present belong here.
        if (!(option instanceof Some)) {
            throw new MatchError(option);
        }
        loadUser = UserSignal.instance.apply(((UserId) ((Some) option).x()), outer.implicitInjector())
                .map(new ParticipantsController$$anonfun$otherParticipant$2$$anonfun$apply$1(this));

        return loadUser;
    }

    @Override
    public final Object apply(Object o) {
        return loadOtherParticipant((Option) o);
    }
}
