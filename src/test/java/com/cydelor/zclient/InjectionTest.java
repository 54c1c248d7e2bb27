package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Base64;

import com.cydelor.model.ConvId;
import com.cydelor.model.nano.Messages;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.common.controllers.SharingController;
import com.cydelor.zclient.common.controllers.global.GlobalController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import scala.None$;
import scala.Some;
import scala.collection.JavaConverters;
import scala.reflect.ManifestFactory$;

/** The modules the app's code injects from: the application's and a screen's. */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theInjectedSharingControllerSendsTheShareAsTheActiveAccount() throws Exception {
        String alice = backend.routes(ChatRoutes.class).addUser("alice", "pw");
        String bob = backend.routes(ChatRoutes.class).addUser("bob", "pw");
        String conv = backend.routes(ChatRoutes.class).createConversation(bob, "Team", List.of(alice));
        ZMessagingGlobals.INSTANCE.accountsService().login("alice", "pw");
        InjectorModule module = ContextInjectors.INSTANCE.get(RuntimeEnvironment.getApplication()).module();
        TestBackend.await(() -> module.apply(ContextInjectors.signalOf(ServiceContext.class)).currentValue("test").isDefined());
        ServiceContext zms = module.apply(ContextInjectors.signalOf(ServiceContext.class)).currentValue("test").get();
        zms.sync();
        TestBackend.await(() -> zms.conversationStorage().getNow(new ConvId(conv)).isDefined());

        SharingController sharing = module.apply(ManifestFactory$.MODULE$.classType(SharingController.class));
        sharing.targetConvs().$bang(JavaConverters.asScalaBufferConverter(List.of(new ConvId(conv))).asScala().toSeq());
        sharing.sharableContent().$bang(new Some<>(new SharingController.TextJsonContent("{\"msgType\":\"card\"}")));
        sharing.extraOption().$bang(None$.MODULE$);
        sharing.sendContent(RuntimeEnvironment.getApplication());

        ChatRoutes routes = backend.routes(ChatRoutes.class);
        TestBackend.await(() -> routes.messagesIn(conv).size() == 1);
        Map<String, Object> stored = routes.messagesIn(conv).get(0);
        assertEquals(alice, stored.get("from"));
        Messages.GenericMessage sent = Messages.GenericMessage.parseFrom(Base64.decode((String) stored.get("text"), Base64.DEFAULT));
        assertEquals("{\"msgType\":\"card\"}", sent.getTextJson().content);
    }

    @Test
    public void aScreensModuleHasTheScreensControllersAndTheApplicationsBindings() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        InjectorModule module = ContextInjectors.INSTANCE.get(screen).module();
        assertSame(screen.inject(GlobalController.class), module.apply(ManifestFactory$.MODULE$.classType(GlobalController.class)));
        assertSame(ContextInjectors.INSTANCE.get(screen.getApplication()).module().apply(ManifestFactory$.MODULE$.classType(SharingController.class)),
                module.apply(ManifestFactory$.MODULE$.classType(SharingController.class)));
    }
}
