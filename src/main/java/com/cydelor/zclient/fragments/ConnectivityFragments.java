package com.cydelor.zclient.fragments;

import scala.concurrent.duration.FiniteDuration;
import scala.concurrent.duration.package$;
import scala.concurrent.duration.package_;

/**
 * Single shared instance, created once when the class loads and published through the static
 * field.
 */
public final class ConnectivityFragments {
    public static ConnectivityFragments instance;
    private final String fragmentName;
    private final FiniteDuration reconnectDelay;

    static {
        new ConnectivityFragments();
    }

    private ConnectivityFragments() {
        instance = this;
        // Fixed two-second delay.
        this.reconnectDelay = new package_.DurationInt(package$.MODULE$.DurationInt(2)).seconds();
        // The simple name of this holder class, not of ConnectivityFragment.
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
