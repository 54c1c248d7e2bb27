/*
 * Holds one signed-in account's user id, display name and this device's client id, and builds the
 * ServiceContext that carries the account's services. Removing a device goes through that
 * context's OTR client service. Clearing the account first logs out through AccountsService, then
 * deletes the context's local data once the logout future completes.
 */
package com.cydelor.service;

import android.content.Context;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.AccountData;
import com.cydelor.model.UserId;
import com.cydelor.model.otr.ClientId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Option$;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/** One signed-in account: its user id, this device's client id and its services. */
public final class AccountManager {
    private final UserId userId;
    private final String name;
    private final Signal<Option<ClientId>> clientId;
    private final ServiceContext serviceContext;
    private final Context context;
    private final AccountsService accounts;

    AccountManager(Context context, UserId userId, String name, ClientId clientId, String token, AccountsService accounts) {
        this.userId = userId;
        this.name = name;
        // An empty client id string stands for no client registered yet, so the signal is a
        // constant None in that case; otherwise it is a constant Some(clientId). Being constant,
        // it never changes for this manager's lifetime.
        this.clientId = Signal$.MODULE$.const_(clientId.str().isEmpty() ? Option$.MODULE$.<ClientId>empty() : Option$.MODULE$.apply(clientId));
        this.context = context;
        this.accounts = accounts;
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

    /** Removes one of the account's clients (devices) on the backend. */
    public Future<Either<ErrorResponse, BoxedUnit>> deleteOtrClient(ClientId id, Option<AccountData.Password> password) {
        return serviceContext.otrClients().deleteClient(id, password);
    }

    /** Signs the account out of this device and deletes what it stored here. */
    public Future<BoxedUnit> clearAccount() {
        return accounts.logout(userId).map(new AbstractFunction1<BoxedUnit, BoxedUnit>() {
            @Override
            public BoxedUnit apply(BoxedUnit unit) {
                // Runs only after logout succeeds. If the logout future fails, this map step is
                // skipped and nothing is deleted here.
                serviceContext.delete(context);
                return BoxedUnit.UNIT;
            }
        }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
