/*
 * Builds, but does not post, the Notification for a push message; FcmListenerService passes the
 * result to NotificationManager.notify. Tapping it opens SplashActivity. The intent's action and
 * its extra key both equal the message's action string, and the extra's value is the id, so the
 * splash screen can tell what was tapped.
 */
package com.pririvex.library.domain.fcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.pririvex.library.R
import com.pririvex.library.presentation.view.activities.SplashActivity

internal object LocalNotification {

    /**
     * Builds a notification that opens the splash screen
     */
    @Suppress("DEPRECATION")
    fun sendNotification(
        context: Context, title: String?, message: String?, id: Int, action: String?,
        channelId: String
    ): Notification {

        // Decodes the same drawable used as the small icon into a bitmap for the large icon.
        val icon: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)

        // Sound is left off only when the action is "cart". On Android 8 and later the channel's
        // settings govern sound instead of setSound.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(icon)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title + "\n" + message)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setSound(if (action == "cart") null else RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION))

        val i = SplashActivity.newIntent(context)

       // For example, action "product" and id 42 give an extra "product"=42 and intent action
       // "product".
       i.putExtra(action, id)
        // SINGLE_TOP together with CLEAR_TOP reuses an existing SplashActivity on top of the task
        // and clears any activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        i.action = action

        // Android 12 (S) and later require an explicit mutability flag, so that branch passes
        // FLAG_MUTABLE. Older versions use FLAG_UPDATE_CURRENT, so a repeated id replaces the
        // stored extras.
        notificationBuilder.setContentIntent(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.getActivity(context, id, i, PendingIntent.FLAG_MUTABLE)
            else PendingIntent.getActivity(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT))
        return notificationBuilder.build()
    }
}
