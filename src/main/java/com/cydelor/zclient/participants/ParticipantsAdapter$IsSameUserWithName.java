/*
 * Predicate applied to each UserData by HasMatchingUser: it holds when the user's id equals the id
 * captured at construction and the user's name is not empty.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$IsSameUserWithName extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UserId id;

    public ParticipantsAdapter$IsSameUserWithName(ParticipantsAdapter$HasMatchingUser outer, UserId userId) {
        this.id = userId;
    }

    public final boolean isSameUserWithName(UserData userData) {
        UserId id = userData.id();
        UserId userId = this.id;
        // The id comparison is null-safe, so two null ids count as equal; the name check runs only
        // after the ids match.
        return (id == null ? userId == null : id.equals(userId)) && !userData.isEmptyUserName();
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(isSameUserWithName((UserData) o));
    }
}
