/*
 * Turns a Seq of ForbiddenUserData into a String by calling encode on the ForbiddenUserData
 * companion module, which already yields a String, so no conversion follows.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class EncodeForbiddenUsers
        extends AbstractFunction1<Seq<ForbiddenUserData>, String>
        implements Serializable
{
    static  public final long   serialVersionUID;

    @Override
    public final String apply(Seq<ForbiddenUserData> seq)
    {
        return ForbiddenUserData$.MODULE$.encode(seq);
    }

    static
    {
        serialVersionUID = 0L;
    }
}
