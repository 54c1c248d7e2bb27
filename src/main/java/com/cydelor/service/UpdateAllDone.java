/*
 * Final step of the removal chain: it takes the user pairs from the bulk update, does nothing with
 * them, and returns Unit so the overall Future completes as Unit.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class UpdateAllDone extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public UpdateAllDone(RemoveUserUpdates outer) {
    }

    @Override
    public final Object apply(Object o) {
        onUsersUpdated((Seq) o);
        return BoxedUnit.UNIT;
    }

    public final void onUsersUpdated(Seq<Tuple2<UserData, UserData>> userPairs) {
    }
}
