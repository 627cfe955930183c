/*
 * Callback contract with separate callbacks for allowing or denying push notifications.
 */
package com.pririvex.library.presentation.view.activities.helper

interface PushNotificationListener {
    fun onPushNotificationAllow()
    fun onPushNotificationDenial()
}
