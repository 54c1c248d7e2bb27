package com.zalnonex.house.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import com.cydelor.zclient.utils.LifecycleScope
import com.uber.autodispose.ScopeProvider

/**
 * A service with a lifecycle: LiveData can be observed with it as owner, and the requests it
 * makes end when it is destroyed.
 */
abstract class SecretHouseBaseService : LifecycleService() {

    private val scope: ScopeProvider by lazy { LifecycleScope(this) }

    fun getRequestTag(): ScopeProvider = scope

    fun isDestroyed(): Boolean = lifecycle.currentState == Lifecycle.State.DESTROYED
}
