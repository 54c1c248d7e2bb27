package com.cydelor.zclient;

import java.util.HashMap;
import java.util.Map;

import scala.Function0;
import scala.reflect.Manifest;

/**
 * Bindings from a type to one shared instance of it, made on its first request. A type this
 * module does not bind is asked of its parent, then of {@link #unbound}.
 */
public class InjectorModule {
    private final InjectorModule parent;
    private final Map<Manifest<?>, Function0<?>> providers = new HashMap<>();
    private final Map<Manifest<?>, Object> instances = new HashMap<>();

    public InjectorModule(InjectorModule parent) {
        this.parent = parent;
    }

    public synchronized <T> void bind(Manifest<T> type, Function0<? extends T> provider) {
        providers.put(type, provider);
        instances.remove(type);
    }

    /** The instance bound to the type; an error when nothing binds it. */
    @SuppressWarnings("unchecked")
    public <T> T apply(Manifest<T> type) {
        Object found = find(type);
        if (found == null) found = unbound(type);
        if (found == null) throw new IllegalStateException("nothing bound to " + type);
        return (T) found;
    }

    private synchronized Object find(Manifest<?> type) {
        Object instance = instances.get(type);
        if (instance == null && providers.containsKey(type)) {
            instance = providers.get(type).apply();
            instances.put(type, instance);
        }
        if (instance == null && parent != null) instance = parent.find(type);
        return instance;
    }

    /** The instance of a type bound nowhere in the chain; none here. */
    protected Object unbound(Manifest<?> type) {
        return null;
    }
}
