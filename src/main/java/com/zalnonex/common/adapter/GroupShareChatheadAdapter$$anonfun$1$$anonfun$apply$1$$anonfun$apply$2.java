/*
 * Predicate that keeps only users whose connection status is ACCEPTED. isAccepted reads
 * UserData.connection and compares it with the ACCEPTED constant, and apply boxes the result for
 * the generic Function1 interface.
 */
package com.zalnonex.common.adapter;

import com.cydelor.api.User;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1$$anonfun$apply$2 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1$$anonfun$apply$2(GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1 outer) {}

    public final boolean isAccepted(UserData data) {
        User.ConnectionStatus status = data.connection();
        User.ConnectionStatus status1 = User.ConnectionStatus.ACCEPTED;
        // The null check before equals means a user whose connection is null does not throw here.
        return status == null ? status1 == null : status.equals(status1);
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(isAccepted((UserData) o));
    }
}
