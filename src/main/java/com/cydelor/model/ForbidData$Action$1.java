/*
 * Holds the two singleton Action values: Forbid with code 1 and Unforbid with code 0. Each is a
 * subclass of ForbidData.Action, built eagerly into its MODULE$ field.
 */
package com.cydelor.model;

/**
 * The forbid actions.
 */
public final class ForbidData$Action$1 {

    /**
     * The holder is never instantiated; only its nested singletons are used.
     */
    private ForbidData$Action$1() {
    }

    public static final class _Action$Forbid$ extends ForbidData.Action {
        public static final _Action$Forbid$ MODULE$ = new _Action$Forbid$();

        private _Action$Forbid$() {
        }

        @Override
        public int code() {
            // ForbidData.Action.apply recognizes only this code, 1, and reads every other stored
            // code as Unforbid.
            return 1;
        }

        @Override
        public String toString() {
            return "Forbid";
        }
    }

    public static final class _Action$Unforbid$ extends ForbidData.Action {
        public static final _Action$Unforbid$ MODULE$ = new _Action$Unforbid$();

        private _Action$Unforbid$() {
        }

        @Override
        public int code() {
            // 0 is what Unforbid writes to the database, but on reading it is only one of many
            // codes that map back to Unforbid.
            return 0;
        }

        @Override
        public String toString() {
            return "Unforbid";
        }
    }
}
