/*
 * Channel id and name constants for notifications; FcmListenerService registers CHANNEL_ID under
 * CHANNEL_NAME.
 */
@file:JvmName("LocalNotificationKt")

package com.pririvex.library.domain.fcm

/**
 * Notification channel constants
 */
internal const val CHANNEL_ID = "App_channel-01"
internal const val CHANNEL_ID2 = "App_channel-02"
internal const val CHANNEL_NAME = "App_channel_name"
