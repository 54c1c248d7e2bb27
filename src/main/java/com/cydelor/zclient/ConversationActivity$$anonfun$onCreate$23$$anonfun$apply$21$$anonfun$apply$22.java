/*
 * Maps a top-app entry to its web app id. When app_id is empty it falls back to a WebAppId built
 * from the text "server not set". loadTopAppMessages applies it to each entry before asking for
 * their last messages.
 */
package com.cydelor.zclient;

import com.cydelor.model.TopAppsData;
import com.cydelor.model.WebAppId;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21$$anonfun$apply$22 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final WebAppId getWebAppId(TopAppsData data) {
        final class DefaultWebAppId extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;

            public final WebAppId defaultWebAppId() {
                return new WebAppId("server not set");
            }

            @Override
            public final Object apply() {
                return defaultWebAppId();
            }
        }
        // DefaultWebAppId is passed to getOrElse as a function, so it is called, and the fallback
        // id built, only when app_id holds no value.
        return (WebAppId)data.app_id().getOrElse(new DefaultWebAppId());
    }

    public ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21$$anonfun$apply$22(ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21 $outer) {
    }

    @Override
    public Object apply(Object v1) {
        return this.getWebAppId((TopAppsData)v1);
    }
}
