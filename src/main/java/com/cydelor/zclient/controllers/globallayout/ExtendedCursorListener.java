package com.cydelor.zclient.controllers.globallayout;

/** Told when the screen's normal layout is back and an extended cursor panel should close. */
public interface ExtendedCursorListener {
    void onExtendedCursorClosed();
}
