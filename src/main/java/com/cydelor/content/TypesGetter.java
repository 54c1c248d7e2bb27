/*
 * Extracts a forbid's type. UpdateTypeMapFunction uses it to list the keys to remove from a cached
 * type map.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class TypesGetter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final ForbidData.Types getTypes(ForbidData forbidData) {
        return forbidData.types();
    }

    @Override
    public final Object apply(Object v1) {
        return getTypes((ForbidData) v1);
    }

    public TypesGetter(UpdateTypeMapFunction $outer) {
    }
}
