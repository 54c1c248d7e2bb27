/*
 * Function object built with the owning fragment, a red bag id and its RedBagMsgInfo. Applied to a
 * ServiceContext, it looks up the user whose id is the info's uuid in usersStorage and passes each
 * UserData it yields, through foreach, to the dialog-launching function. Its fields are public so
 * that inner function can read the id and info, and getFragment exposes the owner.
 */
package com.zalnonex.common.fragment;

import com.zalnonex.common.model.RedBagMsgInfo;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class RedPagARPicReceiveFragment$$anonfun$arPicRedPagReceive$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final RedPagARPicReceiveFragment $outer;
    public final long redbagId$1;
    public final RedBagMsgInfo redBagInfo$1;

    public final void loadSender(ServiceContext ctx) {
        ctx.usersStorage().get(new UserId(this.redBagInfo$1.getUuid())).foreach(new RedPagARPicReceiveFragment$$anonfun$arPicRedPagReceive$1$$anonfun$apply$1(this));
    }

    @Override
    public final Object apply(Object v1) {
        loadSender((ServiceContext) v1);
        return BoxedUnit.UNIT;
    }

    public RedPagARPicReceiveFragment$$anonfun$arPicRedPagReceive$1(RedPagARPicReceiveFragment $outer, long redbagId, RedBagMsgInfo redBagMsgInfo) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.redbagId$1 = redbagId;
        this.redBagInfo$1 = redBagMsgInfo;
    }

    public RedPagARPicReceiveFragment getFragment() {
        return this.$outer;
    }
}
