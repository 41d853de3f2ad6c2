/*
 * A LinearLayoutManager whose only change in behavior is that it reports no support for predictive
 * item animations; each constructor passes its arguments to the matching LinearLayoutManager
 * constructor.
 */
package com.calnolix.nextok.kmutalk.common;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.jetbrains.annotations.NotNull;

public final class LinearLayoutManagerWrapper extends LinearLayoutManager {
    /**
     * When this returns false, RecyclerView runs item animations without the predictive pre-layout
     * pass.
     */
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public LinearLayoutManagerWrapper(@NotNull Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Equivalent to the three-argument form with VERTICAL orientation and reverseLayout false.
     */
    public LinearLayoutManagerWrapper(@NotNull Context context) {
        super(context, VERTICAL, false);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public LinearLayoutManagerWrapper(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }
}
