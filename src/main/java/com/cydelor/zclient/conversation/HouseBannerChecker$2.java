/*
 * Main step of the house banner check. It takes the (contexts, matching context) pair from
 * HouseBannerChecker$1 and, when an account matched, looks up the conversation by its remote id in
 * that account's conversation storage. The conversation then flows through apply$1 (read the last
 * house notice), apply$3 (decide) and apply$4 (add a notice if needed), and apply$10 logs the end.
 * The captured account id, conversation and house info are read by those nested functions through
 * getOuter or these public fields.
 */
package com.cydelor.zclient.conversation;

import com.zalnonex.house.beans.HouseInfo;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class HouseBannerChecker$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker $outer;
    /**
     * Captured values shared with the nested functions. houseInfo$1 becomes the new notice's body,
     * and its room id is compared with the stored notice's room id.
     */
    public final UserId accountId$2;
    public final ConversationData conv$1;
    public final HouseInfo houseInfo$1;

    public HouseBannerChecker$2(HouseBannerChecker houseBannerChecker, UserId userId, ConversationData conversationData, HouseInfo houseInfo) {
        if (houseBannerChecker == null) {
            throw null;
        }
        this.$outer = houseBannerChecker;
        this.accountId$2 = userId;
        this.conv$1 = conversationData;
        this.houseInfo$1 = houseInfo;
    }

    public HouseBannerChecker getOuter() {
        return this.$outer;
    }

    public final Future<BoxedUnit> loadAndNotify(Tuple2<Set<ServiceContext>, Option<ServiceContext>> tuple2) {
        // A null pair throws MatchError, as the Scala pattern match would.
        if (tuple2 == null) {
            throw new MatchError(tuple2);
        }
        // Only the matched context is used; the full set in _1 is not read here.
        Option<ServiceContext> option = tuple2._2();
        // With a matching account its services are used
        Future future;
        if (option.isDefined()) {
            // Each step runs on the shared threading execution context. A failure in any step
            // skips the later maps, including the end log.
            future = option.get().conversationStorage().findByRemoteId(this.conv$1.remoteId()).flatMap(new HouseBannerChecker$2$$anonfun$apply$1(this, option), Threading.Implicits.INSTANCE.executionContext());
        } else {
            // No signed-in account is the room's: no storage of its conversations holds a notice.
            future = Future$.MODULE$.successful(BoxedUnit.UNIT);
        }
        // The end log runs in both branches once the chosen future succeeds.
        return future.map(new HouseBannerChecker$2$$anonfun$apply$10(this), Threading.Implicits.INSTANCE.executionContext());
    }

    @Override
    public final Object apply(Object obj) {
        return loadAndNotify((Tuple2) obj);
    }
}
