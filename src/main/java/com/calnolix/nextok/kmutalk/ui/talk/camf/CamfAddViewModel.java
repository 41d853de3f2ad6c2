/*
 * Holds an integer count, starting at 0, in a private mutable LiveData. Outside code reads it
 * through a mapped read-only LiveData that passes values through unchanged.
 */
package com.calnolix.nextok.kmutalk.ui.talk.camf;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class CamfAddViewModel extends ViewModel {
    public static final int $stable = 8;

    private final MutableLiveData<Integer> _count = new MutableLiveData<>(0);
    /**
     * The mapping only runs while this LiveData has active observers.
     */
    private final LiveData<Integer> count = Transformations.map(_count, CamfAddViewModel$count$1.INSTANCE);

    public final LiveData<Integer> getCount() {
        return count;
    }

    public final void setCount(int i) {
        // postValue delivers the value on the main thread later. If several calls arrive before
        // delivery, only the last value is seen.
        _count.postValue(i);
    }
}
