/*
 * No-argument Unit function bound to one GroupUsersViewHolder; running it publishes every user the
 * holder currently lists. apply delegates to apply$mcV$sp and returns BoxedUnit.UNIT, so it can be
 * used as a generic Function0.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.BoxedUnit;

public final class NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2 extends AbstractFunction0$mcV$sp implements Serializable {
    public static final long serialVersionUID = 0;
    private final NormalGroupUsersAdapter.GroupUsersViewHolder getHolder;

    public NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2(NormalGroupUsersAdapter.GroupUsersViewHolder $outer) {
        if ($outer == null) {
            throw null;
        }
        this.getHolder = $outer;
    }

    public NormalGroupUsersAdapter.GroupUsersViewHolder getHolder() {
        return this.getHolder;
    }

    @Override
    public final Object apply() {
        apply$mcV$sp();
        return BoxedUnit.UNIT;
    }

    @Override
    public void apply$mcV$sp() {
        // getUsers is read on each run, not at construction, so the users published are whatever
        // the holder lists at that moment.
        this.getHolder.getUsers().foreach(new NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2$$anonfun$apply$mcV$sp$1(this));
    }
}
