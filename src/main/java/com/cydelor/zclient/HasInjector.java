package com.cydelor.zclient;

/** What carries the module its injections are asked of. */
public interface HasInjector {
    InjectorModule injector();
}
