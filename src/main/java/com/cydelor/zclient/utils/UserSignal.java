/*
 * Builds a signal of one user's data. flatMap follows the current ServiceContext from the
 * injector, so when the active account changes the signal switches to that account's user storage.
 */
package com.cydelor.zclient.utils;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.ContextInjectors;
import com.cydelor.zclient.InjectorModule;

import scala.runtime.AbstractFunction1;

/** A user's data as the active account holds it; no value while the account does not know the user. */
public final class UserSignal {
    public static final UserSignal instance = new UserSignal();

    private UserSignal() {
    }

    public Signal<UserData> apply(final UserId id, InjectorModule injector) {
        return injector.apply(ContextInjectors.signalOf(ServiceContext.class)).flatMap(new AbstractFunction1<ServiceContext, Signal<UserData>>() {
            @Override
            public Signal<UserData> apply(final ServiceContext zms) {
                return zms.usersStorage().userSignal(id).filter(new AbstractFunction1<UserData, Object>() {
                    @Override
                    public Object apply(UserData user) {
                        // Passes a value only while the storage's getNow has an entry for the id;
                        // the emitted value itself is not checked.
                        return zms.usersStorage().getNow(id).isDefined();
                    }
                });
            }
        });
    }
}
