/*
 * Builds and stores one user notice for a single loaded conversation. It picks a display name and
 * a small asset key, choosing the asset source by conversation type and by whether a loaded user's
 * id matches the conversation id. It packs these with the conversation id and the current clock
 * instant into a UserNoticeData, inserts it through the service context and logs it.
 * addGroupData$2$$anonfun$apply$24 creates one instance per found conversation id, and its shared
 * tuple supplies the user vector.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.utils.TopAppsConverter;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.Uid$;
import com.cydelor.model.UserNoticeData;
import com.cydelor.service.ZMessagingGlobals;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.IterableLike;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final
class ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25 extends AbstractFunction1<ConversationData, BoxedUnit>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final void addConversationNotice(ConversationData conv)
    {
        // For a non-group conversation the key is resolved in order: the rAssetId of a user whose
        // id string equals the conversation id, then the conversation's own small asset id string,
        // then the empty default string. For example, conversation "abc" with a user "abc" in the
        // vector takes that user's asset.
        boolean isGroupLike = ConversationData$ConversationType$.MODULE$.isGroupConv(conv.convType());
        String displayName = TopAppsConverter.instance.getConversationDisplayName(conv);
        // Group-like conversations use their own asset; otherwise the matching user's asset is looked up
        String smallAssetKey = isGroupLike ? TopAppsConverter.instance.getSmallAssetId(conv, "") : (String) ((IterableLike) this.$outer.convs._2())
                .find(new ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$13(this))
                .fold(new ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$14(this, conv),
                        new ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$15(this)
        );
        // The conversation id string fills two fields, and the timestamp is the global clock's
        // instant at the moment of this call.
        UserNoticeData userNoticeData = new UserNoticeData(Uid$.MODULE$.apply(),
                "20010",
                conv.id().str(),
                conv.id().str(),
                displayName,
                smallAssetKey,
                "",
                (new RemoteInstant(ZMessagingGlobals.INSTANCE.clock()
                        .instant())),
                true, 1);
        // The notice is dropped when there is no service context. The insert runs asynchronously and is not awaited.
        scala.Option$.MODULE$.apply(this.$outer.getOuter().controller().serviceContext())
                .foreach(new ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25$$anonfun$apply$29(this, userNoticeData));
        // The log entry is written even when there is no service context and nothing was inserted;
        // it formats the whole notice with the object formatter under the controller's log tag.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{
                        "addGroupData:",
                        ""
                }))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(userNoticeData, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getOuter().controller().logTag());
    }

    @Override
    public final BoxedUnit apply(ConversationData conv)
    {
        this.addConversationNotice(conv);

        return BoxedUnit.UNIT;
    }

    public ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25(ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24 $outer, ConvId cid)
    {
        super();
        if ($outer == null)
        {
            throw null;
        }
        this.$outer = $outer;
        // cid is public because the id-matching predicate reads it through $outer.
        this.cid = cid;
    }

    private final ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24 $outer;
    public final ConvId cid;
}
