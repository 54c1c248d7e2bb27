/*
 * MutableLiveData whose getValue is annotated @NonNull for callers; the value itself comes
 * unchanged from the superclass.
 */
package com.zalnonex.house.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public final class SupplierMutableLiveData1<T> extends MutableLiveData<T> {

    @NonNull
    @Override
    public T getValue() {
        return super.getValue();
    }
}
