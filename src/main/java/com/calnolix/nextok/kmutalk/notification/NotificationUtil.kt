/*
 * Posts chat notifications and keeps their Android notification channels in line with the sound
 * and vibration preferences. createNotificationChannel rebuilds the message channel under a new
 * timestamped id whenever the stored "sound,vibration" string changes, saving that id in PrefUtil
 * under notificatoin_channel_id, and sendDefaultNotification reads it back before posting. Every
 * notification is posted with the tag packageName.tag and id 0, so a later post for the same tag
 * replaces the earlier one and closeNotification can cancel it. Preview, sound and vibration
 * preferences are read again at each post, and updateBadge separately broadcasts an icon badge
 * count.
 */
package com.calnolix.nextok.kmutalk.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import compat.NotificationChannels

class NotificationUtil {

    companion object {
        private const val TAG = "NotificationUtil"

        /**
         * Rebuilds the tag that sendNotification uses and cancels id 0 under it; for tag "room1"
         * in package p the cancelled tag is "p.room1".
         */
        fun closeNotification(context: Context, tag: String) {
            val finalTag = "${context.packageName}.$tag"
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(finalTag, 0)
        }

        /**
         * Creates the channel that sendMuteNotification posts on, with sound disabled; the channel
         * object is built on every version but only registered on Android O and later, where
         * channel APIs exist.
         */
        fun createMuteNotificationChannel(context: Context) {
            val notificationManager = NotificationManagerCompat.from(context)
            NotificationChannels.ensureSupported()
            val muteNotificationChannel =
                NotificationChannels.createMuteChannel(context.getString(R.string.mute_notification_channel_name)).also {
                    NotificationChannels.disableSound(it)
                    it.description = context.getString(R.string.mute_notification_channel_name)
                    NotificationChannels.applyMuteSettings(it)
                    NotificationChannels.applyMuteExtras(it)
                    NotificationChannels.applyCommonSettings(it)
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(muteNotificationChannel)
            }
        }

        fun createNotificationChannel(context: Context) {
            val notificationManager = NotificationManagerCompat.from(context)
            Log.d("TEST", "create notification channel")
            // The stored string records the settings of the last channel built, as
            // "sound,vibration"; sound on and vibration off gives "true,false".
            val notificationSettingString = PrefUtil.getString("notificatoin_setting_string")
            val alarm_sound = PrefUtil.getBoolean("alarm_sound", true)
            val alarm_vibration = PrefUtil.getBoolean("alarm_vibration", true)
            val pushuse = "${alarm_sound}," + alarm_vibration
            val channels = notificationManager.notificationChannels
            Log.d("NotificationUtil", "created channel count")
            // Skips the rebuild only when some channel exists and the settings are unchanged, so a
            // first run or an empty channel list always builds one.
            if (channels.size > 0 && notificationSettingString == pushuse) {
                //이전 노티설정과 같으면 바꾸지 말고 리턴
                return
            }
            // The new string is saved before the channel is rebuilt, so it matches the channel
            // created below.
            PrefUtil.put("notificatoin_setting_string", pushuse)
            // kmutalk_message is the same fallback id that sendDefaultNotification writes when no
            // id was stored.
            val previousChannelId = PrefUtil.getString("notificatoin_channel_id") ?: "kmutalk_message"

            //같지 않으면 체널 지워주고 다시 만들기
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel(previousChannelId)
            }

            // A fresh id is needed because Android does not let an app change a channel's sound or
            // vibration after it is created; the timestamp makes each rebuild's id unique.
            val channelId = "kmutalk_message_${System.currentTimeMillis()}"
            PrefUtil.put("notificatoin_channel_id", channelId)
            NotificationChannels.ensureSupported()
            val currentChannel =
                NotificationChannels.createMessageChannel(channelId).also {
                    NotificationChannels.applyMessageSettings(it)
                    if (!alarm_sound) {
                        //알람음 사용 안함
                        NotificationChannels.disableSound(it)
                    }
                    NotificationChannels.applyMessageExtras(it)
                    it.enableVibration(alarm_vibration)
                    NotificationChannels.applyCommonSettings(it)
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(currentChannel)
            }
        }

        /**
         * Deletes every channel the manager reports, including the mute channel; deletion is only
         * called on Android O and later.
         */
        fun removeAllNotificationChannels(context: Context){
            val notificationManager = NotificationManagerCompat.from(context)
            val channels = notificationManager.notificationChannels
            channels.forEach {
                val channelId = it.id
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.deleteNotificationChannel(channelId)
                }
            }
        }

        fun sendDefaultNotification(
            context: Context,
            title: String,
            message: String,
            tag: String = "",
            number: Int = 0
        ) {
            // Runs the channel check before every post, so a preference change takes effect on the
            // next notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context)
            }
            // Before Android O no channel is built, so the id can be null here; it then falls back
            // to kmutalk_message and saves it.
            var channelId = PrefUtil.getString("notificatoin_channel_id")
            if (channelId == null) {
                channelId = "kmutalk_message"
                PrefUtil.put("notificatoin_channel_id", channelId)
            }
            sendNotification(context, channelId, title, message, tag, number, false)
        }

        private fun sendNotification(
            context: Context, channelId: String,
            title: String, message: String, tag: String = "", number: Int = 0, isMute: Boolean = false
        ) {
            val notificationManager = NotificationManagerCompat.from(context)
            // Used as the notify tag with a fixed id of 0, so each tag shows at most one
            // notification; an empty tag gives "packageName.", which all untagged posts share.
            val notificationId = "${context.packageName}.$tag"
            // Tapping the notification opens MainActivity with notiType NOTI_TYPE_CHANNEL and the
            // tag as channelid.
            val messageIntent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("notiType", NOTI_TYPE_CHANNEL)
                putExtra("channelid", tag)
            }
            // The request code comes from the tag, so FLAG_UPDATE_CURRENT only replaces the
            // extras of a notification with the same tag.
            val messagePendingIntent = PendingIntent.getActivity(
                context, notificationId.hashCode(),
                messageIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        or PendingIntent.FLAG_MUTABLE
            )
            // Preferences are read again because builder settings apply to each post; on Android
            // before O they are the only sound and vibration settings in effect.
            val isAlarmSound = PrefUtil.getBoolean("alarm_sound", true)
            val isAlarmVibration = PrefUtil.getBoolean("alarm_vibration", true)
            val isAlarmPreview = PrefUtil.getBoolean("alarm_preview", true)
            val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentIntent(messagePendingIntent)
                .setAutoCancel(true) //노티 클릭 후 제거
                .setSmallIcon(R.mipmap.ic_launcher)
                .setNumber(number)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(
                    if (isAlarmPreview) {
                        // With preview off, the body is replaced by a generic new-message string.
                        message
                    } else {
                        context.getString(R.string.msg_new_message)
                    }
                )
            // Mute posts drop the sound regardless of the alarm_sound preference.
            if (!isAlarmSound || isMute) {
                //알람음 사용 안함
                notificationBuilder.setSound(null)
            }
            // Vibration on adds only the default vibrate pattern; with it off, no defaults are set
            // on the builder.
            if (isAlarmVibration) {
                //진동 사용
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
            }
            notificationManager.notify(notificationId, 0, notificationBuilder.build())
        }

        fun sendMuteNotification(
            context: Context,
            title: String,
            message: String,
            tag: String = "",
            number: Int = 0
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createMuteNotificationChannel(context)
            }
            // Mute notifications always use the fixed id kmutalk_message_mute_channel and pass
            // isMute true.
            sendNotification(
                context,
                "kmutalk_message_mute_channel",
                title,
                message,
                tag,
                number,
                true
            )
        }

        /**
         * Sends the BADGE_COUNT_UPDATE broadcast with the package name, the class of its launch
         * activity and the count, for launchers that handle that action.
         */
        fun updateBadge(context: Context, number: Int) {
            Log.d("NotiUtil", "update badge ===> !!!! " + number)
            val badgeIntent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            val packageName = context.packageName
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)!!
                .component!!
            val className = intent.className
            badgeIntent.putExtra("badge_count_package_name", packageName)
            badgeIntent.putExtra("badge_count_class_name", className)
            badgeIntent.putExtra("badge_count", number)
            context.sendBroadcast(badgeIntent)
        }

        /**
         * Values for the notiType extra; sendNotification always sends NOTI_TYPE_CHANNEL.
         */
        const val NOTI_TYPE_CHANNEL = 0
        const val NOTI_TYPE_GROUPWARE = 1
    }
}
