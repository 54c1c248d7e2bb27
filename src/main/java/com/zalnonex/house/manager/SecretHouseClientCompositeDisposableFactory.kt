/*
 * Supplies a new RxJava CompositeDisposable each time it is invoked, as a no-argument function.
 */
package com.zalnonex.house.manager

import io.reactivex.disposables.CompositeDisposable

internal object SecretHouseClientCompositeDisposableFactory : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
