/*
 * Turns incoming FCM messages into system notifications that open the host app's main activity.
 * onMessageReceived reads a title and body from the data map and, separately, from the
 * notification payload, and each path with something to show calls showNotification.
 * showNotification builds an explicit intent to the activity class name held by SdkManager and
 * copies every data entry into it as a string extra. It wraps that intent in a PendingIntent,
 * creates the high-importance channel on Android 8.0 and later, and posts the notification. One
 * message can therefore produce two notifications, with ids baseNotificationId and
 * baseNotificationId + 1.
 */
package com.dordetor.softstarsdk.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dordetor.softstarsdk.SdkManager

class SSGFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The builder and the channel both use this id, and they must match so that on Android 8.0 and
     * later the notification lands in the channel created below.
     */
    private val channelId = "ssg_channel_default"
    private val channelName = "SSGSDK Default Notifications"
    /**
     * Data-payload notifications use 1000 and notification-payload ones use 1001, so a new message
     * with the same id replaces the earlier notification instead of stacking.
     */
    private val baseNotificationId = 1000 // 通知ID的基礎值

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // 此處可處理自家後台註冊，但不默認由SDK發送
    }

    /**
     * notificationId is used both as the notify id and as the PendingIntent request code.
     */
    private fun showNotification(title: String, body: String, data: Map<String, String>,  notificationId: Int) {
        // 嘗試從 SdkManager 獲取主應用的 Activity 類名
        val mainActivityClassName = SdkManager.mainAppActivityClassName
        // If no activity class name is registered, nothing is posted and no channel is created.
        if (mainActivityClassName.isNullOrEmpty()) {
            return
        }

        val intent = Intent().apply {
            // The component is built from the package name plus a class name string, so a wrong
            // name only shows up when the notification is tapped.
            setClassName(applicationContext.packageName, mainActivityClassName)
            // If the activity is already on top, it receives the intent in onNewIntent rather than
            // as a new instance; if it is deeper in the task, the activities above it are cleared.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // 將所有數據作為 extra 放進 Intent
            data.forEach { (key, value) ->
                putExtra(key, value)
            }
        }

        val pendingFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // With FLAG_UPDATE_CURRENT, a later message with the same request code replaces the extras
        // in the existing PendingIntent. FLAG_IMMUTABLE satisfies Android 12's requirement to
        // declare mutability.
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, pendingFlags)

        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Fall back to a generic info icon if the custom one (R.drawable.game) is not found
        val smallIconResId = try {
            // getIdentifier returns 0 when no drawable named game exists, and takeIf turns that 0
            // into the fallback icon.
            resources.getIdentifier("game", "drawable", packageName)
                .takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info
        } catch (e: Exception) {
            android.R.drawable.ic_dialog_info
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(smallIconResId)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL) // 設置所有默認屬性 (聲音, 震動, 燈光)
            .setPriority(NotificationCompat.PRIORITY_HIGH) // 設置高優先級

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 對於 Android 8.0 (Oreo) 及以上版本，需要創建通知頻道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name and description, so
            // changes to importance, lights or vibration do not reach installs where the channel
            // already exists.
            val channel = NotificationChannel(
                channelId, // 使用在類別中定義的 channelId
                channelName, // 使用在類別中定義的 channelName
                NotificationManager.IMPORTANCE_HIGH // 設置高重要性以便彈出提示
            ).apply {
                description = "Default notification channel for DordeTor SDK messages."
                enableLights(true) // 啟用指示燈 (如果設備有)
                lightColor = android.graphics.Color.BLUE // 設置指示燈顏色
                enableVibration(true) // 允許震動
            }
            notificationManager.createNotificationChannel(channel)
        }

        // Posting again with an id that is still shown replaces that notification.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Firebase calls this for data messages, and for notification messages only while the app is
     * in the foreground.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // 1. 處理 data payload
        if (remoteMessage.data.isNotEmpty()) {

            var title: String? = null
            var body: String? = null
            // The whole map, including title and body, becomes intent extras.
            val dataForIntent = remoteMessage.data

            // 從 data payload 中解析 title 和 body
            title = remoteMessage.data["title"]
            body = remoteMessage.data["body"]

            // Title and body present: shown as is. Body only: the app label is used as the title.
            // Title only: nothing is shown from the data payload.
            if (title != null && body != null) {
                showNotification(title, body, dataForIntent, baseNotificationId)
            } else if (body != null) {
                // 如果只有 body，title 使用應用名稱
                val defaultTitle = applicationContext.applicationInfo.labelRes.let {
                    // A labelRes of 0 means the label is stored as literal text rather than as a
                    // string resource.
                    if (it == 0) applicationContext.applicationInfo.nonLocalizedLabel.toString()
                    else applicationContext.getString(it)
                }
                showNotification(defaultTitle, body, dataForIntent, baseNotificationId)
            }
            // 如果 title 和 body 都沒有，則不從 data payload 顯示通知
        }

        // 2. 處理 FCM 通知負載 (Notification payload)
        remoteMessage.notification?.let { notification ->

            val notificationTitle = notification.title ?: run {
                // 如果 FCM notification payload 沒有 title，嘗試使用 app 的標籤名
                applicationContext.applicationInfo.labelRes.let {
                    if (it == 0) applicationContext.applicationInfo.nonLocalizedLabel.toString()
                    else applicationContext.getString(it)
                }
            }
            // A notification with a title but no body is still posted, with empty text.
            val notificationBody = notification.body ?: "" // 確保 body 不為 null

             // This notification carries the same data extras as the one above, so a message with
             // both payloads can post two notifications whose taps deliver identical extras.
             showNotification(notificationTitle, notificationBody, remoteMessage.data, baseNotificationId + 1 ) // 使用不同的基礎ID
        }
    }
}
