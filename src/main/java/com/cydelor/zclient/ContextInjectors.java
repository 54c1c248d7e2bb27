/*
 * Hands out the injector for any Android Context: one for the application context, and one for
 * each live screen. get resolves a BaseActivity directly, unwraps other wrappers down to their
 * base context, and otherwise falls back to the application's injector. The application's module
 * binds signals that follow the active account, plus app-wide controllers. A screen's module is
 * built over the application's module, and its unbound hook asks the screen's own inject. The app
 * injector and the screen map are shared state, so every lookup goes through the synchronized get.
 */
package com.cydelor.zclient;

import android.content.Context;
import android.content.ContextWrapper;

import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MembersStorage;
import com.cydelor.model.UserId;
import com.cydelor.service.AccountsService;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.common.controllers.AlertController;
import com.cydelor.zclient.common.controllers.SharingController;
import com.cydelor.zclient.common.controllers.ThemeController;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import scala.Option;
import scala.Predef$;
import scala.reflect.Manifest;
import scala.reflect.ManifestFactory$;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractPartialFunction;

/**
 * The injector of each context. The application's module binds the active account's services and
 * the app-wide controllers; a screen's module adds the screen's own controllers (see
 * {@link BaseActivity#inject}) to the application's.
 */
public final class ContextInjectors {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final ContextInjectors INSTANCE = new ContextInjectors();

    /**
     * The application context that app was built for, compared by reference to notice a different
     * application context.
     */
    private Context appContext;
    private ContextInjector app;
    /**
     * Weak keys let an entry go once its screen is otherwise unreachable, so this map does not
     * keep a finished activity alive by its key.
     */
    private final Map<BaseActivity, ContextInjector> screens = new WeakHashMap<>();

    private ContextInjectors() {
    }

    /**
     * Synchronized because app, appContext and screens are read and written here from any caller's
     * thread.
     */
    public synchronized ContextInjector get(Context context) {
        if (context instanceof BaseActivity) {
            final BaseActivity screen = (BaseActivity) context;
            ContextInjector injector = screens.get(screen);
            if (injector == null) {
                // The module reaches the screen only through this weak reference; a strong capture
                // from the map's value would keep the weak key reachable and the entry would never
                // be dropped.
                final WeakReference<BaseActivity> screenRef = new WeakReference<>(screen);
                injector = new ContextInjector(new InjectorModule(app(screen.getApplicationContext()).module()) {
                    @Override
                    protected Object unbound(Manifest<?> type) {
                        // Once the screen has been collected, unbound types resolve to null
                        // instead of touching a dead activity.
                        BaseActivity current = screenRef.get();
                        return current == null ? null : current.inject(type.runtimeClass());
                    }
                });
                screens.put(screen, injector);
            }
            return injector;
        }
        // Wrappers are unwrapped one base context at a time, so a wrapper around a screen still
        // finds that screen's injector; the application-context check stops the recursion before
        // it unwraps the application itself.
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null
                && context != context.getApplicationContext()) {
            return get(((ContextWrapper) context).getBaseContext());
        }
        // Also reached by plain, non-wrapper contexts and by wrappers whose base context is null.
        return app(context.getApplicationContext());
    }

    private ContextInjector app(Context context) {
        // Rebuilt only when there is none yet or the application context differs by reference;
        // otherwise the same injector, and so the same module, is returned.
        if (app == null || appContext != context) {
            appContext = context;
            app = new ContextInjector(appModule(context));
        }
        return app;
    }

    /** The type {@code Signal[A]}. */
    @SuppressWarnings("unchecked")
    public static <A> Manifest<Signal<A>> signalOf(Class<A> type) {
        // classType with the element manifest and no further arguments describes Signal of the
        // given class; the cast through a wildcard lets the raw Signal manifest be typed as Signal
        // of A.
        return (Manifest<Signal<A>>) (Manifest<?>) ManifestFactory$.MODULE$.classType(Signal.class,
                ManifestFactory$.MODULE$.classType(type), Predef$.MODULE$.wrapRefArray(new Manifest[0]));
    }

    private static InjectorModule appModule(final Context context) {
        // A null argument gives the root module; screen modules are created with this one.
        final InjectorModule module = new InjectorModule(null);
        // The accounts service is read once here and captured by the factories below.
        final AccountsService accounts = ZMessagingGlobals.INSTANCE.accountsService();
        module.bind(signalOf(ServiceContext.class), new AbstractFunction0<Signal<ServiceContext>>() {
            @Override
            public Signal<ServiceContext> apply() {
                // Defined keeps only the moments with an active account, so this signal carries a
                // ServiceContext and never an empty Option.
                return accounts.activeContext().collect(new Defined<ServiceContext>());
            }
        });
        module.bind(signalOf(UserId.class), new AbstractFunction0<Signal<UserId>>() {
            @Override
            public Signal<UserId> apply() {
                return accounts.activeAccountId().collect(new Defined<UserId>());
            }
        });
        module.bind(signalOf(ConversationStorage.class), new AbstractFunction0<Signal<ConversationStorage>>() {
            @Override
            public Signal<ConversationStorage> apply() {
                // Built on the module's own ServiceContext binding rather than on the accounts
                // service, so the storage follows each change of the active account; this is why
                // module is a final local.
                return module.apply(signalOf(ServiceContext.class)).map(new AbstractFunction1<ServiceContext, ConversationStorage>() {
                    @Override
                    public ConversationStorage apply(ServiceContext zms) {
                        return zms.conversationStorage();
                    }
                });
            }
        });
        module.bind(signalOf(MembersStorage.class), new AbstractFunction0<Signal<MembersStorage>>() {
            @Override
            public Signal<MembersStorage> apply() {
                return module.apply(signalOf(ServiceContext.class)).map(new AbstractFunction1<ServiceContext, MembersStorage>() {
                    @Override
                    public MembersStorage apply(ServiceContext zms) {
                        return zms.membersStorage();
                    }
                });
            }
        });
        module.bind(ManifestFactory$.MODULE$.classType(SharingController.class), new AbstractFunction0<SharingController>() {
            @Override
            public SharingController apply() {
                // The sharing controller gets the same account-following ServiceContext signal.
                return new SharingController(module.apply(signalOf(ServiceContext.class)));
            }
        });
        module.bind(ManifestFactory$.MODULE$.classType(ThemeController.class), new AbstractFunction0<ThemeController>() {
            @Override
            public ThemeController apply() {
                // Both controllers get the context passed to appModule, which get always supplies
                // as an application context.
                return new ThemeController(context);
            }
        });
        module.bind(ManifestFactory$.MODULE$.classType(AlertController.class), new AbstractFunction0<AlertController>() {
            @Override
            public AlertController apply() {
                return new AlertController(context);
            }
        });
        return module;
    }

    /** The value of a defined option. */
    public static final class Defined<A> extends AbstractPartialFunction<Option<A>, A> {
        @Override
        public boolean isDefinedAt(Option<A> value) {
            // apply relies on being called only where this holds: get on an empty Option would
            // throw.
            return value.isDefined();
        }

        @Override
        public A apply(Option<A> value) {
            return value.get();
        }
    }
}
