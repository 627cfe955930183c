/*
 * Registers and removes the device's push token through FcmRepository, without any view. Results
 * and errors are both discarded.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.database.DataManager
import com.pririvex.library.domain.repository.FcmRepository
import com.pririvex.library.utils.getDeviceID
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FcmPresenter : Presenter {

    private var observer: Disposable? = null

    override fun resume() = Unit

    override fun pause() = Unit

    override fun destroy() {
        observer?.dispose()
    }

    fun putToken(token: String) {
        // The token is saved locally before the upload, so deleteToken can find it later even if
        // this request fails.
        DataManager.setPushToken(token)
        observer = FcmRepository
            .putToken(token, getDeviceID())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    fun deleteToken() {
        // When no token has been stored, no request is made.
        DataManager.getPushToken()?.let {
            observer = FcmRepository
                .deleteToken(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        }
    }
}
