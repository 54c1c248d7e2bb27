/*
 * Identity function over UserData that otherParticipant$2 maps over the user signal, so the
 * resulting Signal<UserData> yields each loaded user unchanged; apply casts its argument to
 * UserData, and the outer reference is unused.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ParticipantsController$$anonfun$otherParticipant$2$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsController$$anonfun$otherParticipant$2$$anonfun$apply$1(ParticipantsController$$anonfun$otherParticipant$2 outer) {}

    @Override
    public final Object apply(Object o) {
        return identity((UserData) o);
    }

    public final UserData identity(UserData data) {
        return data;
    }
}
