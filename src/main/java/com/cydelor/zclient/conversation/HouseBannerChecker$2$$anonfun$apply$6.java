/*
 * Start of a second lookup path. For a defined group conversation, it asks getOuterAccounts() of
 * HouseBannerChecker for conversations by the conversation's id and flatMaps the result into the
 * apply$7 check. For any other conversation, it passes None forward, so apply$7 answers true and
 * no notice is added.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.threading.Threading;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class HouseBannerChecker$2$$anonfun$apply$6 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$2 $outer;

    public HouseBannerChecker$2$$anonfun$apply$6(HouseBannerChecker$2 houseBannerChecker$2) {
        if (houseBannerChecker$2 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$2;
    }

    public HouseBannerChecker$2 getOuter() {
        return this.$outer;
    }

    public final Future<BoxedUnit> queryConversation(Option<ConversationData> conversationData) {
        Future successful;
        if (conversationData.isDefined() && ConversationData$ConversationType$.MODULE$.isGroupConv(conversationData.get().convType())) {
            // The future's result is what apply$7 inspects as the option holding a stored notice.
            successful = this.$outer.getOuter().getOuterAccounts().getConversationsByRemoteId(conversationData.get().id());
        } else {
            // A completed None keeps the chain uniform without a lookup.
            successful = Future$.MODULE$.successful(None$.MODULE$);
        }
        return successful.flatMap(new HouseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7(this, conversationData), Threading.Implicits.INSTANCE.executionContext());
    }

    @Override
    public final Object apply(Object obj) {
        return queryConversation((Option) obj);
    }
}
