/*
 * Predicate handed to Set.find by HouseBannerChecker$1: it reports whether a service context's
 * self user id equals the account id held by the enclosing function, and apply returns that answer
 * as a boxed Boolean.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class HouseBannerChecker$1$$anonfun$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$1 $outer;

    public HouseBannerChecker$1$$anonfun$1(HouseBannerChecker$1 houseBannerChecker$1) {
        // A null enclosing function fails at once: throw null in Java raises a
        // NullPointerException.
        if (houseBannerChecker$1 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$1;
    }

    public final boolean matchesAccount(ServiceContext serviceContext) {
        UserId selfUserId = serviceContext.getSelfUserId();
        UserId userId = this.$outer.accountId$2;
        // Null-aware equality: two null ids match, and a null on one side only does not; otherwise
        // UserId.equals decides.
        return selfUserId == null ? userId == null : selfUserId.equals(userId);
    }

    @Override
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(matchesAccount((ServiceContext) obj));
    }
}
