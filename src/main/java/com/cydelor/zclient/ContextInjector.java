package com.cydelor.zclient;

/** The injector of one context (the application or a screen): the module its code injects from. */
public final class ContextInjector {
    private final InjectorModule module;

    ContextInjector(InjectorModule module) {
        this.module = module;
    }

    public InjectorModule module() {
        return module;
    }
}
