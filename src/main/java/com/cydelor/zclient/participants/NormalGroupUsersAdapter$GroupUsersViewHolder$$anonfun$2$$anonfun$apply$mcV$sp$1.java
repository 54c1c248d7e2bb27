/*
 * Applied by NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2 to each UserId that the
 * holder's getUsers returns. It pushes that id to the holder's user publisher.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2$$anonfun$apply$mcV$sp$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2 outerFunction;

    public NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2$$anonfun$apply$mcV$sp$1(NormalGroupUsersAdapter$GroupUsersViewHolder$$anonfun$2 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outerFunction = $outer;
    }

    @Override
    public final Object apply(Object v1) {
        publishUser((UserId) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * Each user goes out through its own $bang call, in the order foreach visits the users, so
     * three users give three separate publishes.
     */
    public final void publishUser(UserId user) {
        this.outerFunction.getHolder().getUserPublisher().$bang(user);
    }
}
