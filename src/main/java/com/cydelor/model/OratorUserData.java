/*
 * An immutable pair of an optional id string and an optional name string, in the Scala case-class
 * form. Either part may be None on its own. Equality, hash and printing treat None and Some as
 * distinct, so OratorUserData(Some("a"), None) differs from OratorUserData(Some("a"), Some("")).
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A speaker (orator) of a group: id and name as the server sends them.
 */
public final class OratorUserData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Kept as an Option of a raw string, not a typed id; nothing here converts or validates it.
     */
    private final Option<String> id;
    private final Option<String> name;

    public OratorUserData(Option<String> id, Option<String> name) {
        this.id = id;
        this.name = name;
        Product$class.$init$(this);
    }

    public Option<String> id() {
        return this.id;
    }

    public Option<String> name() {
        return this.name;
    }

    public OratorUserData copy(Option<String> id, Option<String> name) {
        return new OratorUserData(id, name);
    }

    public Option<String> copy$default$1() {
        return id();
    }

    /**
     * copy keeps each current Option when its argument is left out.
     */
    public Option<String> copy$default$2() {
        return name();
    }

    @Override
    public String productPrefix() {
        return "OratorUserData";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0 is id and index 1 is name, matching the constructor; any other index throws
        // IndexOutOfBoundsException.
        switch (n) {
            case 0:
                return id();
            case 1:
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
        return other instanceof OratorUserData;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints, for example, OratorUserData(Some(7),None) for an id "7" with no name.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OratorUserData)) {
            return false;
        }
        final OratorUserData that = (OratorUserData) other;
        // Options compare by content, so two Some("7") ids built separately match; the id check
        // runs before the name check.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.name(), that.name())
                && that.canEqual(this);
    }
}
