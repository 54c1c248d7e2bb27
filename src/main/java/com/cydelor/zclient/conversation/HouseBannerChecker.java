package com.cydelor.zclient.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.service.AccountManager;
import com.cydelor.service.AccountsService;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;
import com.zalnonex.house.beans.HouseInfo;

import scala.collection.JavaConverters$;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * A voice room started from a group: the group's conversation of the room's account gets a local
 * house notice naming the room (unless its latest one already does), which the chat screen's banner
 * shows. The accounts are the signed-in ones (each with its own {@link ServiceContext}).
 */
public final class HouseBannerChecker {
    private final AccountsService accounts;

    public HouseBannerChecker(AccountsService accounts) {
        this.accounts = accounts;
    }

    public String logTag() {
        return "HouseBannerChecker";
    }

    public Future<BoxedUnit> checkConvHouseBanner(UserId accountId, ConversationData conv, HouseInfo houseInfo) {
        return accounts.accountManagers().head(logTag()).map(new AbstractFunction1<Set<AccountManager>, Set<ServiceContext>>() {
            @Override
            public Set<ServiceContext> apply(Set<AccountManager> managers) {
                java.util.Set<ServiceContext> contexts = new java.util.LinkedHashSet<>();
                for (AccountManager manager : JavaConverters$.MODULE$.setAsJavaSetConverter(managers).asJava()) {
                    contexts.add(manager.serviceContext());
                }
                return JavaConverters$.MODULE$.asScalaSetConverter(contexts).asScala().toSet();
            }
        }, Threading.Implicits.INSTANCE.executionContext())
                .map(new HouseBannerChecker$1(this, accountId), Threading.Implicits.INSTANCE.executionContext())
                .flatMap(new HouseBannerChecker$2(this, accountId, conv, houseInfo), Threading.Implicits.INSTANCE.executionContext());
    }
}
