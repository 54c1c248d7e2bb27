/*
 * Filter on the loaded-content signal in the RemoveFavorite check: it lets only Some values
 * through, so an absent cache entry never reaches the unwrap step.
 */
package com.cydelor.zclient.messages;

import com.cydelor.cache.CacheEntry;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11$$anonfun$apply$17 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isSome((Option) obj));
    }

    public MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11$$anonfun$apply$17(MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11 $outer) {
    }

    /**
     * Checked by type, so the result is true for any Some and false for None.
     */
    public final boolean isSome(Option<CacheEntry> x) {
        return x instanceof Some;
    }
}
