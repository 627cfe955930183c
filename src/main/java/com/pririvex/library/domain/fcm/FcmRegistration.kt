/*
 * Starts and stops push delivery. registerPush asks Firebase for the current token and hands it to
 * FcmPresenter. unregister asks FcmPresenter to delete the token, then deletes the Firebase token
 * itself. Exceptions thrown while starting either call are swallowed.
 */
package com.pririvex.library.domain.fcm

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.pririvex.library.presentation.presenter.FcmPresenter

object FcmRegistration {

    fun registerPush() {
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // A failed token fetch is dropped silently, and nothing is sent.
                        return@OnCompleteListener
                    }

                    // FCM registration token
                    val token = task.result

                    FcmPresenter().putToken(token!!)
                })
        } catch (e: Exception) {
        }
    }

    fun unregister() {
        try {
            FcmPresenter().deleteToken()
            FirebaseMessaging.getInstance().deleteToken()
        } catch (e: Exception) {
        }
    }
}
