/*
 * Tracks whether the application has any started activity by counting lifecycle events across
 * every activity. The constructor registers the detector with the Application. onActivityStarted
 * and onActivityStopped move the shared running counter, and they fire the optional foreground or
 * background callback only on the 0-to-1 and 1-to-0 transitions outside a configuration change.
 * unregisterCallbacks stops all tracking.
 */
package com.calnolix.nextok.kmutalk.common;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForegroundDetector implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * state is None until the first counted start, and both isForeground and isBackground return
     * false while it is None.
     */
    private State state;
    private int running;
    private boolean isChangingConfigurations;
    @Nullable
    private Function0<Unit> onBecameForeground;
    @Nullable
    private Function0<Unit> onBecameBackground;

    @Nullable
    public final Function0<Unit> getOnBecameForeground() {
        return this.onBecameForeground;
    }

    @Nullable
    public final Function0<Unit> getOnBecameBackground() {
        return this.onBecameBackground;
    }

    public ForegroundDetector(@NotNull Application application) {
        super();
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;

        this.state  = State.None;

        // Only lifecycle events that arrive after construction are counted.
        application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this);
    }

    public final boolean isForeground() {
        return this.state  == State.Foreground;
    }

    public final boolean isBackground() {
        return this.state  == State.Background;
    }

    public final void setOnBecameForeground(@Nullable Function0<Unit> callback) {
        this.onBecameForeground = callback;
    }

    public final void setOnBecameBackground(@Nullable Function0<Unit> callback) {
        this.onBecameBackground = callback;
    }

    public final boolean isChangingConfigurations() {
        return this.isChangingConfigurations;
    }

    /**
     * This overrides the flag directly; the next onActivityStopped replaces it with that
     * activity's own value.
     */
    public final void setChangingConfigurations(boolean isChangingConfigurations) {
        this.isChangingConfigurations = isChangingConfigurations;
    }

    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");

    }

    public void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ++this.running;
        Function0 callback;
        // Example: rotating the only visible activity stops it with isChangingConfigurations true,
        // so running goes from 1 to 0 and no background callback fires. The flag is still true
        // when the new instance starts and running goes from 0 to 1, so no foreground callback
        // fires either.
        if (this.running == 1 && !this.isChangingConfigurations) {
            this.state  = State.Foreground;
            callback = this.onBecameForeground;
            if (callback != null) {
                callback.invoke();
            }
        }

    }

    public void onActivityResumed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

    }

    public void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

    }

    public void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The flag is kept until the next stop, which is how the onActivityStarted that follows
        // sees it.
        this.isChangingConfigurations = activity.isChangingConfigurations();
        Function0 callback;
        if (--this.running == 0 && !this.isChangingConfigurations) {
            this.state  = State.Background;
            callback = this.onBecameBackground;
            if (callback != null) {
                callback.invoke();
            }
        }

    }

    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");

    }

    public void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

    }

    /**
     * After this call, running and state stop updating, and the stored callbacks are no longer
     * invoked.
     */
    public final void unregisterCallbacks() {
        this.application.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this);
    }

    public enum State {
        None,
        Foreground,
        Background;

        @NotNull
        public static EnumEntries<State> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries<State> $ENTRIES = EnumEntriesKt.enumEntries(values());

    }
}
