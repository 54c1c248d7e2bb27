/*
 * Resolves one entry of a merge keyed by (message, type). With no incoming forbid it returns the
 * record already stored in values$1. Otherwise it returns ForbidData.max of the incoming and
 * stored records. ExistingForbidSupplier and MergeForbidFunction both read values$1 under the same
 * key.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.mutable.HashMap;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction2;

public final class ForbidMerger extends AbstractFunction2 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Both branches read this map with apply. The key must already be present, or a
     * NoSuchElementException is thrown.
     */
    public final HashMap values$1;

    public final class ExistingForbidSupplier extends AbstractFunction0 implements Serializable {
        public static final long serialVersionUID = 0L;
        private final ForbidMerger $outer;
        private final Tuple2 key$1;

        public final ForbidData get() {
            // Result of the None branch: the stored record is kept as is.
            return (ForbidData) this.$outer.values$1.apply(this.key$1);
        }

        @Override
        public final Object apply() {
            return get();
        }

        public ExistingForbidSupplier(ForbidMerger $outer, Tuple2 key$1) {
            if ($outer == null) {
                throw null;
            }
            this.$outer = $outer;
            this.key$1 = key$1;
        }
    }

    @Override
    public final Object apply(Object v1, Object v2) {
        return merge((Tuple2) v1, (Option) v2);
    }

    public final ForbidData merge(Tuple2<MessageId, ForbidData.Types> key, Option<ForbidData> option) {
        // Option.fold calls ExistingForbidSupplier for None and MergeForbidFunction with x for
        // Some(x).
        return (ForbidData) option.fold(new ExistingForbidSupplier(this, key), new MergeForbidFunction(this, key));
    }

    public ForbidMerger(ForbidStorage $outer, HashMap values$1) {
        this.values$1 = values$1;
    }
}
