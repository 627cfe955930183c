/*
 * Runs user-account requests from UserRepository on the io scheduler, delivers each result on the
 * Android main thread, and hands it to a nullable UserDataView. Most methods follow one pattern:
 * show loading, subscribe, then hide loading and either render the user or show an ApiError built
 * from the throwable. All calls share one observer field, so each new request replaces the stored
 * Disposable, and destroy disposes only the latest one. userCheck chains into userPriceTypes and
 * writes its results to DataManager. addCompany and deleteCompany chain into getUser.
 */
package com.pririvex.library.presentation.presenter

import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.User
import com.pririvex.library.data.model.UserResponse
import com.pririvex.library.domain.repository.UserRepository
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.CODE_401
import com.pririvex.library.utils.CODE_NO_CONNECTION
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * dataView is a var so that destroy can null it; every callback reaches the view through safe
 * calls, so results that arrive after destroy are dropped.
 */
class UserPresenter(private var dataView: UserDataView?) : Presenter {
    /**
     * Holds only the most recent subscription; each request method overwrites it.
     */
    private var observer: Disposable? = null
    /**
     * Set to 1 once the logout-and-retry path has run and never reset here, so that path runs at
     * most once per presenter instance.
     */
    private var repeatCount = 0

    /**
     * refreshToken defaults to null; the error branch below calls back into this method with a
     * token or with none.
     */
    fun userCheck(refreshToken: String? = null) {
        observer = UserRepository.userCheck(refreshToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The user is stored before price types load; the view is rendered only after
                    // userPriceTypes finishes, whether it succeeds or fails.
                    DataManager.user = it.user
                    userPriceTypes(it.user)
                }, { err ->
                    dataView?.hideLoading()
                    val error = ApiError(err)
                    // Retry once with the stored refresh token, then once more after logout on 401
                    if (error.code != CODE_NO_CONNECTION && !DataManager.user?.refreshToken.isNullOrBlank()) {
                        val token = DataManager.user?.refreshToken
                        DataManager.user?.refreshToken = null
                        userCheck(token)
                    } else if (repeatCount == 0 && error.code == CODE_401) {
                        repeatCount = 1
                        DataManager.logout()
                        userCheck()
                    } else {
                        dataView?.showError(error)
                    }
                })
    }

    /**
     * Price types are optional: on failure DataManager.userPriceTypes is left as it was and the
     * user is still rendered.
     */
    private fun userPriceTypes(user: User) {
        observer = UserRepository.userPriceTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    DataManager.userPriceTypes = it.data
                    dataView?.renderUser(user)
                }, {
                    dataView?.renderUser(user)
                })
    }

    /**
     * Same loading, render and error sequence as the other request methods; DataManager is not
     * touched here.
     */
    fun login(email: String, password: String) {
        dataView?.showLoading()
        observer = UserRepository.login(email, password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                dataView?.renderUser(it.user)
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun loginCustom(state: String?, phone: String?) {
        dataView?.showLoading()
        observer = UserRepository.loginCustom(state, phone)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                dataView?.renderUser(it.user)
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    /**
     * All fields are forwarded in the same order. The nullable ones may be null.
     */
    fun signUp(
        email: String,
        name: String,
        surname: String,
        phone: String,
        password: String,
        birthday: String?,
        secondName: String?,
        taxNumber: String?,
        nds: Boolean?,
        elements: ArrayList<FeedbackElement>?
    ) {
        dataView?.showLoading()
        observer = UserRepository.signUp(
            email,
            name,
            surname,
            phone,
            password,
            birthday,
            secondName,
            taxNumber,
            nds,
            elements
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                dataView?.renderUser(it.user)
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    /**
     * Every parameter defaults to null, so callers pass only the fields they name and the rest go
     * through as null.
     */
    fun updateUser(
        email: String? = null,
        name: String? = null,
        surname: String? = null,
        phone: String? = null,
        password: String? = null,
        birthday: String? = null,
        secondName: String? = null,
        taxNumber: String? = null,
        elements: ArrayList<FeedbackElement>? = null
    ) {
        dataView?.showLoading()
        observer = UserRepository.updateUser(email, name, surname, phone, password, birthday, secondName, taxNumber, elements)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                dataView?.renderUser(it.user)
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    /**
     * getCode and checkCode use the same repository call; passing a code turns the request into a
     * verification.
     */
    fun getCode(phone: String) {
        dataView?.showLoading()
        observer = UserRepository.codeSignUp(phone)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                // Success renders the code-entry state with no message text.
                dataView?.renderLoginCode(false, null, "")
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun checkCode(phone: String, code: String) {
        dataView?.showLoading()
        observer = UserRepository.codeSignUp(phone, code = code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                // The response is turned back into JSON text and parsed as UserResponse, so its
                // shape must match that class. In RxJava, an exception thrown here is passed to
                // the error callback below.
                dataView?.renderUser(Gson().fromJson(it.toString(), UserResponse::class.java).user)
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    /**
     * This is the email counterpart of getCode and checkCode; the code argument again decides
     * whether a code is requested or checked.
     */
    fun getEmailCode(email: String?) {
        dataView?.showLoading()
        observer = UserRepository.codeEmailSignUp(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                // The message is the sent_email_to resource text followed by the email.
                dataView?.renderLoginCode(
                    false,
                    dataView?.context()?.getString(R.string.sent_email_to) + email,
                    null
                )
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun checkEmailCode(email: String?, code: String?) {
        dataView?.showLoading()
        observer = UserRepository.codeEmailSignUp(email, code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                // The user is read from the "data" member of the response. If that member is
                // missing or not an object, asJsonObject throws and the error callback runs.
                dataView?.renderUser(Gson().fromJson(it.get("data").asJsonObject, User::class.java))
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun getUser() {
        dataView?.showLoading()
        observer = UserRepository.getUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                dataView?.renderUser(it.user)
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun deleteAccount() {
        dataView?.showLoading()
        observer = UserRepository.deleteAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                // Success reports deletion to the view instead of rendering a user.
                dataView?.userDeleted()
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun addCompany(inn: String?, nds: Boolean) {
        dataView?.showLoading()
        observer = UserRepository.addCompany(inn, nds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Loading stays visible on success; getUser shows it again and hides it once the
                // refreshed user, now including the company change, is rendered.
                getUser()
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun deleteCompany(id: String?) {
        dataView?.showLoading()
        observer = UserRepository.deleteCompany(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Same refresh chain as addCompany.
                getUser()
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    /**
     * Disposing the latest subscription stops its callbacks, and nulling the view silences any
     * earlier request that is still running.
     */
    override fun destroy() {
        observer?.dispose()
        dataView = null
    }

    /**
     * Lifecycle hooks required by Presenter; nothing happens on resume or pause.
     */
    override fun resume() {

    }
    override fun pause() {

    }
}
