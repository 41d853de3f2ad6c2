/*
 * Declares a ViewModel with no fields or methods, so it holds no state.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.file;

import androidx.lifecycle.ViewModel;

public final class FileViewModel extends ViewModel {
}
