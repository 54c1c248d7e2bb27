/*
 * Turns a UserId into its str String for GetManagerIds; the constructor's GetManagerIds argument
 * is ignored, so no outer state is held.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetUserIdStr
        extends AbstractFunction1<UserId, String>
        implements Serializable
{
    static public final  long   serialVersionUID;

    public GetUserIdStr(GetManagerIds outer) {}

    @Override
    public final  String apply(UserId userId)
    {
        return userId.str();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
