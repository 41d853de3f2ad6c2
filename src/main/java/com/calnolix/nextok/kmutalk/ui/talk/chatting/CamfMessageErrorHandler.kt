/*
 * Error consumer that does nothing with any Throwable it receives.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

object CamfMessageErrorHandler : Function1<Throwable,Unit>  {
    override fun invoke(p1: Throwable) { }

}
