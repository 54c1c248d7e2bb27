package com.cydelor.zclient;

import static org.junit.Assert.assertSame;

import com.cydelor.zclient.common.controllers.SharingController;
import com.cydelor.zclient.common.controllers.global.GlobalController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scala.reflect.ManifestFactory$;

/** A screen's module: the screen's own controllers, and the application's bindings. */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {
    @Test
    public void aScreensModuleHasTheScreensControllersAndTheApplicationsBindings() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        InjectorModule module = ContextInjectors.INSTANCE.get(screen).module();
        assertSame(screen.inject(GlobalController.class), module.apply(ManifestFactory$.MODULE$.classType(GlobalController.class)));
        assertSame(ContextInjectors.INSTANCE.get(screen.getApplication()).module().apply(ManifestFactory$.MODULE$.classType(SharingController.class)),
                module.apply(ManifestFactory$.MODULE$.classType(SharingController.class)));
    }
}
