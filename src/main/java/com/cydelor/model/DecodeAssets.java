/*
 * Function object that decodes a String into a Seq of AssetData by passing the string unchanged to
 * getAssets on the AssetData companion module.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class DecodeAssets
        extends AbstractFunction1<String, Seq<AssetData>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Seq<AssetData> apply(String s)
    {
        return AssetData$.MODULE$.getAssets(s);
    }

    static
    {
        serialVersionUID = 0L;
    }
}
