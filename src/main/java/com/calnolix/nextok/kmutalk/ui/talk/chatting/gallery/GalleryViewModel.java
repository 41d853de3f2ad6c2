/*
 * Declares a ViewModel with no fields or methods, so it holds no state.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery;

import androidx.lifecycle.ViewModel;

public final class GalleryViewModel extends ViewModel {
}
