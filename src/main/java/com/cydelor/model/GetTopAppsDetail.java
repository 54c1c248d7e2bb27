/*
 * Reads top_apps_detail, a Seq of TopAppsData, from a ConversationData; that element type is what
 * EncodeTopApps encodes and DecodeTopApps produces.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class GetTopAppsDetail
        extends AbstractFunction1<ConversationData, Seq<TopAppsData>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Seq<TopAppsData> apply(ConversationData conversationData)
    {
        return conversationData.top_apps_detail();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
