/*
 * Holds a single eagerly built instance with a fixed two-second reconnect delay and a name taken
 * from its own class, and creates ConnectivityFragment objects on request.
 */
package com.cydelor.zclient.fragments;

import scala.concurrent.duration.FiniteDuration;

public final class ConnectivityFragments {
    public static ConnectivityFragments instance;
    private final String fragmentName;
    private final FiniteDuration reconnectDelay;

    static {
        // The constructor stores itself in instance, so instance is set as soon as the class
        // loads.
        new ConnectivityFragments();
    }

    private ConnectivityFragments() {
        instance = this;
        this.reconnectDelay = new scala.concurrent.duration.FiniteDuration(2, java.util.concurrent.TimeUnit.SECONDS);
        this.fragmentName = getClass().getSimpleName();
    }

    public FiniteDuration getReconnectDelay() {
        return this.reconnectDelay;
    }

    public String getFragmentName() {
        return this.fragmentName;
    }

    public ConnectivityFragment newFragment() {
        return new ConnectivityFragment();
    }
}
