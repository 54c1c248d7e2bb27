/*
 * Holder of the Name value type and its companion. Name wraps a display string and offers
 * emptiness tests, Scala Product access, equality on the string, and a toString that is the bare
 * text. Name$ supplies the shared empty name, a null-tolerant text accessor, and apply/unapply.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.Some;
import scala.collection.Iterator;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The model package object: the Name value type.
 */
public final class package_ {

    /**
     * The constructor is private, so the holder is never instantiated and only its nested classes
     * are used.
     */
    private package_() {
    }

    /**
     * A display name (of a user or a conversation).
     */
    public static final class Name implements Product, Serializable {
        public static final long serialVersionUID = 0L;
        private final String str;

        public Name(String str) {
            this.str = str;
            Product$class.$init$(this);
        }

        public String str() {
            return this.str;
        }

        /**
         * Expects a non-null string, since it calls String.isEmpty directly. Name("") is empty,
         * but Name(" ") is not, because whitespace counts.
         */
        public boolean isEmpty() {
            return this.str.isEmpty();
        }

        public boolean nonEmpty() {
            return !isEmpty();
        }

        public Name copy(String str) {
            return new Name(str);
        }

        public String copy$default$1() {
            return str();
        }

        @Override
        public String productPrefix() {
            return "Name";
        }

        @Override
        public int productArity() {
            return 1;
        }

        @Override
        public Object productElement(final int n) {
            // Index 0 is the only element; any other index throws IndexOutOfBoundsException with
            // that index as its message.
            if (n == 0) {
                return str();
            }
            throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }

        @Override
        public Iterator<Object> productIterator() {
            return ScalaRunTime$.MODULE$.typedProductIterator(this);
        }

        @Override
        public boolean canEqual(final Object other) {
            return other instanceof Name;
        }

        @Override
        public int hashCode() {
            return ScalaRunTime$.MODULE$._hashCode(this);
        }

        // A name prints as its text, so it can be joined into UI text as it is.
        @Override
        public String toString() {
            return str();
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Name)) {
                return false;
            }
            final Name that = (Name) other;
            // Two names are equal when their strings are equal (null matching null) and the other
            // side's canEqual accepts this.
            return BoxesRunTime.equals(this.str(), that.str()) && that.canEqual(this);
        }
    }

    /**
     * Companion of Name: the empty name and the conversion to its text.
     */
    public static final class Name$ extends AbstractFunction1<String, Name> implements Serializable {
        public static Name$ MODULE$;

        static {
            new Name$();
        }

        /**
         * Built once in the constructor and shared, so Empty() returns the same instance on every
         * call. It equals any other Name("").
         */
        private final Name Empty;

        private Name$() {
            MODULE$ = this;
            this.Empty = new Name("");
        }

        public Name Empty() {
            return this.Empty;
        }

        /**
         * The text of a name; the empty string for a null name.
         */
        public String toNameString(final Name name) {
            // Lets callers print an optional name without a null check. For example,
            // toNameString(null) gives "" and toNameString(Name("Team")) gives "Team".
            return name == null ? "" : name.str();
        }

        @Override
        public Name apply(final String str) {
            return new Name(str);
        }

        public Option<String> unapply(final Name name) {
            // A null Name matches nothing (None); otherwise the pattern binds its string.
            return name == null ? (Option) None$.MODULE$ : new Some<>(name.str());
        }

        private Object readResolve() {
            return MODULE$;
        }
    }
}
