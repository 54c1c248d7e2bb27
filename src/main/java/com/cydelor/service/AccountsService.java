package com.cydelor.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.UserId;
import com.cydelor.model.otr.ClientId;
import com.cydelor.sync.client.ChatHttp;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.zclient.utils.UserUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import scala.Option;
import scala.Option$;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.concurrent.Promise;
import scala.concurrent.Promise$;
import scala.runtime.BoxedUnit;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

/**
 * The signed-in accounts of this device and which one is active. Signing in asks the backend
 * for an access token and a client id and stores them; the active account's
 * {@link AccountManager} and {@link ServiceContext} follow {@link #activeAccountId()}.
 */
public final class AccountsService {
    private static final String PREFS = "chat_accounts";
    private final Context context;
    private final SharedPreferences prefs;
    private final Map<UserId, AccountManager> managers = new HashMap<>();
    private final SourceSignal<Option<UserId>> activeAccountId;
    private final SourceSignal<Option<AccountManager>> activeAccountManager;
    private final SourceSignal<Option<ServiceContext>> activeContext;

    public AccountsService(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String active = prefs.getString("active", null);
        Option<UserId> id = active == null ? Option$.MODULE$.<UserId>empty() : Option$.MODULE$.apply(new UserId(active));
        activeAccountId = Signal$.MODULE$.apply(id);
        activeAccountManager = Signal$.MODULE$.apply(managerFor(id));
        activeContext = Signal$.MODULE$.apply(contextFor(activeAccountManager.currentValue("AccountsService").get()));
    }

    Context context() {
        return context;
    }

    public Signal<Option<UserId>> activeAccountId() {
        return activeAccountId;
    }

    public Signal<Option<AccountManager>> activeAccountManager() {
        return activeAccountManager;
    }

    public Signal<Option<ServiceContext>> activeContext() {
        return activeContext;
    }

    public synchronized Future<Option<ServiceContext>> getServiceContext(UserId userId) {
        return Future$.MODULE$.successful(contextFor(managerFor(Option$.MODULE$.apply(userId))));
    }

    private static Option<ServiceContext> contextFor(Option<AccountManager> manager) {
        return manager.isEmpty() ? Option$.MODULE$.<ServiceContext>empty() : Option$.MODULE$.apply(manager.get().serviceContext());
    }

    private synchronized Option<AccountManager> managerFor(Option<UserId> id) {
        if (id.isEmpty() || prefs.getString(id.get().str() + ".token", null) == null) {
            return Option$.MODULE$.empty();
        }
        AccountManager manager = managers.get(id.get());
        if (manager == null) {
            UserId userId = id.get();
            manager = new AccountManager(context, userId, prefs.getString(userId.str() + ".name", ""),
                    new ClientId(prefs.getString(userId.str() + ".client", "")), prefs.getString(userId.str() + ".token", null), this);
            managers.put(userId, manager);
        }
        return Option$.MODULE$.apply(manager);
    }

    /** Makes the given account the active one (None: no account is active). */
    public Future<BoxedUnit> setAccount(Option<UserId> id) {
        Option<AccountManager> manager;
        synchronized (this) {
            prefs.edit().putString("active", id.isEmpty() ? null : id.get().str()).commit();
            manager = managerFor(id);
            // The app's other HTTP clients sign their requests as the active account.
            String user = id.isEmpty() ? "" : id.get().str();
            UserUtils.putString(context, UserUtils.PREFS_NAME, "userId", user);
            UserUtils.putString(context, UserUtils.PREFS_NAME, "token", id.isEmpty() ? "" : prefs.getString(user + ".token", ""));
            UserUtils.putString(context, UserUtils.PREFS_NAME, "token_type", id.isEmpty() ? "" : "Bearer");
            UserUtils.putString(context, UserUtils.PREFS_NAME, "nickname", id.isEmpty() ? "" : prefs.getString(user + ".name", ""));
        }
        activeAccountId.$bang(id);
        activeAccountManager.$bang(manager);
        activeContext.$bang(contextFor(manager));
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }

    /**
     * Signs in with name and password; on success the account is stored, marked as signed in on a
     * new client, and made the active one.
     */
    public Future<Either<ErrorResponse, UserId>> login(String name, String password) {
        final Promise<Either<ErrorResponse, UserId>> result = Promise$.MODULE$.apply();
        JSONObject body = new JSONObject();
        try {
            body.put("name", name).put("password", password);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        new ChatHttp(null).post("/chat/login", body).future().onComplete(new scala.runtime.AbstractFunction1<scala.util.Try<Either<ErrorResponse, JSONObject>>, Object>() {
            @Override
            public Object apply(scala.util.Try<Either<ErrorResponse, JSONObject>> answer) {
                Either<ErrorResponse, JSONObject> resp = answer.get();
                if (resp.isLeft()) {
                    result.success(new Left<ErrorResponse, UserId>(resp.left().get()));
                    return BoxedUnit.UNIT;
                }
                JSONObject json = resp.right().get();
                JSONObject user = json.optJSONObject("user");
                UserId id = new UserId(user.optString("id"));
                synchronized (AccountsService.this) {
                    prefs.edit().putString(id.str() + ".token", json.optString("access_token"))
                            .putString(id.str() + ".client", json.optString("client_id"))
                            .putString(id.str() + ".name", user.optString("name")).commit();
                    managers.remove(id);
                }
                AccountManager manager = managerFor(Option$.MODULE$.apply(id)).get();
                manager.serviceContext().markSignedIn();
                setAccount(Option$.MODULE$.apply(id));
                result.success(new Right<ErrorResponse, UserId>(id));
                return BoxedUnit.UNIT;
            }
        }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
        return result.future();
    }

    /** Signs the account out: its token is dropped, and if it was active no account is active. */
    public Future<BoxedUnit> logout(UserId id) {
        boolean wasActive;
        synchronized (this) {
            prefs.edit().remove(id.str() + ".token").commit();
            AccountManager manager = managers.remove(id);
            if (manager != null) {
                manager.serviceContext().close();
            }
            wasActive = id.str().equals(prefs.getString("active", null));
        }
        return wasActive ? setAccount(Option$.MODULE$.<UserId>empty()) : Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
