package com.zalnonex.house.model

import android.os.Looper
import androidx.core.util.Supplier
import androidx.lifecycle.MutableLiveData

/**
 * LiveData that always holds a value: it starts with one from the supplier, and a value read
 * while none is set is a fresh one from the supplier. update and postUpdate change the held object
 * in place and then publish it (update at once on the main thread, postUpdate through the main
 * looper).
 */
open class SupplierMutableLiveData<T : Any>(private val supplier: Supplier<T>) : MutableLiveData<T>(supplier.get()) {

    /** One change applied to the held value. */
    interface Updater<T> {
        fun update(t: T)
    }

    override fun getValue(): T {
        return super.getValue() ?: supplier.get()
    }

    fun update(block: (T) -> Unit) {
        val current = value
        block(current)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(current)
        } else {
            postValue(current)
        }
    }

    fun postUpdate(block: (T) -> Unit) {
        val current = value
        block(current)
        postValue(current)
    }
}
