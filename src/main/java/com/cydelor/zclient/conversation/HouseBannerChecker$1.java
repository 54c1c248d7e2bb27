/*
 * Turns a set of service contexts into a pair: the same set and the first context whose self user
 * id equals the stored account id, or None when none does. HouseBannerChecker$2.loadAndNotify
 * takes that pair apart.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class HouseBannerChecker$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    public final UserId accountId$2;

    public HouseBannerChecker$1(HouseBannerChecker houseBannerChecker, UserId userId) {
        // Only the user id is kept; the checker argument is not stored.
        this.accountId$2 = userId;
    }

    public final Tuple2<Set<ServiceContext>, Option<ServiceContext>> findByAccount(Set<ServiceContext> set) {
        // find stops at the first match, so with several contexts for the same user only one is
        // returned.
        Option<ServiceContext> find = set.find(new HouseBannerChecker$1$$anonfun$1(this));
        return new Tuple2<>(set, find);
    }

    @Override
    public final Object apply(Object obj) {
        return findByAccount((Set) obj);
    }
}
