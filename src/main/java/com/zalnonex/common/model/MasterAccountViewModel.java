/*
 * Wraps a MutableLiveData of MasterAccountInfo in a ViewModel so that screens can share one
 * account value across lifecycle changes. Observers register against a lifecycle owner and get
 * each value that is posted.
 */
package com.zalnonex.common.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public class MasterAccountViewModel extends ViewModel {
    private MutableLiveData<MasterAccountInfo> liveData = new MutableLiveData<>();

    public void observe(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<MasterAccountInfo> observer) {
        liveData.observe(lifecycleOwner, observer);
    }

    public void removeObserver(@NonNull Observer<MasterAccountInfo> observer) {
        liveData.removeObserver(observer);
    }

    /**
     * Uses postValue, so the new value reaches observers later on the main thread, and a getValue
     * call right after may still return the previous value.
     */
    public void setValue(MasterAccountInfo value) {
        liveData.postValue(value);
    }

    public MasterAccountInfo getValue() {
        return liveData.getValue();
    }

}
