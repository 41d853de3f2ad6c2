/*
 * Sets up process-wide services once at app start: SSL context, preferences and cached login,
 * SQLCipher native libraries, Firebase, a global RxJava error handler, and a foreground detector.
 * The detector's callbacks turn app visibility changes into ENTER_FOREGROUND and ENTER_BACKGROUND
 * events on the EventBus.
 */
package com.calnolix.nextok.kmutalk

import android.util.Log
import android.app.Application
import com.calnolix.nextok.kmutalk.common.ForegroundDetector
import com.calnolix.nextok.kmutalk.common.http.SSLUtil
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.exceptions.UndeliverableException
import net.sqlcipher.database.SQLiteDatabase
import io.reactivex.plugins.RxJavaPlugins
import com.google.firebase.FirebaseApp
import java.io.IOException
import java.net.SocketException

class KMUTalkApplication : Application() {
    private lateinit var foregroundDetector: ForegroundDetector;

    override fun onCreate() {
        super.onCreate();
        SSLUtil.setContext(applicationContext);

        // PrefUtil gets its context and preference name before MyLoginInfo.initFromPrefs is
        // called.
        PrefUtil.context = applicationContext;
        PrefUtil.prefName = "kmutalk_prefs";
        MyLoginInfo.initFromPrefs();

        // SQLCipher's native libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(this);
        FirebaseApp.initializeApp(applicationContext);
        // RxJava sends errors here when it cannot deliver them to a subscriber; an
        // UndeliverableException is unwrapped to its cause first.
        val errorHandler: (Throwable) -> Unit = handler@{ t ->
            // unwrap the wrapped error to inspect its cause
            val ex = if (t is UndeliverableException) t.cause else t;

            // Network I/O and interruption errors are dropped silently, for example a socket error
            // after a stream was disposed.
            if (ex is IOException || ex is SocketException) return@handler;
            if (ex is InterruptedException) return@handler;
            // Programming errors go to the thread's uncaught-exception handler, which normally
            // crashes the app; any other type is only logged.
            if (ex is NullPointerException || ex is IllegalArgumentException) {
                Thread.currentThread().uncaughtExceptionHandler
                        .uncaughtException(Thread.currentThread(), ex);
                return@handler;
            }

            if (ex is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler
                        .uncaughtException(Thread.currentThread(), ex);
                return@handler;
            }

            Log.w("KMUTalk", "Undeliverable exception received, not sure what to do", ex);
        }
        RxJavaPlugins.setErrorHandler(errorHandler);
        initForegroundDetector();
    }

    private fun initForegroundDetector() {
        foregroundDetector = ForegroundDetector(this);
        this.foregroundDetector.onBecameForeground = {
            Log.d("KMUTalk", "foreground app");
            EventBus.post("ENTER_FOREGROUND");
        }

        this.foregroundDetector.onBecameBackground = {
            Log.d("KMUTalk", "background app");
            EventBus.post("ENTER_BACKGROUND");
        }
    }

    override fun onTerminate() {
        super.onTerminate();
        foregroundDetector.unregisterCallbacks();
    }
}
