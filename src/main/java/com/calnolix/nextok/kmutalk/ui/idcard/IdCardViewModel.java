/*
 * Holds the state of an ID card screen as LiveData: private mutable sources for user name, user
 * id, organ, remaining time and total interval, exposed as read-only mapped views through getters.
 * Every setter uses postValue, so it may be called from any thread, and observers see the value
 * later on the main thread. Progress is derived as total interval minus remaining time, recomputed
 * only when the remaining time changes. decreaseLeftTime counts the remaining time down by one per
 * call and stops at zero.
 */
package com.calnolix.nextok.kmutalk.ui.idcard;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class IdCardViewModel extends ViewModel {
    public static final int $stable = 8;

    /**
     * Each source starts non-null ("" or 0), so getValue returns a usable default before any
     * setter runs.
     */
    private final MutableLiveData _username;
    private final MutableLiveData _userid;
    private final MutableLiveData _organ;
    private final MutableLiveData _leftTime;
    /**
     * Has no public view; only the progress mapping reads it.
     */
    private final MutableLiveData _totalInterval;

    /**
     * These views pass values through unchanged, but their mapping functions throw on null instead
     * of forwarding it.
     */
    private final LiveData username;
    private final LiveData userid;
    private final LiveData organ;
    private final LiveData leftTime;

    private final LiveData progress;

    public IdCardViewModel() {
        _username = new MutableLiveData("");
        _userid = new MutableLiveData("");
        _organ = new MutableLiveData("");
        _leftTime = new MutableLiveData(0);
        _totalInterval = new MutableLiveData(0);

        // Transformations.map runs its function on the main thread, and only while the resulting
        // LiveData has an active observer.
        username = Transformations.map(_username, IdCardViewModel$username$1.INSTANCE);
        userid = Transformations.map(_userid, IdCardViewModel$userid$1.INSTANCE);
        organ = Transformations.map(_organ, IdCardViewModel$organ$1.INSTANCE);
        leftTime = Transformations.map(_leftTime, IdCardViewModel$leftTime$1.INSTANCE);

        // Progress is the elapsed part of the total interval
        final class ProgressMapper extends Lambda implements Function1 {
            public final Integer invoke(Integer leftTime) {
                // The total is read at the moment the remaining time changes. Example: total 60,
                // left 45 gives progress 15.
                Integer totalInterval = (Integer) _totalInterval.getValue();
                int elapsed;
                if (totalInterval != null) {
                    Intrinsics.checkNotNull(leftTime);
                    elapsed = totalInterval - leftTime.intValue();
                } else {
                    // A null total yields progress 0 rather than a negative number.
                    elapsed = 0;
                }
                return elapsed;
            }

            @Override
            public Object invoke(Object o) {
                return invoke((Integer) o);
            }

            public ProgressMapper() {
                super(1);
            }
        }
        // Because the source is _leftTime, posting a new total alone does not refresh progress. If
        // the total is posted after the remaining time, progress uses the old total, e.g. total 0
        // and left 30 gives -30.
        progress = Transformations.map(_leftTime, new ProgressMapper());
    }

    /**
     * Reads the current value directly, so a value posted but not yet applied is not seen. Null is
     * treated as 0.
     */
    public final int getLeftTime() {
        Integer inner = (Integer) _leftTime.getValue();
        if (inner == null) {
            inner = 0;
        }
        return inner;
    }

    public final LiveData getLeftTimeLiveData() {
        return leftTime;
    }

    /**
     * Example: value 3 posts 2 and returns 2; value 0 posts nothing and returns 0. Two calls
     * before the first post is applied both read 3 and both post 2.
     */
    public final int decreaseLeftTime() {
        Number inner = (Integer) _leftTime.getValue();
        if (inner == null) {
            inner = 0;
        }
        int left = inner.intValue();
        if (left > 0) {
            // postValue is the setter used for every private source; the value returned below is computed
            // here, since the posted write may not have landed yet.
            _leftTime.postValue(left - 1);
            left = left - 1;
        }

        return left;
    }

    public final LiveData getOrgan() {
        return organ;
    }

    public final LiveData getProgress() {
        return progress;
    }

    public final LiveData getUserid() {
        return userid;
    }

    public final LiveData getUsername() {
        return username;
    }

    /**
     * No range check is made; decreaseLeftTime only counts down from values above zero.
     */
    public final void setLeftTime(int n) {
        _leftTime.postValue(n);
    }

    public final void setOrgan(String organ) {
        Intrinsics.checkNotNullParameter(organ, "organ");
        _organ.postValue(organ);
    }

    /**
     * Takes effect on progress only at the next change of the remaining time.
     */
    public final void setTotalInterval(int totalInterval) { _totalInterval.postValue(totalInterval); }

    public final void setUserName(String username) {
        Intrinsics.checkNotNullParameter(username, "username");
        _username.postValue(username);
    }

    public final void setUserid(String userid) {
        Intrinsics.checkNotNullParameter(userid, "userid");
        _userid.postValue(userid);
    }
}
