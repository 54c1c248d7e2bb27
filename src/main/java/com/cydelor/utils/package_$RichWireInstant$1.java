/*
 * Orders remote instants by the instants they wrap.
 */
package com.cydelor.utils;

import com.cydelor.model.RemoteInstant;

/** Extension methods on the server's instants. */
public final class package_$RichWireInstant$1 {
    public static final package_$RichWireInstant$1 MODULE$ = new package_$RichWireInstant$1();

    private package_$RichWireInstant$1() {
    }

    /**
     * Strict comparison: equal instants give false for both isAfter and isBefore.
     */
    public boolean isAfter$extension(RemoteInstant self, RemoteInstant other) {
        return self.instant().isAfter(other.instant());
    }

    public boolean isBefore$extension(RemoteInstant self, RemoteInstant other) {
        return self.instant().isBefore(other.instant());
    }
}
