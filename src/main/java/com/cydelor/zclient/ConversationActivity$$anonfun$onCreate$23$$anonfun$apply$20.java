/*
 * Extracts the top_apps_detail sequence from a conversation. observeTopApps maps the current
 * conversation signal through it before loading messages for those apps, and loadTopAppMessages
 * treats a null sequence as empty.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.model.TopAppsData;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$20 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final Seq<TopAppsData> getTopApps(ConversationData data) {
        return data.top_apps_detail();
    }

    public ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$20(ConversationActivity$$anonfun$onCreate$23 $outer) {
    }

    @Override
    public Object apply(Object v1) {
        return this.getTopApps((ConversationData)v1);
    }
}
