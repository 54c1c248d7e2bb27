/*
 * Predicate that rejects the users UserPredicates.isLocalUser marks as local and keeps all others.
 * apply casts its argument to UserData and boxes the negated result, so the function can be passed
 * to Seq.filter.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserData;
import com.cydelor.zclient.utils.UserPredicates;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1$$anonfun$apply$3 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1$$anonfun$apply$3(GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1 outer) {}

    public final boolean isNotLocalUser(UserData data) {
        return !UserPredicates.MODULE$.isLocalUser(data);
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(isNotLocalUser((UserData) o));
    }
}
