/*
 * Starts an asynchronous load of all stored users when given a ServiceContext. loadConnections
 * gets a future from storage().users().list() and registers apply$1 with onComplete. apply returns
 * unit at once without waiting for the load.
 */
package com.zalnonex.common.adapter;

import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupShareChatheadAdapter$$anonfun$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final GroupShareChatheadAdapter outer;

    public GroupShareChatheadAdapter$$anonfun$1(GroupShareChatheadAdapter adapter) {
        super();
        // A null adapter throws a NullPointerException at construction rather than later inside
        // the callback.
        if (adapter == null) {
            throw null;
        }
        this.outer = adapter;
    }

    public GroupShareChatheadAdapter getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object o) {
        loadConnections((ServiceContext) o);
        return BoxedUnit.UNIT;
    }

    public final void loadConnections(ServiceContext serviceContext) {
        // The callback runs on the adapter's own executionContext, so setUsers and
        // notifyDataSetChanged are called there rather than on the caller's thread.
        serviceContext.storage().users().list().onComplete(new GroupShareChatheadAdapter$$anonfun$1$$anonfun$apply$1(this), outer.executionContext());
    }
}
