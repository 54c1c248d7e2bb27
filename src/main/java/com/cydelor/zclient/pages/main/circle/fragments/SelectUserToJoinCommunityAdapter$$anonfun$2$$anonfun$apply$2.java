/*
 * Filter predicate over search results that keeps users UserUtils2 does not report as hidden.
 * apply boxes the boolean from isNotHidden into the Object result that the generic function type
 * requires. The constructor ignores the outer function it receives.
 */
package com.cydelor.zclient.pages.main.circle.fragments;

import com.cydelor.model.UserData;
import com.cydelor.zclient.utils.UserUtils2;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SelectUserToJoinCommunityAdapter$$anonfun$2$$anonfun$apply$2 extends AbstractFunction1<UserData, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public final boolean isNotHidden(UserData userData) {
        return !UserUtils2.INSTANCE.isHidden(userData);
    }

    public final Object apply(UserData v1) {
        return BoxesRunTime.boxToBoolean(this.isNotHidden(v1));
    }

    public SelectUserToJoinCommunityAdapter$$anonfun$2$$anonfun$apply$2(SelectUserToJoinCommunityAdapter$$anonfun$2 $outer) {
    }
}
