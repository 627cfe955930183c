/*
 * Schedules and withdraws the delayed cart reminder. addNotification arms a wake-up alarm five
 * minutes ahead that broadcasts to NotificationPublisher. removeNotification looks up the same
 * PendingIntent by component and request code and cancels both the alarm and the intent.
 */
package com.pririvex.library.domain.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object ReminderNotification{
    fun addNotification(context: Context){
        val intent = Intent(context, NotificationPublisher::class.java)
        // 300*1000 ms is 300000 ms, five minutes after the current wall-clock time, which is what
        // RTC_WAKEUP expects.
        val timeToNotify = System.currentTimeMillis() + 300*1000
        // FLAG_UPDATE_CURRENT reuses the PendingIntent with this component and request code, so
        // calling again moves the one pending reminder rather than adding another.
        val pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_CART, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val alarm = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        try {
            // Clears any earlier alarm before re-arming; an exception here is swallowed so set
            // below still runs.
            alarm.cancel(pendingIntent)
        }catch (_:Exception){}
        alarm.set(AlarmManager.RTC_WAKEUP, timeToNotify, pendingIntent)
    }

    fun removeNotification(context: Context){
        // FLAG_NO_CREATE yields null when no matching intent exists, so nothing is created just to
        // be cancelled.
        val pendingIntent: PendingIntent? = PendingIntent.getBroadcast(context, NOTIFICATION_CART, Intent(context, NotificationPublisher::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (pendingIntent != null) {
            alarm.cancel(pendingIntent)
            // Cancelling the PendingIntent itself too makes a later FLAG_NO_CREATE lookup return
            // null.
            pendingIntent.cancel()
        }
    }
}
