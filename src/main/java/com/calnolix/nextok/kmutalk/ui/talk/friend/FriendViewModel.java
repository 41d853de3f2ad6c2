/*
 * Empty ViewModel with no fields or behaviour beyond its base class.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend;

import androidx.lifecycle.ViewModel;

public final class FriendViewModel extends ViewModel {
    public static final int $stable = 0;

    public FriendViewModel() {
        super();
    }
}
