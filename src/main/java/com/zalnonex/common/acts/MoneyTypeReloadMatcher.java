/*
 * Predicate MoneyTypeReloadCallback passes to find. It matches wallets exactly as
 * MoneyTypeReloadFinder does, so find picks the first wallet that exists already confirmed.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.model.UserWalletModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * desc: 匹配重新加载货币种类回调
 */
public final class MoneyTypeReloadMatcher extends AbstractFunction1<UserWalletModel, Object>
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final MoneyTypeReloadCallback outer;

    public MoneyTypeReloadMatcher(MoneyTypeReloadCallback outer) {
        this.outer = outer;
    }

    /**
     * The money type is looked up on every call through callback, status callback and activity,
     * not cached.
     */
    public final boolean matches(UserWalletModel walletModel) {
        return walletModel.getType().equalsIgnoreCase(
                this.outer.getStatusCallback().getActivity().getConsensusModel().moneyType);
    }

    @Override
    public final Object apply(UserWalletModel v1) {
        return BoxesRunTime.boxToBoolean(matches(v1));
    }
}
