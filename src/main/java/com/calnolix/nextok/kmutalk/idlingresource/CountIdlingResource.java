package com.calnolix.nextok.kmutalk.idlingresource;

import a2.a_2;
import a2.b_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Idle only while the counter is exactly zero. Each increment needs one matching decrement; an
 * extra decrement drives the count negative and it then never reports idle.
 */
public final class CountIdlingResource implements b_2 {
    public static final int $stable = 8;
    private a_2 callback;
    private AtomicInteger asyncCount = new AtomicInteger(0);

    public final void decrement() {
        this.asyncCount.decrementAndGet();
    }

    @Override // a2.b_2
    public String getName() {
        return CountIdlingResource.class.getName();
    }

    public final void increment() {
        this.asyncCount.incrementAndGet();
    }

    @Override // a2.b_2
    public boolean isIdleNow() {
        return this.asyncCount.get() == 0;
    }

    @Override // a2.b_2
    public void registerIdleTransitionCallback(a_2 resourceCallback) {
    }
}
