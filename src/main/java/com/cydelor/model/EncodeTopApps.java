/*
 * Turns a Seq of TopAppsData into a String via encodeTop_apps on the TopAppsData companion module.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class EncodeTopApps
        extends AbstractFunction1<Seq<TopAppsData>,String>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final String apply(Seq<TopAppsData> seq)
    {
        // toString converts the encodeTop_apps result into the String this function returns.
        return TopAppsData$.MODULE$.encodeTop_apps(seq).toString();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
