/*
 * Checks the dependency injection modules. A screen's module hands back that screen's own
 * controllers, and other bindings resolve to the same instances as the application's module. A
 * second test reads a user signal built from the application's module and follows it as the
 * logged-in account's user storage is written.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.common.controllers.SharingController;
import com.cydelor.zclient.common.controllers.global.GlobalController;
import com.cydelor.zclient.utils.UserSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scala.reflect.ManifestFactory$;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** A screen's module: the screen's own controllers, and the application's bindings. */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {
    @Test
    public void aScreensModuleHasTheScreensControllersAndTheApplicationsBindings() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The module is looked up through ContextInjectors with the activity as the key,
        // separately from the application's module.
        InjectorModule module = ContextInjectors.INSTANCE.get(screen).module();
        // assertSame requires the identical instance, not an equal one, for the controller the
        // screen injects itself.
        assertSame(screen.inject(GlobalController.class), module.apply(ManifestFactory$.MODULE$.classType(GlobalController.class)));
        // SharingController is compared between the screen's module and the application's module;
        // the same instance must come from both.
        assertSame(ContextInjectors.INSTANCE.get(screen.getApplication()).module().apply(ManifestFactory$.MODULE$.classType(SharingController.class)),
                module.apply(ManifestFactory$.MODULE$.classType(SharingController.class)));
    }

    /** A user's signal, from the application's module, follows the user as the active account writes it. */
    @Test
    public void aUsersSignalFollowsTheUsersWrites() throws Exception {
        Backend backend = TestBackend.start();
        try {
            backend.routes(ChatRoutes.class).addUser("alice", "pw-alice");
            ServiceContext zms = TestBackend.logIn("alice", "pw-alice");
            UserId dave = new UserId("dave-1");
            Signal<UserData> user = UserSignal.instance.apply(dave, ContextInjectors.INSTANCE.get(RuntimeEnvironment.getApplication()).module());
            // A no-op subscriber keeps the signal subscribed while its current value is read
            // below.
            user.subscribe(v -> { });
            // The user with id dave-1 has not been written yet, so the signal holds no value.
            assertTrue(user.currentValue("test").isEmpty());
            // Each write to the logged-in account's user storage shows up through the signal,
            // including the later rename.
            zms.usersStorage().put(dave, "dave");
            assertEquals("dave", user.currentValue("test").get().getDisplayNameForJava());
            zms.usersStorage().put(dave, "Dave Zhao");
            assertEquals("Dave Zhao", user.currentValue("test").get().getDisplayNameForJava());
        } finally {
            TestBackend.stop(backend);
        }
    }
}
