/*
 * Joins a Seq of Strings with commas, exactly as JoinStrings does; for example, a Seq of "a" and
 * "b" becomes "a,b".
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class JoinStringsAlt
        extends AbstractFunction1<Seq<String>, String>
        implements Serializable
{
    static public final  long   serialVersionUID;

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
