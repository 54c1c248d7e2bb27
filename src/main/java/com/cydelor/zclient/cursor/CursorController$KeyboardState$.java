package com.cydelor.zclient.cursor;

/**
 * The states of the keyboard under the message input: hidden, or the extended cursor (a panel
 * that replaces the keyboard) shown.
 */
public final class CursorController$KeyboardState$ {
    private CursorController$KeyboardState$() {
    }

    /** The extended cursor panel is open. */
    public static final class ExtendedCursor implements CursorController.KeyboardState {
    }

    /** Neither keyboard nor panel is shown. */
    public static final class _KeyboardState$Hidden$ implements CursorController.KeyboardState {
        public static final _KeyboardState$Hidden$ INSTANCE = new _KeyboardState$Hidden$();

        private _KeyboardState$Hidden$() {
        }
    }
}
