/*
 * Takes the conversation that was found by remote id in the matched account's storage. For a group
 * conversation it reads that conversation's last applet house notice from the account's database.
 * The result, or None for a missing or non-group conversation, is flatMapped into the apply$3
 * check, which receives the same conversation option.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class HouseBannerChecker$2$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$2 $outer;
    /**
     * The matched account's ServiceContext. It is always defined, because HouseBannerChecker$2
     * creates this function only when find returned a context.
     */
    public final Option zmessaging$1;

    public HouseBannerChecker$2$$anonfun$apply$1(HouseBannerChecker$2 houseBannerChecker$2, Option option) {
        if (houseBannerChecker$2 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$2;
        this.zmessaging$1 = option;
    }

    public HouseBannerChecker$2 getOuter() {
        return this.$outer;
    }

    public final Future<BoxedUnit> fetchExisting(Option<ConversationData> conversationData) {
        Future successful;
        if (conversationData.isDefined() && ConversationData$ConversationType$.MODULE$.isGroupConv(conversationData.get().convType())) {
            // The read runs through the account's storage database; its result is the Option from
            // apply$2.
            successful = ((ServiceContext) this.zmessaging$1.get()).storage().db().read(new HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$2(this, conversationData));
        } else {
            // Missing or non-group conversations skip the database read, and apply$3 then answers
            // true, so no notice is added.
            successful = Future$.MODULE$.successful(None$.MODULE$);
        }
        return successful.flatMap(new HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3(this, conversationData), Threading.Implicits.INSTANCE.executionContext());
    }

    @Override
    public final Object apply(Object obj) {
        return fetchExisting((Option) obj);
    }
}
