/*
 * A Scala predicate that WalletListRefreshCallback passes to find. It is true for a wallet whose
 * type equals the activity's wallet type without regard to case, so "abc" matches "ABC".
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.model.UserWalletModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class WalletTypeFinderB extends AbstractFunction1<UserWalletModel,Object> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final WalletListRefreshCallback $outer;

    public final boolean matchesType(UserWalletModel w) {
        // Reads the activity's wallet type on every call; each wallet's type must be non-null.
        return w.getType().equalsIgnoreCase(this.$outer.getParentCallback().getActivity().getWalletType());
    }

    public WalletTypeFinderB(WalletListRefreshCallback $outer) {
        this.$outer = $outer;
    }

    @Override
    public final Object apply(UserWalletModel v1) {
        // The boolean is boxed because Function1 here returns Object.
        return BoxesRunTime.boxToBoolean(this.matchesType(v1));
    }
}
