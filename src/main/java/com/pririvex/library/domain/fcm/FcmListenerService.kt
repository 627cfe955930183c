/*
 * Handles Firebase Cloud Messaging callbacks for the app. Each refreshed token is forwarded to
 * FcmPresenter, and each incoming message becomes a system notification. The notification id comes
 * from the message data. The code tries the key named by the click action first, then
 * "element_type", then "coupon_id". That one id is used both as the notification id and, inside
 * LocalNotification, as the PendingIntent request code, so a later message with the same id
 * replaces the earlier notification.
 */
package com.pririvex.library.domain.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.presentation.presenter.FcmPresenter
import com.pririvex.library.utils.getInt

class FcmListenerService : FirebaseMessagingService() {

    /**
     * Assigned in onCreate, so it is only set once the service has been created.
     */
    private lateinit var mBroadcaster: LocalBroadcastManager

    override fun onCreate() {
        mBroadcaster = LocalBroadcastManager.getInstance(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A token refreshed before a non-blank base URL is configured is not sent from here;
        // FcmRegistration.registerPush fetches and sends the current token separately.
        if (AppSettings.baseUrl.isNotBlank()) {
            FcmPresenter()
                .putToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // The click action acts as a data key. For example, clickAction "product" with data
        // {"product":"42"} yields id 42.
        var id = getInt(remoteMessage.data[remoteMessage.notification?.clickAction])
        if (id == 0) {
            id = getInt(remoteMessage.data["element_type"])
        }
        // Each fallback runs only while the previous lookup produced 0. If all three give 0, every
        // such message shares id 0 and replaces the last one.
        if (id == 0) {
            id = getInt(remoteMessage.data["coupon_id"])
        }

        val title = remoteMessage.notification?.title
        val message = remoteMessage.notification?.body

        val notificationManager =
            applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

        // Creating a channel whose id already exists is a no-op apart from name updates, so
        // repeating this on every message is harmless.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
        )

        notificationManager.notify(
            id,
            LocalNotification.sendNotification(
                applicationContext,
                title, message, id, remoteMessage.notification?.clickAction, CHANNEL_ID
            )
        )
    }
}
