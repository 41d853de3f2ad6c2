/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.calnolix.nextok.kmutalk.ui.search;

import androidx.lifecycle.ViewModel;

public final class SearchUserViewModel extends ViewModel {
    public static final int $stable = 0;
}
