/*
 * Turns an asset into a Signal of its cached content for the RemoveFavorite check. It starts a
 * content load through the asset service with its default load parameters and wraps the resulting
 * future in a Signal. It then keeps only the results that hold an entry and unwraps them. The
 * ServiceContext given at construction supplies the asset service.
 */
package com.cydelor.zclient.messages;

import com.cydelor.cache.CacheEntry;
import com.cydelor.model.AssetData;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final ServiceContext zms$4;

    @Override // scala.Function1
    public final Object apply(Object x$3) {
        return loadAssetCache((AssetData) x$3);
    }

    public MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11(ServiceContext serviceContext) {
        this.zms$4 = serviceContext;
    }

    public final Signal<CacheEntry> loadAssetCache(AssetData asset) {
        // A load that yields None is filtered out, so it produces no CacheEntry downstream.
        return Signal$.MODULE$.future(Threading.INSTANCE.toFuture(this.zms$4.assets().loadContent(asset, this.zms$4.assets().defaultLoadParams()))).withFilter(new MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11$$anonfun$apply$17(this)).map(new MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$11$$anonfun$apply$18(this));
    }
}
