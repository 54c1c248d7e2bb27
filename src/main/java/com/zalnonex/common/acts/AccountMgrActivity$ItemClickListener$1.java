/*
 * Reacts to setAccount completing. On success it saves the new current account's session through
 * apply$1 and then finishes the activity through apply$3 in the UI event context. On failure it
 * prints an empty line and returns unit.
 */
package com.zalnonex.common.acts;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Success;
import scala.util.Try;

public final class AccountMgrActivity$ItemClickListener$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$ItemClickListener $outer;

    public AccountMgrActivity$ItemClickListener getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object obj) {
        return onAccountSwitched((Try) obj);
    }

    /**
     * The return type is Object because the success branch yields whatever onUi returns while the
     * failure branch yields BoxedUnit.UNIT.
     */
    public final Object onAccountSwitched(Try<BoxedUnit> result$1) {
        if (result$1 instanceof Success) {
            return this.$outer.getActivity().currentAccount().map(new AccountMgrActivity$ItemClickListener$1$$anonfun$apply$1(this)).onUi(new AccountMgrActivity$ItemClickListener$1$$anonfun$apply$3(this), this.$outer.getActivity().eventContext());
        }
        Predef$.MODULE$.println("");
        return BoxedUnit.UNIT;
    }

    public AccountMgrActivity$ItemClickListener$1(AccountMgrActivity$ItemClickListener $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
