package com.cydelor.zclient;

/** A screen part that may take the back key; true when it handled it. */
public interface BackPressListener {
    boolean onBackPressed();
}
