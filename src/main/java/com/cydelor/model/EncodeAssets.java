/*
 * Turns a Seq of AssetData into a String through encodeAsset on the AssetData companion module.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class EncodeAssets
        extends AbstractFunction1<Seq<AssetData>, String>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final String apply(Seq<AssetData> seq)
    {
        // toString converts whatever encodeAsset returns into the String this function must yield.
        return AssetData$.MODULE$.encodeAsset(seq).toString();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
