package com.cydelor.zclient;

import scala.reflect.Manifest;

/** The shared bodies of {@link Injector}'s members. */
public final class InjectorSupport {
    private InjectorSupport() {
    }

    /** Sets up an injector; it holds no state of its own. */
    public static void init(Injector self) {
    }

    /** The instance the module binds to the type. */
    public static <T> T inject(Injector self, Manifest<T> type, InjectorModule injector) {
        return injector.apply(type);
    }
}
