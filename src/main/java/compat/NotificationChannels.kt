package compat

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.calnolix.nextok.kmutalk.common.Define

/**
 * Thin helpers over [NotificationChannel] (API 26+) for the app's two channels: the mute channel
 * (Define.NOTIFICATION_MUTE_CHANNEL_ID) and the message channel, whose id changes each time the
 * sound/vibration preferences change.
 */
object NotificationChannels {

    /** Channels exist from API 26 (O); callers guard the creation with the same check. */
    @JvmStatic
    fun ensureSupported() {
        // Throws IllegalStateException below API 26, where NotificationChannel does not exist.
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "notification channels need API 26" }
    }

    @JvmStatic
    fun createMuteChannel(name: String): NotificationChannel =
        NotificationChannel(Define.NOTIFICATION_MUTE_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)

    /**
     * A channel's sound and vibration can't be changed by the app once it is registered, so new
     * settings need a new id rather than an update.
     */
    @JvmStatic
    fun createMessageChannel(id: String): NotificationChannel =
        NotificationChannel(id, Define.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)

    @JvmStatic
    fun disableSound(channel: NotificationChannel) {
        // A null sound with null attributes leaves the channel silent.
        channel.setSound(null, null)
    }

    /** The mute channel neither vibrates nor blinks. */
    @JvmStatic
    fun applyMuteSettings(channel: NotificationChannel) {
        channel.enableVibration(false)
        channel.vibrationPattern = null
    }

    @JvmStatic
    fun applyMuteExtras(channel: NotificationChannel) {
        channel.enableLights(false)
    }

    @JvmStatic
    fun applyMessageSettings(channel: NotificationChannel) {
        channel.description = Define.NOTIFICATION_CHANNEL_NAME
    }

    /** Message channel lights; vibration is switched afterwards from the alarm_vibration preference. */
    @JvmStatic
    fun applyMessageExtras(channel: NotificationChannel) {
        channel.enableLights(true)
    }

    @JvmStatic
    fun applyCommonSettings(channel: NotificationChannel) {
        channel.setShowBadge(true)
        // VISIBILITY_PRIVATE: on a secure lock screen the notification's content is hidden.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }
}
