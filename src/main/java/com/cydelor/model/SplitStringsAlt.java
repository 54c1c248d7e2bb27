/*
 * Performs the same comma split as SplitStrings, returning the pieces as a WrappedArray over the
 * split array.
 */
package com.cydelor.model;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.WrappedArray;
import scala.runtime.AbstractFunction1;

public final class SplitStringsAlt
        extends AbstractFunction1<String, WrappedArray<String>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final WrappedArray<String> apply(String s)
    {
        // Java's String.split drops trailing empty pieces, so "x," yields only x, while ",x" keeps
        // a leading empty piece.
        return Predef$.MODULE$.wrapRefArray((new StringOps
                (Predef$.MODULE$.augmentString(s))).split(','));
    }

    static
    {
        serialVersionUID = 0L;
    }
}
