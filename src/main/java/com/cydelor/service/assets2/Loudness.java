/*
 * Immutable, serializable wrapper around a Scala Vector of loudness levels, with equality and
 * hashing taken from that Vector.
 */
package com.cydelor.service.assets2;

import java.io.Serializable;

import scala.collection.immutable.Vector;

/** An audio asset's loudness levels over its length. */
public final class Loudness implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Elements are held as untyped Objects, and equals and hashCode rely on the Vector's
     * element-by-element comparison.
     */
    private final Vector<Object> levels;

    public Loudness(Vector<Object> levels) {
        this.levels = levels;
    }

    public Vector<Object> levels() {
        return levels;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Loudness && ((Loudness) o).levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "Loudness(" + levels + ")";
    }
}
