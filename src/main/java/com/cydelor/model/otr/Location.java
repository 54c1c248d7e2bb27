/*
 * Immutable value of a longitude, latitude and place name. It offers Scala Product access to the
 * three fields in that order, equality and hashing over them, and a toString such as
 * Location(13.4,52.5,Berlin).
 */
package com.cydelor.model.otr;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * Where a device was registered.
 */
public final class Location implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final double lon;
    private final double lat;
    private final String name;

    public Location(double lon, double lat, String name) {
        this.lon = lon;
        this.lat = lat;
        this.name = name;
        Product$class.$init$(this);
    }

    public double lon() {
        return this.lon;
    }

    public double lat() {
        return this.lat;
    }

    public String name() {
        return this.name;
    }

    public Location copy(double lon, double lat, String name) {
        return new Location(lon, lat, name);
    }

    /**
     * copy$default$1 to 3 give copy the current field values, so a copy that changes one argument
     * keeps the other two.
     */
    public double copy$default$1() {
        return lon();
    }

    public double copy$default$2() {
        return lat();
    }

    public String copy$default$3() {
        return name();
    }

    @Override
    public String productPrefix() {
        return "Location";
    }

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Object productElement(final int n) {
        // Elements follow constructor order: 0 is lon, 1 is lat, 2 is name. The doubles come back
        // boxed as java.lang.Double, and any other index throws IndexOutOfBoundsException.
        switch (n) {
            case 0:
                return BoxesRunTime.boxToDouble(lon());
            case 1:
                return BoxesRunTime.boxToDouble(lat());
            case 2:
                return name();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof Location;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Location)) {
            return false;
        }
        final Location that = (Location) other;
        // Coordinates compare with primitive ==. A NaN coordinate therefore makes a Location
        // unequal to a copy of itself unless both are the same object. The name compares
        // null-safely through BoxesRunTime.equals.
        return this.lon() == that.lon()
                && this.lat() == that.lat()
                && BoxesRunTime.equals(this.name(), that.name())
                && that.canEqual(this);
    }
}
