/*
 * Shows a dialog for the given ChattingFragment whenever it is invoked with any string; the string
 * itself is ignored. The OK listener pops the back stack of the fragment's MainActivity, and does
 * nothing when the fragment is not attached to a MainActivity.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.content.DialogInterface
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.util.AlertUtil

private class InitEventBus7(private val fragment: ChattingFragment) : Function1<String, Unit> {
    override fun invoke(s: String) {
        AlertUtil.getNormAlert(
            fragment.context, fragment.getString(R.string.msg_channel_exit),
            fragment.getString(R.string.ok), onExitDialogClick(fragment)
        ).show()
    }

    companion object {

        /**
         * Builds a fresh listener that captures this fragment and forwards to the static handler.
         */
        fun onExitDialogClick(fragment: ChattingFragment) =
            DialogInterface.OnClickListener { di, i -> handleEventBusDialogClick(fragment, di, i) }

        /**
         * OK on the "room was left" dialog (ChattingDialogClickListener kind 0): closes the room
         * by popping the back stack of its MainActivity.
         */
        @JvmStatic
        fun handleEventBusDialogClick(fragment: ChattingFragment, dialog: DialogInterface?, which: Int) {
            (fragment.activity as? MainActivity)?.supportFragmentManager?.popBackStack()
        }
    }
}
