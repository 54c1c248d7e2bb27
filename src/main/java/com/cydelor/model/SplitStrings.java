/*
 * Splits a String at each comma into a WrappedArray of pieces.
 */
package com.cydelor.model;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.WrappedArray;
import scala.runtime.AbstractFunction1;

public final class SplitStrings
        extends AbstractFunction1<String, WrappedArray<String>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final WrappedArray<String> apply(String s)
    {
        // StringOps.split delegates to Java's String.split, so "a,,b," yields a, an empty piece,
        // then b: inner empties stay, trailing ones are dropped.
        return Predef$.MODULE$.wrapRefArray((new StringOps
                (Predef$.MODULE$.augmentString(s))).split(','));
    }

    static
    {
        serialVersionUID = 0L;
    }
}
