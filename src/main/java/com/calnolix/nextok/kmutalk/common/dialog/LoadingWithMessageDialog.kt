package com.calnolix.nextok.kmutalk.common.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.calnolix.nextok.kmutalk.databinding.ProgressWithMessageDialogLayoutBinding

/**
 * LoadingDialog with a line of text under the spinner, given on each show.
 */
class LoadingWithMessageDialog(context: Context) : AppCompatDialog(context) {
    private val binding = ProgressWithMessageDialogLayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setLayout(-1, -1)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setDimAmount(0.5f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun show(message: String) {
        binding.messageTextView.text = message
        show()
    }
}
