/*
 * Unwraps the CacheEntry from an Option that the filter before it has already restricted to Some.
 */
package com.cydelor.zclient.messages;

import com.cydelor.cache.CacheEntry;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

public final class MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11$$anonfun$apply$18 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return unwrapOption((Option) obj);
    }

    public MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11$$anonfun$apply$18(MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11 $outer) {
    }

    /**
     * Depends on that filter running first: a None that reaches this method throws MatchError
     * instead of returning a value.
     */
    public final CacheEntry unwrapOption(Option<CacheEntry> option) {
        if (option instanceof Some) {
            // The cast holds as long as the signal carries Options of CacheEntry.
            return (CacheEntry) ((Some) option).x();
        }
        throw new MatchError(option);
    }
}
