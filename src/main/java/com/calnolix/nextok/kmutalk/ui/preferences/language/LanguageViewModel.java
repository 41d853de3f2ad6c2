/*
 * Holds no state or behavior; the fragment binds it to its layout as vm.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.language;

import androidx.lifecycle.ViewModel;

public final class LanguageViewModel extends ViewModel {
    public static final int $stable = 0;
}
