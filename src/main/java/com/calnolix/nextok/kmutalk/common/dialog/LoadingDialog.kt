package com.calnolix.nextok.kmutalk.common.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.calnolix.nextok.kmutalk.databinding.ProgressDialogLayoutBinding

/**
 * A full-screen, dimmed progress spinner shown while a call runs; only the caller dismisses it.
 */
open class LoadingDialog(context: Context) : AppCompatDialog(context) {
    /** What the dialog shows; the spinner alone here. */
    protected open fun contentView(): View = ProgressDialogLayoutBinding.inflate(layoutInflater).root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView, or the window throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView())
        // -1 is MATCH_PARENT for width and height, so the dim covers the whole screen.
        window?.setLayout(-1, -1)
        // Colour 0 is fully transparent, so only the dim and the spinner show.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setDimAmount(0.5f)
        setCanceledOnTouchOutside(false)
        // Back does not close it either; only dismiss() does.
        setCancelable(false)
    }
}
