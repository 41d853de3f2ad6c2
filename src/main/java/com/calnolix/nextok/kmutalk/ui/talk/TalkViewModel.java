/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.calnolix.nextok.kmutalk.ui.talk;

import androidx.lifecycle.ViewModel;

public final class TalkViewModel extends ViewModel {
    public static final int $stable = 0;
}
