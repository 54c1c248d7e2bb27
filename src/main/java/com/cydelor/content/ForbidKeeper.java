/*
 * Identity mapping that LoadForbidsFunction passes to ForbidStorage.find, so each loaded record
 * comes through unchanged.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ForbidKeeper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final ForbidData keepForbid(ForbidData forbidData) {
        // Predef.identity returns its argument as is, so no record is altered here.
        return Predef$.MODULE$.identity(forbidData);
    }

    @Override
    public final Object apply(Object v1) {
        return keepForbid((ForbidData) v1);
    }

    public ForbidKeeper(LoadForbidsFunction $outer) {
    }
}
