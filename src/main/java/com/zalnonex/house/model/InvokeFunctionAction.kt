/*
 * Updater that calls the wrapped function with the current value, discarding its result.
 */
package com.zalnonex.house.model

class InvokeFunctionAction(private val function: (Any?) -> Any?) :
    SupplierMutableLiveData.Updater<Any?> {
    override fun update(value: Any?) {
        function(value)
    }
}
