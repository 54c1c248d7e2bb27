/*
 * Turns a WebAppId into its str String for GetAppIds; the constructor's GetAppIds argument is
 * ignored, so no outer state is held.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetWebAppIdStr
        extends AbstractFunction1<WebAppId, String>
        implements Serializable
{
    static public final long serialVersionUID;

    public GetWebAppIdStr(GetAppIds outer) {}

    @Override
    public final String apply(WebAppId webAppId)
    {
        return webAppId.str();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
