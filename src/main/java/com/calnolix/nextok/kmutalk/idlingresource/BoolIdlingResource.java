/*
 * Espresso idling resource whose idle state is one flag that app or test code sets through
 * setIdleState; isIdleNow only reads it. An AtomicBoolean holds the flag, so a write on one thread
 * is seen by readers on any other.
 */
package com.calnolix.nextok.kmutalk.idlingresource;

import androidx.test.espresso.IdlingResource;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BoolIdlingResource implements IdlingResource {
    public static final int $stable = 8;
    private IdlingResource.ResourceCallback callback;
    private AtomicBoolean mIsIdleNow;

    public BoolIdlingResource() {
        // The no-argument form passes mask 1, so the resource starts idle: (1 & 1) != 0 selects
        // true and the false argument is ignored.
        this(false, 1, null);
    }

    public BoolIdlingResource(boolean z) {
        this.mIsIdleNow = new AtomicBoolean(z);
    }

    // Bit 0 of the mask selects the default idle state (true).
    public BoolIdlingResource(boolean z, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? true : z);
    }

    @Override // IdlingResource
    public String getName() {
        return BoolIdlingResource.class.getName();
    }

    @Override // IdlingResource
    public boolean isIdleNow() {
        return this.mIsIdleNow.get();
    }

    @Override // IdlingResource
    public void registerIdleTransitionCallback(IdlingResource.ResourceCallback resourceCallback) {
    }

    /**
     * Writes a debug line under the TEST tag before storing the new state, so each change shows in
     * logcat.
     */
    public final void setIdleState(boolean z) {
        Log.d("TEST", "set idle now : " + z);
        this.mIsIdleNow.set(z);
    }
}
