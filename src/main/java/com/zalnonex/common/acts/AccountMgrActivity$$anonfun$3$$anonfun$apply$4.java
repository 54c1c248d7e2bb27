/*
 * Identity function over an optional ClientId, passed to Signal.map in
 * AccountMgrActivity$$anonfun$3 so the mapped signal carries exactly the client id signal's
 * values.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.otr.ClientId;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class AccountMgrActivity$$anonfun$3$$anonfun$apply$4 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Option<ClientId> passThrough(Option<ClientId> x) {
        return x;
    }

    /**
     * Casts the untyped argument to Option, so anything else raises ClassCastException.
     */
    @Override
    public final Object apply(Object option) {
        return passThrough((Option) option);
    }

    public AccountMgrActivity$$anonfun$3$$anonfun$apply$4(AccountMgrActivity$$anonfun$3 $outer) {
    }
}
