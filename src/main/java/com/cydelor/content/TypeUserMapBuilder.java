/*
 * Reduces forbid records to a map from type to (user, name, action). Records of each type are
 * folded with ForbidData.max, so one record is kept per type. Only types whose kept record's
 * action equals Forbid enter the result.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$Action$1;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Tuple3;
import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;

/** A message's forbids by type: the newest record of each type, kept while its action is a forbid. */
public final class TypeUserMapBuilder {
    public static final TypeUserMapBuilder INSTANCE = new TypeUserMapBuilder();

    private TypeUserMapBuilder() {
    }

    public Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> build(IndexedSeq<ForbidData> forbids) {
        java.util.Map<ForbidData.Types, ForbidData> latest = new java.util.HashMap<>();
        for (ForbidData f : JavaConverters$.MODULE$.seqAsJavaListConverter(forbids).asJava()) {
            ForbidData seen = latest.get(f.types());
            // The first record of a type is kept as is; e.g. records a then b of type T keep
            // a.max(b).
            latest.put(f.types(), seen == null ? f : seen.max(f));
        }
        Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> out = Map$.MODULE$.empty();
        for (ForbidData f : latest.values()) {
            // A type whose kept record has another action is left out; empty input gives an empty
            // map.
            if (ForbidData$Action$1._Action$Forbid$.MODULE$.equals(f.action())) {
                // The map is immutable, so updated returns a new one that is assigned back.
                out = out.updated(f.types(), new Tuple3<>(f.userId(), f.userName(), f.action()));
            }
        }
        return out;
    }
}
