/*
 * Scala function from UserData to a boxed Boolean that reports whether the user's name is empty,
 * by delegating to isEmptyUserName.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$IsEmptyName extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * Holds no state; the enclosing function passed in is ignored.
     */
    public ParticipantsAdapter$IsEmptyName(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4 outer) {
    }

    public final boolean isEmptyName(UserData userData) {
        return userData.isEmptyUserName();
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(isEmptyName((UserData) o));
    }
}
