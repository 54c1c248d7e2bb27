/*
 * Maps a forbid to a pair of its type and a triple of user id, user name and action. This is the
 * entry shape of the cached per-message type maps.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Predef$;
import scala.Predef;
import scala.Serializable;
import scala.Tuple2;
import scala.Tuple3;
import scala.runtime.AbstractFunction1;

public final class TypeUserPairFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Tuple2<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> toTypeUserPair(ForbidData forbidData) {
        // These pairs are added with ++. When two records share a type, the later one in the
        // sequence overwrites the earlier.
        return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(forbidData.types()), new Tuple3<>(forbidData.userId(), forbidData.userName(), forbidData.action()));
    }

    @Override
    public final Object apply(Object v1) {
        return toTypeUserPair((ForbidData) v1);
    }

    public TypeUserPairFunction(UpdateTypeMapFunction $outer) {
    }
}
