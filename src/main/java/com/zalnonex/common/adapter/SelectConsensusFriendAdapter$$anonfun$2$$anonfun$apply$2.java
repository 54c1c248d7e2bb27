/*
 * Filter predicate that keeps a user only when UserUtils2 does not report it as hidden. The
 * untyped apply boxes the boolean so a Scala collection filter can call it.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserData;
import com.cydelor.zclient.utils.UserUtils2;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SelectConsensusFriendAdapter$$anonfun$2$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final boolean isNotExcluded(final UserData userData) {
        return !UserUtils2.INSTANCE.isHidden(userData);
    }

    @Override
    public final Object apply(final Object o) {
        // Casts to UserData, so other element types throw ClassCastException.
        return BoxesRunTime.boxToBoolean(isNotExcluded((UserData) o));
    }

    public SelectConsensusFriendAdapter$$anonfun$2$$anonfun$apply$2(final SelectConsensusFriendAdapter$$anonfun$2 selectConsensusFriendAdapter$$anonfun$2) {
    }
}
