/*
 * Function object that decodes a String into a Seq of TopAppsData through getTop_Apps on the
 * TopAppsData companion module; instances keep no state.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class DecodeTopApps
        extends AbstractFunction1<String, Seq<TopAppsData>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Seq<TopAppsData> apply(String s)
    {
        return TopAppsData$.MODULE$.getTop_Apps(s);
    }

    static
    {
        serialVersionUID = 0L;
    }
}
