/*
 * Declares an Animation subclass that adds no behavior of its own to Animation.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.view.animation.Animation

class ChattingFragmentAnimation : Animation() {

}
