/*
 * Checks what KMUTalkApplication sets up under Robolectric: the PrefUtil name and context,
 * EventBus foreground and background events, and an RxJava error handler that drops I/O errors and
 * hands others to the thread's uncaught-exception handler.
 */
package com.calnolix.nextok.kmutalk

import android.app.Activity
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class KMUTalkApplicationTest {
    @Test
    fun onCreateSetsUpPreferencesErrorHandlerAndForegroundEvents() {
        assertTrue(RuntimeEnvironment.getApplication() is KMUTalkApplication)
        assertEquals(Define.PREF_NAME, PrefUtil.prefName)
        assertSame(RuntimeEnvironment.getApplication(), PrefUtil.context)

        // Subscribing before the activity starts lets the observers record the events its
        // lifecycle sends.
        val foreground = EventBus.observe("ENTER_FOREGROUND").test()
        val background = EventBus.observe("ENTER_BACKGROUND").test()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        foreground.assertValueCount(1)
        background.assertValueCount(0)
        // Pausing and stopping the only activity counts as leaving the foreground, giving one
        // ENTER_BACKGROUND event.
        controller.pause().stop()
        background.assertValueCount(1)
    }

    @Test
    fun rxErrorHandlerDropsIoErrorsAndRaisesProgrammingErrors() {
        assertNotNull(RxJavaPlugins.getErrorHandler())
        val raised = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Collects what the handler raises instead of letting it end the test thread; the finally
        // block restores the previous handler.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> raised.add(e) }
        try {
            // An I/O error, wrapped as undeliverable or bare, is dropped, so nothing reaches the
            // uncaught-exception handler.
            RxJavaPlugins.onError(UndeliverableException(IOException("gone")))
            RxJavaPlugins.onError(IOException("gone"))
            assertEquals(0, raised.size)
            val bug = IllegalStateException("bug")
            RxJavaPlugins.onError(bug)
            assertEquals(listOf<Throwable>(bug), raised)
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
    }
}
