/*
 * Some branch of ForbidMerger: combines an incoming record with the one stored in values$1 under
 * key$2 through ForbidData.max.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class MergeForbidFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidMerger $outer;
    private final Tuple2 key$2;

    public final ForbidData mergeWith(ForbidData data) {
        // values$1.apply throws if key$2 is absent. Which record wins is decided entirely by
        // ForbidData.max.
        return data.max((ForbidData) this.$outer.values$1.apply(this.key$2));
    }

    @Override
    public final Object apply(Object v1) {
        return mergeWith((ForbidData) v1);
    }

    public MergeForbidFunction(ForbidMerger $outer, Tuple2 key$2) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.key$2 = key$2;
    }
}
