package com.cydelor.zclient;

import scala.reflect.Manifest;

/**
 * What takes its collaborators from an {@link InjectorModule}: the instance bound to a type,
 * asked by the type's manifest (type arguments included, e.g. {@code Signal[ServiceContext]}).
 */
public interface Injector {
    <T> T inject(Manifest<T> type, InjectorModule injector);
}
