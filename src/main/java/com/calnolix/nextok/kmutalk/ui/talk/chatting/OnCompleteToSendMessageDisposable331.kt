package com.calnolix.nextok.kmutalk.ui.talk.chatting

private object OnCompleteToSendMessageDisposable331 : Function1<Int, Unit> {
    /**
     * Terminal consumer; the index is discarded once the chain completes.
     */
    override fun invoke(integer: Int) {
        // nothing to do with the result
    }
}
