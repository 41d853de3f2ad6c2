/*
 * Espresso idling resource that counts pending asynchronous work: callers call increment when work
 * starts and decrement when it ends, and isIdleNow reports idle only while the atomic count is
 * exactly zero.
 */
package com.calnolix.nextok.kmutalk.idlingresource;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountIdlingResource implements IdlingResource {
    public static final int $stable = 8;
    private IdlingResource.ResourceCallback callback;
    private AtomicInteger asyncCount = new AtomicInteger(0);

    public final void decrement() {
        this.asyncCount.decrementAndGet();
    }

    @Override // IdlingResource
    public String getName() {
        return CountIdlingResource.class.getName();
    }

    public final void increment() {
        this.asyncCount.incrementAndGet();
    }

    @Override // IdlingResource
    public boolean isIdleNow() {
        // The test is for exactly zero, so a count taken below zero by an extra decrement also
        // reads as busy.
        return this.asyncCount.get() == 0;
    }

    @Override // IdlingResource
    public void registerIdleTransitionCallback(IdlingResource.ResourceCallback resourceCallback) {
    }
}
