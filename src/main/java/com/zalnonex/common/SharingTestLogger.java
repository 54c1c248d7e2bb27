package com.zalnonex.common;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;
import com.cydelor.log.DerivedLogTagSupport;


import android.content.Context;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.EventContext$Implicits$;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.wrappers.URI;
import com.cydelor.utils.wrappers.URI$;
import com.cydelor.zclient.ContextInjector;
import com.cydelor.zclient.ContextInjectors;
import com.cydelor.zclient.InjectorModule;
import com.cydelor.zclient.Injector;
import com.cydelor.zclient.InjectorSupport;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.common.controllers.SharingController;

import java.io.File;

import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.StringContext;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableOnce;
import scala.concurrent.ExecutionContext;
import scala.concurrent.ExecutionContextExecutor;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.reflect.Manifest;
import scala.reflect.ManifestFactory$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class SharingTestLogger implements com.cydelor.log.BasicLogging.LogTag.DerivedLogTag, Injector {

    public static SharingTestLogger instance = null;

    static {
        // The single instance is built when the class loads, which needs
        // ZApplication.getInstance() to be ready by then.
        new SharingTestLogger();
    }

    /**
     * The order matters: instance is set before anything else so later callbacks can reach it
     * through the static field, and both init calls run before logTag() or inject() are used.
     */
    private SharingTestLogger() {
        instance = this;
        InjectorSupport.init(this);
        DerivedLogTagSupport.init(this);
        bootstrapInjector = ContextInjectors.INSTANCE.get(ZApplication.getInstance());
        // The scope comes from the bootstrap injector, so that injector has to exist first.
        injector = getBootstrapInjector().module();
        executionContext = ExecutionContext.Implicits$.MODULE$.global();
        eventContext = EventContext$Implicits$.MODULE$.global();
        enabled = false;
    }

    @Override
    public void com$waz$log$BasicLogging$LogTag$DerivedLogTag$_setter_$logTag_$eq(String x$1) {
        logTagValue = x$1;
    }

    @Override
    public <T> T inject(Manifest<T> evidence$1, InjectorModule injectScope) {
        return InjectorSupport.inject(this, evidence$1, injectScope);
    }

    private ContextInjector bootstrapInjector;

    @Override
    public String logTag() {
        return logTagValue;
    }

    private ContextInjector getBootstrapInjector() {
        return bootstrapInjector;
    }

    private InjectorModule injector;

    private String logTagValue;

    private InjectorModule getInjector() {
        return injector;
    }

    private ExecutionContextExecutor executionContext;

    public ExecutionContextExecutor getExecutionContext() {
        return executionContext;
    }

    // injected on first use; bit 1 of initFlags marks it as done
    private SharingController initSharingController() {
        synchronized (this) {
            // The flag is read outside the lock first, so after the first call no lock is taken;
            // it is read again under the lock so that two callers racing here inject only once.
            if ((byte) (initFlags & 1) == 0) {
                sharingController = inject(ManifestFactory$.MODULE$.classType(SharingController.class), getInjector());
                // The flag is set only after the field is assigned, so a reader that sees the
                // volatile bit also sees the injected controller.
                initFlags = (byte) (initFlags | 1);
            }
        }
        return sharingController;
    }

    private SharingController getSharingController() {
        return (byte) (initFlags & 1) == 0 ? initSharingController() : sharingController;
    }

    private SharingController sharingController;

    private Signal<ServiceContext> zmsSignal;

    // injected on first use; bit 2 of initFlags marks it as done
    private Signal<ServiceContext> initZmsSignal() {
        synchronized (this) {
            if ((byte) (initFlags & 2) == 0) {
                zmsSignal = inject(ManifestFactory$.MODULE$.classType(Signal.class, ManifestFactory$.MODULE$.classType(ServiceContext.class), Predef$.MODULE$.wrapRefArray(new Manifest[0])), getInjector());
                initFlags = (byte) (initFlags | 2);
            }
        }
        return zmsSignal;
    }

    private Signal<ServiceContext> getZmsSignal() {
        return (byte) (initFlags & 2) == 0 ? initZmsSignal() : zmsSignal;
    }

    private boolean enabled;

    /**
     * Bit 1 means sharingController is injected and bit 2 means zmsSignal is; both bits start at
     * zero.
     */
    private volatile byte initFlags;

    private EventContext eventContext;

    public void sendTestLog(final Context context, File topFile) {
        final URI uri = URI$.MODULE$.fromFile(topFile);
        // The file length, its URI and its absolute path are logged before the lookup begins.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"sendTestLog 1 updatePublishData file.length:", ",uri:", ",file:", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{
                        LogUtils.INSTANCE.argument(BoxesRunTime.boxToLong(topFile.length()), LogValueFormatter.INSTANCE.longFormat()),
                        LogUtils.INSTANCE.argument(uri, LogValueFormatter.INSTANCE.objectFormat()),
                        LogUtils.INSTANCE.argument(topFile.getAbsoluteFile(), LogValueFormatter.INSTANCE.objectFormat()
                        )})), logTag());
        // This is the one remote conversation id the test file is sent to.
        final Seq rConvIds = Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new RConvId[]{
                new RConvId("f159d87f-a374-403b-9736-f28ba47e3dcb")
        }));

        // head takes the current ServiceContext once instead of keeping a subscription open.
        getZmsSignal().head(logTag()).flatMap(new AbstractFunction1() {
            public static final long serialVersionUID = 0L;

            @Override
            public final Object apply(Object x1) {
                final ServiceContext zms = (ServiceContext) x1;
                // sequence waits for every lookup, and any failed lookup fails the whole result,
                // so nothing is published.
                return Future$.MODULE$.sequence((TraversableOnce) rConvIds.map(new AbstractFunction1() {
                    public static final long serialVersionUID = 0L;

                    @Override
                    public final Object apply(Object x1) {
                        RConvId rConvId = (RConvId) x1;

                        // An id with no local conversation maps to null, and filter then fails
                        // that future with NoSuchElementException rather than passing on a null
                        // ConvId.
                        return zms.conversationStorage().findByRemoteId(rConvId).map(new AbstractFunction1() {
                            public static final long serialVersionUID = 0L;

                            @Override
                            public final Object apply(Object x1) {
                                return ((Option) x1).map(new AbstractFunction1() {
                                    public static final long serialVersionUID = 0L;

                                    @Override
                                    public final Object apply(Object x1) {
                                        ConversationData data = (ConversationData) x1;
                                        return data.id();
                                    }
                                }).orNull(Predef$.MODULE$.$conforms());
                            }
                        }, instance.getExecutionContext()).filter(new AbstractFunction1() {
                            public static final long serialVersionUID = 0L;

                            @Override
                            public final Object apply(Object x1) {
                                ConvId convId = (ConvId) x1;
                                return BoxesRunTime.boxToBoolean(convId != null);
                            }
                        }, instance.getExecutionContext());
                    }
                }, Seq$.MODULE$.canBuildFrom())
                        , (scala.collection.generic.CanBuildFrom) Seq$.MODULE$.canBuildFrom(), instance.getExecutionContext()).map(new AbstractFunction1() {
                    public static final long serialVersionUID = 0L;

                    @Override
                    public final Object apply(Object x1) {
                        Seq<ConvId> convIds = (Seq<ConvId>) x1;
                        // Only the first found id is logged, as an Option, so an empty list shows
                        // as none.
                        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"sendTestLog 2 updatePublishData findConvIds:", ""}))),
                                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(convIds.headOption(), LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat()))})), instance.logTag());
                        // Every resolved conversation gets the same single file URI.
                        return instance.publishData(convIds, (Seq<URI>) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new URI[]{uri})), context)
                                .flatMap(new AbstractFunction1() {
                                    public static final long serialVersionUID = 0L;

                                    @Override
                                    public final Object apply(Object x1) {
                                        Seq<ConvId> convIds = (Seq<ConvId>) x1;
                                        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"sendTestLog 3 updatePublishData convs:", ""}))),
                                                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(convIds.headOption(), LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat()))})), instance.logTag());
                                        // The ids are wrapped in a completed future again so
                                        // flatMap yields the list passed in.
                                        return Future$.MODULE$.successful(convIds);
                                    }
                                }, instance.getExecutionContext());
                    }
                }, instance.getExecutionContext());
            }
        }, getExecutionContext());
    }

    /**
     * Targets, content and the cleared option are all written to the controller's signals before
     * sendContent runs, since sending reads them from there.
     */
    public Future<Seq<ConvId>> publishData(Seq<ConvId> conversations, Seq<URI> uris, Context context) {
        getSharingController().targetConvs().$bang(conversations);
        getSharingController().sharableContent().$bang(new Some(new SharingController.FileContent(uris)));
        // None clears any option left over from an earlier share.
        getSharingController().extraOption().$bang(None$.MODULE$);
        return getSharingController().sendContent(context);
    }
}
