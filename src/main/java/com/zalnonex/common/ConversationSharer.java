/*
 * Sends text, JSON or a file to conversations, and reads, watches and updates user records through
 * the current ServiceContext. The only instance, built by the static initializer, lazily injects a
 * SharingController and a Signal of ServiceContext from the application's injector module. Two
 * bits of initFlags record which of the two has been injected, and both bits are cleared whenever
 * the application's injector changes. Each share method writes targets, content and an empty extra
 * option into the controller's signals, then returns the Future from sendContent. The user methods
 * take a ServiceContext from the signal, either once through head or on every emission through
 * foreach, and work on its user storage through two static helpers.
 */
package com.zalnonex.common;

import com.cydelor.log.DerivedLogTagSupport;


import android.content.Context;

import com.cydelor.model.ConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.EventContext$Implicits$;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Subscription;
import com.cydelor.utils.wrappers.URI;
import com.cydelor.utils.wrappers.URI$;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.ContextInjector;
import com.cydelor.zclient.ContextInjectors;
import com.cydelor.zclient.common.controllers.SharingController;
import com.cydelor.zclient.Injector;
import com.cydelor.zclient.InjectorSupport;
import com.cydelor.zclient.InjectorModule;
import com.cydelor.zclient.utils.StringUtils;

import java.io.File;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.IndexedSeq;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.Traversable;
import scala.collection.Traversable$;
import scala.collection.immutable.Set;
import scala.concurrent.ExecutionContext;
import scala.concurrent.ExecutionContextExecutor;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.reflect.Manifest;
import scala.reflect.ManifestFactory$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.IntRef;

/**
 * Shares content to conversations and loads or updates users through the current service context.
 */
public final class ConversationSharer implements com.cydelor.log.BasicLogging.LogTag.DerivedLogTag, Injector {

    /**
     * Set by the constructor when the static initializer runs, so it refers to the only instance
     * once the class is loaded; the nested callbacks use it to reach the execution context.
     */
    public static ConversationSharer instance = null;
    private SharingController sharingController;
    private Signal<ServiceContext> userSignal;
    /**
     * Holds whatever string was last passed to the log-tag setter; logTag() returns it, and the
     * head calls below pass it along.
     */
    private String logTagValue;
    // Bit 1: sharingController injected, bit 2: userSignal injected.
    private volatile byte initFlags;
    /**
     * The injector of the application that was current when it was last read; getInjectorModule
     * compares it by identity to detect a new application.
     */
    private ContextInjector injector;
    /**
     * Module taken from the injector above; every inject call uses it, so it must be replaced
     * whenever the injector is.
     */
    private InjectorModule injectorModule;
    /**
     * Scala's global execution context, used for the flatMap and map steps of the one-shot user
     * operations.
     */
    private final ExecutionContextExecutor executionContext;
    private final EventContext eventContext;

    static {
        // Running the constructor here fills the static instance field when the class is first
        // loaded, with no public factory.
        new ConversationSharer();
    }

    private ConversationSharer() {
        // Published before the injector is read, so the static field is set even if a later
        // constructor step throws.
        instance = this;
        InjectorSupport.init(this);
        DerivedLogTagSupport.init(this);
        // The injector is read directly here because getInjectorModule compares against this
        // field, which is still null at this point.
        this.injector = ContextInjectors.INSTANCE.get(ZApplication.getInstance());
        this.injectorModule = getInjector().module();
        this.executionContext = ExecutionContext.Implicits$.MODULE$.global();
        this.eventContext = EventContext$Implicits$.MODULE$.global();

    }

    /**
     * Setter required by the DerivedLogTag trait; it stores the tag that logTag() returns.
     */
    @Override
    public void com$waz$log$BasicLogging$LogTag$DerivedLogTag$_setter_$logTag_$eq(String str) {
        this.logTagValue = str;
    }

    /**
     * Delegates to InjectorSupport, resolving the type described by the manifest from the given
     * module.
     */
    @Override
    public <T> T inject(Manifest<T> manifest, InjectorModule injector) {
        return InjectorSupport.inject(this, manifest, injector);
    }

    @Override
    public String logTag() {
        return this.logTagValue;
    }

    private ContextInjector getInjector() {
        return this.injector;
    }

    /**
     * The application's module. A new application (a new start of the app in the same process)
     * has a new injector: what was injected from the old one is injected again.
     */
    private synchronized InjectorModule getInjectorModule() {
        ContextInjector current = ContextInjectors.INSTANCE.get(ZApplication.getInstance());
        // The comparison is by reference, so only a different injector object triggers a reload;
        // an equal but distinct one would also do so.
        if (current != this.injector) {
            this.injector = current;
            this.injectorModule = current.module();
            // Clearing both bits makes the next getter inject the controller and the signal again
            // from the new module instead of keeping objects from the old one.
            this.initFlags = 0;
        }
        return this.injectorModule;
    }

    public ExecutionContextExecutor getExecutionContext() {
        return this.executionContext;
    }

    public EventContext getEventContext() {
        return this.eventContext;
    }

    /**
     * Injects under the instance lock, so two threads that both see bit 1 clear inject only once;
     * the second finds the bit already set.
     */
    private SharingController getSharingController() {
        synchronized (this) {
            if ((byte) (initFlags & 1) == 0) {
                this.sharingController = inject(ManifestFactory$.MODULE$.classType(SharingController.class), getInjectorModule());
                this.initFlags |= 1;
            }
        }
        return this.sharingController;
    }

    /**
     * Calls getInjectorModule first so that a changed injector clears the flags before they are
     * checked; the unlocked check then avoids taking the lock on every call once bit 1 is set.
     */
    private SharingController getCachedSharingController() {
        getInjectorModule();
        return (byte) (this.initFlags & 1) == 0 ? getSharingController() : this.sharingController;
    }

    private Signal createUserSignal() {
        synchronized (this) {
            if ((byte) (this.initFlags & 2) == 0) {
                // Builds a manifest for Signal parameterized by ServiceContext, with an empty
                // array of further type arguments, so the injector resolves the generic type
                // rather than a raw Signal.
                this.userSignal = inject(ManifestFactory$.MODULE$.classType(Signal.class,
                        ManifestFactory$.MODULE$.classType(ServiceContext.class),
                        Predef$.MODULE$.wrapRefArray(new Manifest[0])), getInjectorModule());
                this.initFlags |= 2;
            }
        }
        return this.userSignal;
    }

    /**
     * Same pattern as getCachedSharingController, using bit 2: check for a new injector, then
     * inject under the lock only while the bit is clear.
     */
    private Signal<ServiceContext> getUserSignal() {
        getInjectorModule();
        return (byte) (this.initFlags & 2) == 0 ? createUserSignal() : this.userSignal;
    }

    public Future<Seq<ConvId>> shareTextToUsers(Traversable<UserData> users, String text, Context context) {
        // Each user's id string becomes the ConvId, so the conversation id for a user equals that
        // user's id; for example, a user with id "u1" is sent to the ConvId "u1".
        Traversable convIdList = (Traversable) users.map(new AbstractFunction1<UserData, ConvId>() {
            public static final long serialVersionUID = 0;

            public final ConvId toConvId(UserData data) {
                return new ConvId(data.id().str());
            }

            @Override
            public final ConvId apply(UserData userData) {
                return toConvId(userData);
            }
        }, (scala.collection.generic.CanBuildFrom) Traversable$.MODULE$.canBuildFrom());
        // The three signal writes come before sendContent so that it sees this call's targets,
        // content and option together; the getter is called again each time, which picks up a new
        // controller if the injector changes between writes.
        getCachedSharingController().targetConvs().$bang(convIdList.toSeq());
        getCachedSharingController().sharableContent().$bang(new Some(new SharingController.TextContent(text)));
        // Resets the extra option to None, so each share starts with no extra option whatever an
        // earlier share set.
        getCachedSharingController().extraOption().$bang(None$.MODULE$);

        // The returned Future comes straight from the controller; this method adds no handling of
        // its result or failure.
        return getCachedSharingController().sendContent(context);
    }

    public Future<Seq<ConvId>> shareFileToUsers(Traversable<UserData> users, File file, Context context) {
        // The file is turned into a URI and wrapped in a one-element Seq, the form FileContent
        // takes, so a single call shares exactly one file.
        URI uri = URI$.MODULE$.fromFile(file);
        Seq seq = Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new URI[]{uri}));
        Traversable convIdList = (Traversable) users.map(new AbstractFunction1<UserData, ConvId>() {
            public static final long serialVersionUID = 0;

            public final ConvId toConvId(UserData data) {
                return new ConvId(data.id().str());
            }

            @Override
            public final ConvId apply(UserData userData) {
                return toConvId(userData);
            }
        }, (scala.collection.generic.CanBuildFrom) Traversable$.MODULE$.canBuildFrom());
        getCachedSharingController().targetConvs().$bang(convIdList.toSeq());
        getCachedSharingController().sharableContent().$bang(new Some(new SharingController.FileContent(seq)));
        getCachedSharingController().extraOption().$bang(None$.MODULE$);
        return getCachedSharingController().sendContent(context);
    }

    /**
     * Same flow as shareTextToUsers, with the string wrapped as TextJsonContent instead of
     * TextContent.
     */
    public Future<Seq<ConvId>> shareJsonToUsers(Traversable<UserData> users, String json, Context context) {
        Traversable<ConvId> convIdList = (Traversable<ConvId>) users.map(new AbstractFunction1<UserData, ConvId>() {
            public static final long serialVersionUID = 0;

            public final ConvId toConvId(UserData data) {
                return new ConvId(data.id().str());
            }

            @Override
            public final ConvId apply(UserData userData) {
                return toConvId(userData);
            }
        }, (scala.collection.generic.CanBuildFrom) Traversable$.MODULE$.canBuildFrom());
        getCachedSharingController().targetConvs().$bang(convIdList.toSeq());
        getCachedSharingController().sharableContent().$bang(new Some(new SharingController.TextJsonContent(json)));
        getCachedSharingController().extraOption().$bang(None$.MODULE$);
        return getCachedSharingController().sendContent(context);
    }

    /**
     * Here conversationId is used directly as the conversation id, not mapped from a user. The target set
     * therefore always has exactly one entry.
     */
    public Future<Seq<ConvId>> shareJsonToConversation(String conversationId, String json, Context context) {
        // The ConvId is built directly from the given string, without going through a user.
        Set targetConversationIds = Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray(new ConvId[]{new ConvId(conversationId)}));
        getCachedSharingController().targetConvs().$bang(targetConversationIds.toSeq());
        getCachedSharingController().sharableContent().$bang(new Some(new SharingController.TextJsonContent(json)));
        getCachedSharingController().extraOption().$bang(None$.MODULE$);
        return getCachedSharingController().sendContent(context);
    }

    /**
     * Runs again every time the service-context signal emits, reloading the user each time. The
     * returned Subscription is the only handle for stopping these callbacks. Listener methods run
     * on the UI thread, where the callers show the user.
     */
    public Subscription subscribeToUser(final

                                                UserId userId, final UserDataCallback listener) {

        // The Subscription that foreach returns is handed back to the caller, and callbacks are
        // tied to the global event context.
        return getUserSignal().foreach(new AbstractFunction1<ServiceContext, Object>() {
            public static final long serialVersionUID = 0;

            @Override
            public final Object apply(ServiceContext serviceContext) {
                onServiceContext(serviceContext);
                return BoxedUnit.UNIT;
            }

            public final void onServiceContext(ServiceContext serviceContext) {

                // The lookup is asynchronous; its continuation runs on the UI thread executor
                // passed at the end of this call.
                serviceContext.usersStorage().get(userId).flatMap(new AbstractFunction1<Option<UserData>, Future<BoxedUnit>>() {
                    public static final long serialVersionUID = 0;

                    @Override
                    public final Future<BoxedUnit> apply(Option<UserData> userData) {
                        // A storage miss is turned into null so that the single check below covers
                        // both a missing record and a record without an id.
                        return onUserData(userData.isDefined() ? userData.get() : null);
                    }

                    public final Future<BoxedUnit> onUserData(UserData data) {

                        // A record whose id string is empty counts as missing; for example, a
                        // stored user with id "" leads to onUserMissing, not onUserLoaded.
                        if (data == null || StringUtils.isEmpty(data.id().str())) {

                            listener.onUserMissing();
                        } else {

                            listener.onUserLoaded(data);
                        }
                        // The Future is already completed; it exists only because flatMap needs a
                        // Future as its result.
                        return Future$.MODULE$.successful(BoxedUnit.UNIT);
                    }
                }, com.cydelor.threading.Threading.INSTANCE.ui());
            }
        }, getEventContext());
    }

    /**
     * Unlike subscribeToUser, the Subscription from foreach is not returned, so the caller has no
     * handle for these callbacks.
     */
    public void subscribeToUsers(final Set<UserId> userIds, final AdminsCallback listener) {

        getUserSignal().foreach(new AbstractFunction1<ServiceContext, Object>() {
            public static final long serialVersionUID = 0;

            @Override
            public final Object apply(ServiceContext serviceContext) {
                onServiceContext(serviceContext);
                return BoxedUnit.UNIT;
            }

            public final void onServiceContext(ServiceContext serviceContext) {

                // loadStoredUsers reads only what the storage already holds, so users not yet
                // stored are left out rather than waited for.
                loadStoredUsers(serviceContext, userIds).flatMap(new AbstractFunction1<IndexedSeq<UserData>, Future<BoxedUnit>>() {
                    public static final long serialVersionUID = 0;

                    @Override
                    public final Future<BoxedUnit> apply(IndexedSeq<UserData> indexedSeq) {
                        return onIndexedSeq(indexedSeq);
                    }

                    public final Future<BoxedUnit> onIndexedSeq(IndexedSeq<UserData> seq) {
                        // With a set where none of the users is stored, the result is empty and
                        // onNoUsers runs; if even one is stored, onUsersLoaded gets just the
                        // stored ones.
                        if (seq.nonEmpty()) {
                            listener.onUsersLoaded(seq);
                        } else {
                            listener.onNoUsers();
                        }
                        return Future$.MODULE$.successful(BoxedUnit.UNIT);
                    }
                }, com.cydelor.threading.Threading.INSTANCE.ui());
            }
        }, getEventContext());
    }

    /**
     * Takes one ServiceContext from the signal and reads the self user; the returned Future
     * completes with that user after the optional callback has run.
     */
    public Future<UserData> loadCurrentUser(final UserDataCallback userDataCallback) {
        return getUserSignal()
                .head(logTag())
                .flatMap(new AbstractFunction1<ServiceContext, Future<UserData>>() {
                    public static final long serialVersionUID = 0;

                    @Override
                    public final Future<UserData> apply(ServiceContext serviceContext) {
                        return onServiceContext(serviceContext);
                    }

                    public final Future<UserData> onServiceContext(ServiceContext serviceContext) {
                        // getSelfUserId supplies the key, so this always looks up the account's
                        // own user.
                        return serviceContext.usersStorage().get(serviceContext.getSelfUserId()).
                                map(new AbstractFunction1<Option<UserData>, UserData>() {
                                    public static final long serialVersionUID = 0;

                                    @Override
                                    public final UserData apply(Option<UserData> userData) {
                                        // Option.get assumes the self user is stored; if not, the
                                        // exception from get fails the returned Future and the
                                        // callback is never called.
                                        return onUserData(userData.get());
                                    }

                                    public final UserData onUserData(UserData userData) {
                                        // A null callback is allowed and skipped; when given, it
                                        // runs on the global execution context, not the UI thread.
                                        if (userDataCallback != null) {
                                            userDataCallback.onUserLoaded(userData);
                                        }
                                        return userData;
                                    }
                                }, instance.getExecutionContext());
                    }
                }, getExecutionContext());
    }

    // Stores 600 (or 0) in the 27th field of the self user's record.
    public Future<BoxedUnit> loadUsersWithDelay(boolean delay) {
        // An IntRef holds the chosen number so the nested update function below can read it.
        final IntRef time;
        time = IntRef.create(0);
        if (delay) {
            // With delay true the value is 600, otherwise 0; the number is stored as given,
            // wrapped in Some.
            time.elem = 600;
        } else {
            time.elem = 0;
        }
        // Completes once the self user's record has been rewritten, or immediately after the
        // lookup when updateStoredUser finds no stored record.
        return getUserSignal()
                .head(logTag())
                .flatMap(new AbstractFunction1<ServiceContext, Future<BoxedUnit>>() {
                    public static final long serialVersionUID = 0;

                    @Override
                    public final Future<BoxedUnit> apply(ServiceContext serviceContext) {
                        return onServiceContext(serviceContext);
                    }

                    public final Future<BoxedUnit> onServiceContext(final ServiceContext serviceContext) {
                        return serviceContext.usersStorage().get(serviceContext.getSelfUserId()).flatMap(new AbstractFunction1<Option<UserData>, Future<BoxedUnit>>() {
                            public static final long serialVersionUID = 0;

                            @Override
                            public final Future<BoxedUnit> apply(Option<UserData> userData) {
                                // As in loadCurrentUser, a missing self user makes get throw and
                                // fails the returned Future.
                                return onUserData(userData.get());
                            }

                            public final Future<BoxedUnit> onUserData(UserData data) {
                                // The user id comes from the loaded record, and updateStoredUser
                                // reads the record again from storage before applying the change.
                                return updateStoredUser(serviceContext, data.id(), new AbstractFunction1<UserData, UserData>() {
                                            public static final long serialVersionUID = 0;

                                            public final UserData updateTime(UserData userData) {
                                                // Every copy argument except the 27th is the
                                                // record's own default, so the copy differs from the
                                                // original only in that field.
                                                Some someTime = new Some(BoxesRunTime.boxToInteger(time.elem));
                                                return userData.copy(userData.copy$default$1(),
                                                        userData.copy$default$2(),
                                                        userData.copy$default$3(),
                                                        userData.copy$default$4(),
                                                        userData.copy$default$5(),
                                                        userData.copy$default$6(),
                                                        userData.copy$default$7(),
                                                        userData.copy$default$8(),
                                                        userData.copy$default$9(),
                                                        userData.copy$default$10(),
                                                        userData.copy$default$11(),
                                                        userData.copy$default$12(),
                                                        userData.copy$default$13(),
                                                        userData.copy$default$14(),
                                                        userData.copy$default$15(),
                                                        userData.copy$default$16(),
                                                        userData.copy$default$17(),
                                                        userData.copy$default$18(),
                                                        userData.copy$default$19(),
                                                        userData.copy$default$20(),
                                                        userData.copy$default$21(),
                                                        userData.copy$default$22(),
                                                        userData.copy$default$23(),
                                                        userData.copy$default$24(),
                                                        userData.copy$default$25(),
                                                        userData.copy$default$26(),
                                                        someTime,
                                                        userData.copy$default$28(),
                                                        userData.copy$default$29(),
                                                        userData.copy$default$30(),
                                                        userData.copy$default$31(),
                                                        userData.copy$default$32(),
                                                        userData.copy$default$33(),
                                                        userData.copy$default$34(),
                                                        userData.copy$default$35());
                                            }

                                            @Override
                                            public final UserData apply(UserData userData) {
                                                return updateTime(userData);
                                            }
                                        })
                                        .map(new AbstractFunction1<Option<Tuple2<UserData, UserData>>, BoxedUnit>() {
                                            public static final long serialVersionUID = 0;

                                            @Override
                                            public final BoxedUnit apply(Option<Tuple2<UserData, UserData>> tuple2Option) {
                                                onOption(tuple2Option);
                                                return BoxedUnit.UNIT;
                                            }

                                            // The (before, after) pair is ignored; the map only
                                            // turns the result into Unit for the returned Future.
                                            public final void onOption(Option<Tuple2<UserData, UserData>> option) {
                                            }
                                        }, instance.getExecutionContext());
                            }
                        }, instance.getExecutionContext());
                    }
                }, getExecutionContext());

    }

    /**
     * Synchronous: returns None when the signal has no current ServiceContext; otherwise returns
     * whatever the storage holds for the id right now, without waiting for a load.
     */
    public Option<UserData> findUser(UserId userId) {
        // currentValue is read twice, here and below, so the context used for the lookup is the
        // signal's value at that second read.
        if (getUserSignal().currentValue(logTag()).isEmpty()) {
            return (Option<UserData>) (Option) None$.MODULE$;
        } else {
            return getUserSignal().currentValue(logTag()).get().usersStorage().getNow(userId);
        }
    }

    /**
     * Fire-and-forget: the Future from flatMap is dropped, so callers learn nothing about
     * completion, failure or a missing user.
     */
    public void updateUser(final UserId userId, final Function1<UserData, UserData> func) {
        getUserSignal()
                .head(logTag())
                .flatMap(new AbstractFunction1<ServiceContext, Future<Option<Tuple2<UserData, UserData>>>>() {
                    public static final long serialVersionUID = 0;

                    @Override
                    public final Future<Option<Tuple2<UserData, UserData>>> apply(ServiceContext serviceContext) {
                        return onServiceContext(serviceContext);
                    }

                    public final Future<Option<Tuple2<UserData, UserData>>> onServiceContext(ServiceContext serviceContext) {
                        // Applies func to the record of the first ServiceContext taken from the
                        // signal.
                        return updateStoredUser(serviceContext, userId, func);
                    }
                }, getExecutionContext());
    }

    /**
     * Replaces the stored record for data.id() with data; if the storage holds no user with that
     * id, nothing is written.
     */
    public void saveUser(final

                                 UserData data) {
        updateUser(data.id(), new AbstractFunction1<UserData, UserData>() {
            public static final long serialVersionUID = 0;

            @Override
            public final UserData apply(UserData userData) {
                return onUserData(userData);
            }

            public final UserData onUserData(UserData userData) {
                // The previous record is ignored, so every field of the stored user is replaced by
                // the fields of data.
                return data;
            }
        });
    }

    /**
     * The users of the set that the account's user storage holds; the ones it does not hold are
     * left out, so an empty answer means none of them is known.
     */
    private static Future<IndexedSeq<UserData>> loadStoredUsers(ServiceContext serviceContext, Set<UserId> userIds) {
        // Builds an immutable Vector in the order the set iterates, which is the order the users
        // appear in the result.
        scala.collection.immutable.VectorBuilder<UserData> found = new scala.collection.immutable.VectorBuilder<>();
        for (scala.collection.Iterator<UserId> it = userIds.iterator(); it.hasNext(); ) {
            // getNow answers from what the storage holds at this moment; an id without a record is
            // skipped.
            Option<UserData> user = serviceContext.usersStorage().getNow(it.next());
            if (user.isDefined()) {
                found.$plus$eq(user.get());
            }
        }
        // The Future is already completed, since all reads above are synchronous.
        return Future$.MODULE$.successful((IndexedSeq<UserData>) found.result());
    }

    /**
     * Applies func to the stored user and stores the result; the answer is (before, after), or
     * None when the storage holds no such user. The storage keeps what its table holds of a user.
     */
    private static Future<Option<Tuple2<UserData, UserData>>> updateStoredUser(ServiceContext serviceContext, UserId userId, Function1<UserData, UserData> func) {
        // A missing record ends the update here, with no call to func and no write.
        Option<UserData> before = serviceContext.usersStorage().getNow(userId);
        if (before.isEmpty()) {
            return Future$.MODULE$.successful((Option<Tuple2<UserData, UserData>>) (Option) None$.MODULE$);
        }
        // func gets the stored record and its result is written whole, so func must return a
        // complete UserData, not just the fields it changes.
        UserData after = func.apply(before.get());
        // Read, change and write happen in sequence without a lock here, so the pair returned
        // below describes this call's own read and write.
        serviceContext.usersStorage().write(after);
        return Future$.MODULE$.successful((Option<Tuple2<UserData, UserData>>) new Some<>(new Tuple2<>(before.get(), after)));
    }

}
