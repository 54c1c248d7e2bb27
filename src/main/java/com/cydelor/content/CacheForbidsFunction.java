/*
 * Looks up one message's type map in typeUserMap$1, puts it into the storage's forbidsCache if no
 * entry exists yet, and wraps it in a Forbids value.
 */
package com.cydelor.content;

import com.cydelor.model.MessageId;

import scala.Serializable;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CacheForbidsFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final MergeCacheFunction $outer;
    private final Map typeUserMap$1;

    @Override
    public final Object apply(Object v1) {
        return cacheAndWrap((MessageId) v1);
    }

    public final Forbids cacheAndWrap(MessageId msg) {
        // Map.apply throws for a missing key, so every message passed in must be a key of
        // typeUserMap$1.
        Map map = (Map) this.typeUserMap$1.apply(msg);
        // Locks the storage object, the same monitor the other cache readers and writers use. An
        // existing entry is kept, but the returned Forbids still carries this map.
        synchronized (this.$outer.getOuter().getStorage()) {
            if (this.$outer.getOuter().getStorage().forbidsCache().get(msg) == null) {
                this.$outer.getOuter().getStorage().forbidsCache().put(msg, map);
            }
        }
        return new Forbids(msg, map);
    }

    public CacheForbidsFunction(MergeCacheFunction $outer, Map typeUserMap$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.typeUserMap$1 = typeUserMap$1;
    }
}
