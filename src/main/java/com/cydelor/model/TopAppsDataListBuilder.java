/*
 * Turns a JSONArray into Some of a sequence of TopAppsData and never returns None. Example: a
 * three-object array gives a three-record sequence in index order.
 */
package com.cydelor.model;

import org.json.JSONArray;

import scala.Serializable;
import scala.Some;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableLike;
import scala.runtime.AbstractFunction1;

public final class TopAppsDataListBuilder extends AbstractFunction1<JSONArray, Some<Seq<TopAppsData>>> implements Serializable {
    public static final long serialVersionUID = 0;

    @Override // scala.Function1
    public final Some<Seq<TopAppsData>> apply(JSONArray array) {
        // tabulate calls TopAppsDataObjectAt for indices 0 to length-1, then map decodes each
        // object with TopAppsDataFromObject; either step can throw and end the build.
        return new Some<>((Seq<TopAppsData>) ((TraversableLike) Seq$.MODULE$.tabulate(array.length(), new TopAppsDataObjectAt(this, array))).map(new TopAppsDataFromObject(this), Seq$.MODULE$.canBuildFrom()));
    }
}
