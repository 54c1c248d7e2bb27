/*
 * Completion callback for the user load started by GroupShareChatheadAdapter$$anonfun$1.
 * onConnectionsLoaded acts only on a Success. It keeps users whose connection is accepted
 * (apply$2) and who are not local (apply$3), stores the result with setUsers on the adapter
 * reached through the enclosing function's getOuter, then calls notifyDataSetChanged.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Success;
import scala.util.Try;

public final class GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final GroupShareChatheadAdapter$$anonfun$1 outer;

    public GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1(GroupShareChatheadAdapter$$anonfun$1 outer) {
        super();
        // A null enclosing function throws a NullPointerException here, rather than later when the
        // load completes.
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    @Override
    public final Object apply(Object o) {
        onConnectionsLoaded((Try) o);
        return BoxedUnit.UNIT;
    }

    public final void onConnectionsLoaded(Try<Seq<UserData>> t) {
        // A Failure is ignored, so the adapter keeps whatever user list it had before.
        if (t instanceof Success) {
            Seq seq = (Seq) ((Success) t).value();
            outer.getOuter()
                    .setUsers((Seq) ((TraversableLike) seq.filter(new GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1$$anonfun$apply$2(this)))
                    .filter(new GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1$$anonfun$apply$3(this)));
            // Must come after setUsers, so the refresh reads the new list.
            outer.getOuter().notifyDataSetChanged();
        }
    }
}
