package com.calnolix.nextok.kmutalk.ui.talk

import android.view.View
import com.calnolix.nextok.kmutalk.Host
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import org.robolectric.shadows.ShadowDialog

/** Signs in, turns down the main screen's prompts (battery optimisation …) and opens the talk tab of the bottom bar. */
fun Host.openTalkTab(id: String, password: String): MainActivity {
    val main = signIn(id, password)
    // A condition that never holds just lets the main screen run for 2000 ms, so its prompts have
    // time to show.
    runUntil(2000) { false }
    // Only a dialog offering cancel is dismissed; any other dialog is left open and ends the loop.
    while (ShadowDialog.getLatestDialog()?.isShowing == true && app.getString(R.string.cancel) in visibleTexts()) {
        click(app.getString(R.string.cancel))
        runUntil(500) { false }
    }
    main.findViewById<View>(R.id.talk_menu).performClick()
    runUntil(500) { false }
    return main
}
