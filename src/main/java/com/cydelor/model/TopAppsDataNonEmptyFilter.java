/*
 * Predicate that getTop_Apps passes to Option.filter: it keeps an array only if it has at least
 * one element.
 */
package com.cydelor.model;

import org.json.JSONArray;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class TopAppsDataNonEmptyFilter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        // Boxes the result for Function1, and an argument that is not a JSONArray fails the cast.
        return BoxesRunTime.boxToBoolean(apply((JSONArray) obj));
    }

    public final boolean apply(JSONArray array) {
        // A length of 0 gives false, so filter yields None and getTop_Apps returns null.
        return array.length() > 0;
    }
}
