package com.calnolix.nextok.kmutalk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calnolix.nextok.kmutalk.message.MessageLongPolling
import com.calnolix.nextok.kmutalk.ui.login.LoginActivity
import com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Plays Android's part for the tests and the start command: launches the manifest's launcher activity, starts each
 * activity that the app starts, and runs the main looper while time passes.
 */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    companion object {
        // Every Host made in a test, so that closeAll can end all of their activities.
        private val open = mutableListOf<Host>()

        /**
         * Ends the activities that the hosts of a test started, as Android does when the app's task goes away, and with
         * the app's process its long-polling singleton, which holds the test's context and would poll on for its account.
         */
        fun closeAll() {
            // The isDestroyed check keeps an activity already destroyed in runUntil from being
            // destroyed twice. runCatching keeps one failing controller from stopping the rest
            // from closing.
            open.forEach { host -> host.controllers.forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } } }
            open.clear()
            // Lets the callbacks posted while the activities closed run before the singleton is
            // reset.
            shadowOf(Looper.getMainLooper()).idle()
            // The field is read by reflection. The instance is stopped and the field set to null,
            // so the next test builds a fresh one with its own context.
            MessageLongPolling::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
                (it.get(null) as MessageLongPolling?)?.stop()
                it.set(null, null)
            }
        }
    }

    init {
        open.add(this)
        // a device has an ANDROID_ID from its first boot; Robolectric's has none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b7a9c41d3e806")
    }

    /** The newest activity that is not finishing. */
    val current: Activity? get() = controllers.map { it.get() }.lastOrNull { !it.isFinishing }

    /**
     * Gives the manifest's launcher activity; the !! fails the test if the app declares none.
     */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent)
        controllers.add(controller)
        // setup() runs create, start, resume and makes the activity visible, as Android does when
        // it shows one.
        controller.setup()
        return controller.get()
    }

    /** Runs the app for up to [millis] ms, starting the activities it asks for, until [done] holds. */
    fun runUntil(millis: Long = 15000, done: () -> Boolean): Boolean {
        // The bound is on wall-clock time, not the looper's clock.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            // A started activity is built at once and the loop goes round again without sleeping,
            // so a chain of starts finishes before done is checked.
            if (next != null && next.component != null) { start(next); continue }
            // Activities that called finish() are taken through pause, stop and destroy, as
            // Android would.
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check, so a condition met during the final sleep still counts.
        return done()
    }

    /**
     * The way into the app for the tests: launches it from the launcher, signs in with [id] and [password] (an account of
     * stubs/server/seed.json), agrees to the privacy policy when asked and returns the main screen.
     */
    fun signIn(id: String, password: String): MainActivity {
        StandIn.server
        // Granted up front so that no runtime permission request stops the app.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        launch()
        reach<LoginActivity>()
        // Runs 3 s with a condition that never holds, letting the login screen finish its start-up
        // before the fields are typed into.
        runUntil(3000) { false }
        type(R.id.editTextTextPersonName, id)
        type(R.id.editTextTextPassword, password)
        click(app.getString(R.string.title_login))
        runUntil { current !is LoginActivity }
        if (current is PrivacyActivity) {
            click(app.getString(R.string.agree))
            click(app.getString(R.string.confirm))
        }
        return reach<MainActivity>()
    }

    inline fun <reified T : Activity> reach(millis: Long = 15000): T {
        // On a timeout, the failure message lists the screen's texts to show where the app
        // stopped.
        check(runUntil(millis) { current is T }) { "still on ${current?.javaClass?.simpleName}: ${visibleTexts()}" }
        return current as T
    }

    /** Types [text] into the current activity's view [id]. */
    fun type(id: Int, text: String) { current!!.findViewById<TextView>(id).text = text }

    /** Clicks the shown clickable view whose text is [text]: on a dialog showing over the activity, else on the activity. */
    fun click(text: String) {
        // A showing dialog is searched first, since it covers the activity and takes the touch.
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, current?.window?.decorView)
        val view = roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.isClickable && v.text.toString() == text } }
        checkNotNull(view) { "no \"$text\" on screen: ${visibleTexts()}" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The shown view whose text is [text]: on a dialog showing over the activity, then on the newest page that the main
     * screen opened over the others, then anywhere on the activity.
     */
    fun shownText(text: String): View? {
        // The last visible fragment in frameLayout1 is the page on top.
        val page = (current as? FragmentActivity)?.supportFragmentManager?.fragments?.lastOrNull { it.id == R.id.frameLayout1 && it.isVisible }?.view
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, page, current?.window?.decorView)
        return roots.firstNotNullOfOrNull { root -> find(root) { it is TextView && it.text.toString() == text } }
    }

    /** Taps the shown row or action whose text is [text], scrolling lists down to it: rows take the tap, not their labels. */
    fun tap(text: String) {
        // false.also {...} scrolls the lists once per round while the text is absent, and still
        // reports it as not found.
        val found = runUntil(8000) { shownText(text) != null || false.also { current?.window?.decorView?.let(::scrollLists) } }
        check(found) { "no \"$text\" on screen: ${visibleTexts()}" }
        var view: View? = shownText(text)
        // Climbs to the nearest clickable ancestor, because a row's label is not itself clickable.
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "\"$text\" is not clickable" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun scrollLists(view: View) {
        if (view.visibility != View.VISIBLE) return
        // Half the list's height per round, so rows not yet bound come into view over several
        // rounds.
        if (view is RecyclerView) view.scrollBy(0, view.height / 2)
        if (view is ViewGroup) for (i in 0 until view.childCount) scrollLists(view.getChildAt(i))
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        // Hidden or gone views are skipped together with their children.
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The texts on screen: the current activity's, then those of a dialog showing over it. */
    fun visibleTexts(): List<String> {
        val out = mutableListOf<String>()
        current?.window?.decorView?.let { collect(it, out) }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.window?.decorView?.let { collect(it, out) }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
