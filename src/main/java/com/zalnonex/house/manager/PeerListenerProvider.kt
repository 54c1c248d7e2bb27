/*
 * Creates a new PeerListener tied to this client each time it is invoked.
 */
package com.zalnonex.house.manager

internal class PeerListenerProvider(val client: SecretHouseClient): Function0<PeerListener> {
    override fun invoke(): PeerListener {
        return PeerListener(this)
    }
}
