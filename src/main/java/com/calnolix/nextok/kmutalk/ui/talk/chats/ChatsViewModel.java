/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chats;

import androidx.lifecycle.ViewModel;

public final class ChatsViewModel extends ViewModel {
    public static final int $stable = 0;
}
