/*
 * Posts a local reminder that the cart is waiting when the alarm set by ReminderNotification
 * fires. Each broadcast first registers a low-importance channel. It then asks LocalNotification
 * to build a notification from the app name, the come-back-to-cart text, the NOTIFICATION_CART id,
 * the "cart" tag and that channel id, and posts it under the same id.
 */
package com.pririvex.library.domain.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pririvex.library.R
import com.pririvex.library.domain.fcm.LocalNotification

/**
 * Used both as the posted notification id and as the PendingIntent request code in
 * ReminderNotification, so a new reminder replaces the previous one instead of stacking.
 */
const val NOTIFICATION_CART = 1

class NotificationPublisher : BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        val name = "App_channel_name"
        val channelId = "App_channel-02"
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, name,importance)
        // Registering a channel id that already exists does not add a second channel, so repeating
        // this on every broadcast leaves one channel.
        notificationManager?.createNotificationChannel(channel)

        // the manager is only non-null when the context is
        notificationManager?.notify(NOTIFICATION_CART,
            LocalNotification.sendNotification(
                context!!,
                context.getString(R.string.app_name),
                context.getString(R.string.come_back_to_cart),
                NOTIFICATION_CART,
                "cart",
                channelId))
    }
}
