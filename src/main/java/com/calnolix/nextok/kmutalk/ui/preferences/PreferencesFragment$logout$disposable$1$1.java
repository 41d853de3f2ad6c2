/*
 * Supplies the shared listener for a successful push token deletion: it takes the Void result,
 * does nothing with it and returns Unit.
 */
package com.calnolix.nextok.kmutalk.ui.preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PreferencesFragment$logout$disposable$1$1 extends Lambda implements Function1 {
    /**
     * Holds no state, so every logout reuses this one instance.
     */
    public static final PreferencesFragment$logout$disposable$1$1 INSTANCE = new PreferencesFragment$logout$disposable$1$1();

    public PreferencesFragment$logout$disposable$1$1() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Void) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Void value) {
    }
}
