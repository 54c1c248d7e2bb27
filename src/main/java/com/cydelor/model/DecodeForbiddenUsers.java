/*
 * Function object that decodes a String into a Seq of ForbiddenUserData by handing it unchanged to
 * decode on the ForbiddenUserData companion module; it keeps no state.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class DecodeForbiddenUsers
        extends AbstractFunction1<String, Seq<ForbiddenUserData>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Seq<ForbiddenUserData> apply(String decode)
    {
        return ForbiddenUserData$.MODULE$.decode(decode);
    }

    static
    {
        serialVersionUID = 0L;
    }
}
