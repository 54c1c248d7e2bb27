/*
 * Predicate MoneyTypeRefreshCallback passes to exists. It is true when a wallet's type equals the
 * consensus money type, ignoring case.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.model.UserWalletModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * desc: 选中刷新货币种类回调
 */
public final class MoneyTypeRefreshFinder extends AbstractFunction1<UserWalletModel, Object>
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final MoneyTypeRefreshCallback outer;

    public MoneyTypeRefreshFinder(MoneyTypeRefreshCallback outer) {
        this.outer = outer;
    }

    public final boolean matches(UserWalletModel walletModel) {
        return walletModel.getType().equalsIgnoreCase(
                this.outer.getStatusCallback().getActivity().getConsensusModel().moneyType);
    }

    @Override
    public final Object apply(UserWalletModel v1) {
        // Scala's exists expects the Function1 result as an Object, so the Java boolean is boxed
        // here.
        return BoxesRunTime.boxToBoolean(matches(v1));
    }
}
