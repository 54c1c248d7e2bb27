/*
 * Singleton companion of Location. MODULE$ holds its one instance, apply builds a Location, and
 * unapply gives its longitude, latitude and name as a tuple.
 */
package com.cydelor.model.otr;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple3;

/**
 * Companion of Location: apply, unapply and the defaults of its parameters.
 */
public final class Location$ implements Serializable {
    public static Location$ MODULE$;

    static {
        new Location$();
    }

    private Location$() {
        MODULE$ = this;
    }

    public Location apply(double lon, double lat, String name) {
        return new Location(lon, lat, name);
    }

    public Option<Tuple3<Object, Object, String>> unapply(final Location x) {
        // The doubles are boxed to fit the Object slots of the tuple. A null Location gives None.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple3<>((Object) x.lon(), (Object) x.lat(), x.name()));
    }

    @Override
    public String toString() {
        return "Location";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
