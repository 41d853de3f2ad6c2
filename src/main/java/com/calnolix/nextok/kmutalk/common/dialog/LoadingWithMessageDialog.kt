package com.calnolix.nextok.kmutalk.common.dialog

import android.content.Context
import android.view.View
import com.calnolix.nextok.kmutalk.databinding.ProgressWithMessageDialogLayoutBinding

/**
 * LoadingDialog with a line of text under the spinner, given on each show.
 */
class LoadingWithMessageDialog(context: Context) : LoadingDialog(context) {
    /**
     * Inflated when the dialog is built, before onCreate asks contentView for it, so show(message)
     * can set the text before the first show.
     */
    private val binding = ProgressWithMessageDialogLayoutBinding.inflate(layoutInflater)

    override fun contentView(): View = binding.root

    fun show(message: String) {
        binding.messageTextView.text = message
        show()
    }
}
