/*
 * Joins a Seq of Strings with commas and no spaces; an empty Seq yields an empty result and a
 * single element comes back alone.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class JoinStrings
        extends AbstractFunction1<Seq<String>, String>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final String apply(Seq<String> seq)
    {
        return seq.mkString(",");
    }

    static
    {
        serialVersionUID = 0L;
    }
}
