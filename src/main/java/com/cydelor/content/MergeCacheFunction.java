/*
 * Builds the final Forbids list once the uncached messages are loaded. Snapshot entries, with None
 * replaced by an empty map, are overlaid by type maps rebuilt from the loaded records grouped by
 * message. It then walks msgs$1 in order, caching and wrapping each message's map through
 * CacheForbidsFunction.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;

import scala.Serializable;
import scala.collection.TraversableLike;
import scala.collection.immutable.IndexedSeq;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;
import scala.collection.immutable.MapLike;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;
import scala.collection.package$;
import scala.runtime.AbstractFunction1;

public final class MergeCacheFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LoadForbidsForMessages $outer;
    private final Map cached$1;

    public LoadForbidsForMessages getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object v1) {
        return mergeCache((IndexedSeq) v1);
    }

    public final Vector<Forbids> mergeCache(IndexedSeq<ForbidData> seq) {
        // ++ lets a rebuilt map replace the snapshot value for the same message. Example: snapshot
        // {a -> Some(m), b -> None} with records only for b gives {a -> m, b -> built}. A b with
        // no loaded records stays an empty map.
        Map map = ((MapLike) this.cached$1.mapValues(new EmptyTypeMapDefault(this))).$plus$plus((scala.collection.GenTraversableOnce) ((TraversableLike) seq.groupBy(new MessageKeySelector(this))).map(new ToTypeMapEntry(this), Map$.MODULE$.canBuildFrom()));
        // Every id in msgs$1 must be a key of map, or the lookup in CacheForbidsFunction throws.
        // breakOut builds the Vector directly.
        return (Vector) this.$outer.msgs$1.map(new CacheForbidsFunction(this, map), package$.MODULE$.breakOut((scala.collection.generic.CanBuildFrom) Vector$.MODULE$.canBuildFrom()));
    }

    public MergeCacheFunction(LoadForbidsForMessages $outer, Map cached$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.cached$1 = cached$1;
    }
}
