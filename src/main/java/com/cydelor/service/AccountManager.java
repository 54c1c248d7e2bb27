package com.cydelor.service;

import android.content.Context;

import com.cydelor.model.UserId;
import com.cydelor.model.otr.ClientId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Option$;

/** One signed-in account: its user id, this device's client id and its services. */
public final class AccountManager {
    private final UserId userId;
    private final String name;
    private final Signal<Option<ClientId>> clientId;
    private final ServiceContext serviceContext;

    AccountManager(Context context, UserId userId, String name, ClientId clientId, String token, AccountsService accounts) {
        this.userId = userId;
        this.name = name;
        this.clientId = Signal$.MODULE$.const_(clientId.str().isEmpty() ? Option$.MODULE$.<ClientId>empty() : Option$.MODULE$.apply(clientId));
        this.serviceContext = new ServiceContext(context, userId, name, clientId, token, accounts);
    }

    public UserId userId() {
        return userId;
    }

    public String name() {
        return name;
    }

    public Signal<Option<ClientId>> clientId() {
        return clientId;
    }

    public ServiceContext serviceContext() {
        return serviceContext;
    }
}
