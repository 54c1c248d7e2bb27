/*
 * Keeps the active user id in private SharedPreferences and one AccountManager per signed-in
 * account in a map. It publishes the active id, manager and context, the stored active account,
 * and the sets of signed-in ids and managers as signals. The constructor seeds every signal from
 * preferences and AccountStorage. setAccount, login and logout change storage or preferences under
 * the instance lock, then push new values into the signals. An account counts as signed in only
 * while its stored data has an access token, and its manager is built the first time one is asked
 * for.
 */
package com.cydelor.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.content.AccountStorage;
import com.cydelor.model.AccountData;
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

import scala.collection.immutable.Set;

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
 * for an access token and a client id and stores them ({@link AccountStorage}); the active
 * account's {@link AccountManager} and {@link ServiceContext} follow {@link #activeAccountId()}.
 */
public final class AccountsService {
    private static final String PREFS = "chat_accounts";
    private final Context context;
    private final SharedPreferences prefs;
    private final AccountStorage storage;
    private final ErrorsService errors = new ErrorsService();
    /**
     * Cache of managers by user id. managerFor fills it, and login and logout empty it for an id.
     * It is guarded by the instance lock.
     */
    private final Map<UserId, AccountManager> managers = new HashMap<>();
    private final SourceSignal<Option<UserId>> activeAccountId;
    private final SourceSignal<Option<AccountManager>> activeAccountManager;
    private final SourceSignal<Option<ServiceContext>> activeContext;
    private final SourceSignal<Option<AccountData>> activeAccount;
    private final SourceSignal<Set<UserId>> accountsWithManagers;
    private final SourceSignal<Set<AccountManager>> accountManagers;

    public AccountsService(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.storage = new AccountStorage(context);
        // The active id survives restarts through the "active" preference; a missing key means no
        // account is active.
        String active = prefs.getString("active", null);
        Option<UserId> id = active == null ? Option$.MODULE$.<UserId>empty() : Option$.MODULE$.apply(new UserId(active));
        activeAccountId = Signal$.MODULE$.apply(id);
        activeAccountManager = Signal$.MODULE$.apply(managerFor(id));
        // Reads the manager signal set just above, so the order matters. activeContext is derived
        // from activeAccountManager's current value, and accountManagers likewise from
        // accountsWithManagers.
        activeContext = Signal$.MODULE$.apply(contextFor(activeAccountManager.currentValue("AccountsService").get()));
        activeAccount = Signal$.MODULE$.apply(id.isEmpty() ? Option$.MODULE$.<AccountData>empty() : storage.getNow(id.get()));
        accountsWithManagers = Signal$.MODULE$.apply(signedIn());
        accountManagers = Signal$.MODULE$.apply(managersOf(accountsWithManagers.currentValue("AccountsService").get()));
    }

    public AccountStorage storage() {
        return storage;
    }

    public ErrorsService errors() {
        return errors;
    }

    /** The active account as stored (its name, client id, push registration). */
    public Signal<Option<AccountData>> activeAccount() {
        return activeAccount;
    }

    /** The ids of the accounts signed in on this device. */
    public Signal<Set<UserId>> accountsWithManagers() {
        return accountsWithManagers;
    }

    /** The managers of the accounts signed in on this device. */
    public Signal<Set<AccountManager>> accountManagers() {
        return accountManagers;
    }

    /**
     * Ids of stored accounts that hold an access token. An account without a token stays stored
     * but is not signed in, and duplicate ids collapse into one.
     */
    private Set<UserId> signedIn() {
        java.util.Set<UserId> ids = new java.util.LinkedHashSet<>();
        for (AccountData account : storage.listNow()) {
            if (account.accessToken().isDefined()) {
                ids.add(account.id());
            }
        }
        return scala.collection.JavaConverters$.MODULE$.asScalaSetConverter(ids).asScala().toSet();
    }

    private Set<AccountManager> managersOf(Set<UserId> ids) {
        java.util.Set<AccountManager> result = new java.util.LinkedHashSet<>();
        for (scala.collection.Iterator<UserId> it = ids.iterator(); it.hasNext(); ) {
            // managerFor may build and cache a manager here. Ids whose account has no token yield
            // None and are left out.
            Option<AccountManager> manager = managerFor(Option$.MODULE$.apply(it.next()));
            if (manager.isDefined()) {
                result.add(manager.get());
            }
        }
        return scala.collection.JavaConverters$.MODULE$.asScalaSetConverter(result).asScala().toSet();
    }

    /** The signed-in accounts have changed: their ids and managers follow. */
    private void accountsChanged() {
        // Recomputed wholly from storage, then pushed in this order: ids first, then managers,
        // then the stored data for the current active id.
        Set<UserId> ids = signedIn();
        accountsWithManagers.$bang(ids);
        accountManagers.$bang(managersOf(ids));
        Option<UserId> active = activeAccountId.currentValue("AccountsService").get();
        activeAccount.$bang(active.isEmpty() ? Option$.MODULE$.<AccountData>empty() : storage.getNow(active.get()));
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

    /**
     * Answers at once with an already completed future. The result is None when the account is
     * unknown or has no token.
     */
    public synchronized Future<Option<ServiceContext>> getServiceContext(UserId userId) {
        return Future$.MODULE$.successful(contextFor(managerFor(Option$.MODULE$.apply(userId))));
    }

    private static Option<ServiceContext> contextFor(Option<AccountManager> manager) {
        return manager.isEmpty() ? Option$.MODULE$.<ServiceContext>empty() : Option$.MODULE$.apply(manager.get().serviceContext());
    }

    private synchronized Option<AccountManager> managerFor(Option<UserId> id) {
        Option<AccountData> account = id.isEmpty() ? Option$.MODULE$.<AccountData>empty() : storage.getNow(id.get());
        // A missing stored account, or one without a token, gets no manager. This keeps signed-out
        // accounts out of the manager signals.
        if (account.isEmpty() || account.get().accessToken().isEmpty()) {
            return Option$.MODULE$.empty();
        }
        AccountManager manager = managers.get(id.get());
        if (manager == null) {
            UserId userId = id.get();
            // A missing client id becomes ClientId(""), which AccountManager reads as no client
            // yet. The token string comes from the stored access token.
            manager = new AccountManager(context, userId, account.get().name().get(),
                    account.get().clientId().isDefined() ? account.get().clientId().get() : new ClientId(""), account.get().accessToken().get().accessToken(), this);
            // Cached so later calls for the same id share one manager and its ServiceContext until
            // login or logout removes it.
            managers.put(userId, manager);
        }
        return Option$.MODULE$.apply(manager);
    }

    /** Makes the given account the active one (None: no account is active). */
    public Future<BoxedUnit> setAccount(Option<UserId> id) {
        Option<AccountManager> manager;
        synchronized (this) {
            // commit writes synchronously before the signals change. putString with null removes
            // the key, so None clears the active account.
            prefs.edit().putString("active", id.isEmpty() ? null : id.get().str()).commit();
            manager = managerFor(id);
            // The app's other HTTP clients sign their requests as the active account.
            String user = id.isEmpty() ? "" : id.get().str();
            UserUtils.putString(context, UserUtils.PREFS_NAME, "userId", user);
            // The token is read back from storage only when a manager exists, which already
            // implies the stored account has one. token_type is "Bearer" whenever an id is given.
            UserUtils.putString(context, UserUtils.PREFS_NAME, "token", manager.isEmpty() ? "" : storage.getNow(id.get()).get().accessToken().get().accessToken());
            UserUtils.putString(context, UserUtils.PREFS_NAME, "token_type", id.isEmpty() ? "" : "Bearer");
            UserUtils.putString(context, UserUtils.PREFS_NAME, "nickname", manager.isEmpty() ? "" : manager.get().name());
        }
        // Pushed outside the synchronized block, so listeners run without this service's lock
        // held.
        activeAccountId.$bang(id);
        activeAccountManager.$bang(manager);
        activeContext.$bang(contextFor(manager));
        accountsChanged();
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
        // The request runs asynchronously. The callback completes the promise that login returned,
        // on the app's execution context.
        new ChatHttp(null).post("/chat/login", body).future().onComplete(new scala.runtime.AbstractFunction1<scala.util.Try<Either<ErrorResponse, JSONObject>>, Object>() {
            @Override
            public Object apply(scala.util.Try<Either<ErrorResponse, JSONObject>> answer) {
                Either<ErrorResponse, JSONObject> resp = answer.get();
                // An error response from the backend completes the result with Left and leaves
                // storage untouched.
                if (resp.isLeft()) {
                    result.success(new Left<ErrorResponse, UserId>(resp.left().get()));
                    return BoxedUnit.UNIT;
                }
                JSONObject json = resp.right().get();
                JSONObject user = json.optJSONObject("user");
                // The user object carries the id, name, bots and handle; the top-level JSON
                // carries access_token and client_id.
                UserId id = new UserId(user.optString("id"));
                synchronized (AccountsService.this) {
                    Option<AccountData> before = storage.getNow(id);
                    // The push platform and token of an account stored before are carried over, so
                    // signing in again keeps its push registration.
                    storage.put(AccountStorage.account(id, user.optString("name"), json.optString("access_token"),
                            new ClientId(json.optString("client_id")), before.isEmpty() ? Option$.MODULE$.<String>empty() : before.get().pushPlatform(),
                            before.isEmpty() ? Option$.MODULE$.<String>empty() : before.get().pushToken()));
                    // Dropping the cached manager makes the next managerFor build one with the new
                    // token and client id.
                    managers.remove(id);
                }
                AccountManager manager = managerFor(Option$.MODULE$.apply(id)).get();
                // the user's bots (RobotsActivity lists them) come with the user
                manager.serviceContext().usersStorage().setBots(id, user.has("bots") ? user.optJSONArray("bots").toString() : null);
                manager.serviceContext().usersStorage().setHandle(id, user.has("handle") ? user.optString("handle") : null);
                manager.serviceContext().markSignedIn();
                // Made active only after storage, the fresh manager and the signed-in mark are in
                // place, so the signals pushed by setAccount see the new account.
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
            // The stored account is removed, token included, and the cached manager's context is
            // closed before any signal changes.
            storage.remove(id);
            AccountManager manager = managers.remove(id);
            if (manager != null) {
                manager.serviceContext().close();
            }
            // Compared with the preference rather than the signal, under the same lock that
            // setAccount writes the preference with.
            wasActive = id.str().equals(prefs.getString("active", null));
        }
        if (wasActive) {
            // setAccount(None) calls accountsChanged itself, so only the branch where another
            // account stays active calls it directly.
            return setAccount(Option$.MODULE$.<UserId>empty());
        }
        accountsChanged();
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
