package com.calnolix.nextok.kmutalk.idlingresource;

import D7.g_2;

import a2.a_2;
import a2.b_2;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Test idling resource whose idle state is set by hand. The registered callback is never stored or
 * called, so a change of state is seen only when isIdleNow is polled.
 */
public final class BoolIdlingResource implements b_2 {
    public static final int $stable = 8;
    private a_2 callback;
    private AtomicBoolean mIsIdleNow;

    public BoolIdlingResource() {
        this(false, 1, null);
    }

    public BoolIdlingResource(boolean z) {
        this.mIsIdleNow = new AtomicBoolean(z);
    }

    // Bit 0 of the mask selects the default idle state (true).
    public BoolIdlingResource(boolean z, int i, g_2 marker) {
        this((i & 1) != 0 ? true : z);
    }

    @Override // a2.b_2
    public String getName() {
        return BoolIdlingResource.class.getName();
    }

    @Override // a2.b_2
    public boolean isIdleNow() {
        return this.mIsIdleNow.get();
    }

    @Override // a2.b_2
    public void registerIdleTransitionCallback(a_2 resourceCallback) {
    }

    /**
     * The atomic flag lets a background thread set the state while a test thread reads it.
     */
    public final void setIdleState(boolean z) {
        Log.d("TEST", "set idle now : " + z);
        this.mIsIdleNow.set(z);
    }
}
