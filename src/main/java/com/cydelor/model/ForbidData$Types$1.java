/*
 * Holds the only ForbidData.Types value, Forbid, whose code 1 is what the types column stores.
 */
package com.cydelor.model;

/**
 * The forbid types.
 */
public final class ForbidData$Types$1 {

    private ForbidData$Types$1() {
    }

    /**
     * The message is hidden from the members.
     */
    public static final class _Types$Forbid$ extends ForbidData.Types {
        public static final _Types$Forbid$ MODULE$ = new _Types$Forbid$();

        private _Types$Forbid$() {
        }

        @Override
        public int code() {
            // Types.apply accepts this code only; any other stored code throws.
            return 1;
        }

        @Override
        public String toString() {
            return "Forbid";
        }
    }
}
